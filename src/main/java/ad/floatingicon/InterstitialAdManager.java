/*
 * Loads and shows vivo unified interstitial ads, keyed by AdSlot id, and reports each SDK event
 * back to its slot. loadAd builds the ad from the slot's position id and attaches listeners. It
 * stores the ad in the map and then starts loading, picking loadAd or loadVideoAd by slot type.
 * showAd later looks up that id and calls the matching show method. A close, a load failure or a
 * video error removes the entry, so showAd on that id reports a show error until loadAd runs
 * again.
 */
package ad.floatingicon;

import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import app.asset.cipher.Logger;
import app.ads.sdk.core.AdManager;
import ad.config.remote.RemoteConfigLoader;
import adsdk.core.nativead.proxy.AdHost;
import adsdk.core.nativead.proxy.AdSlot;

/**
 * 插屏video广告
 */
public class InterstitialAdManager {

    /**
     * Maps a slot id to its SDK ad. loadAd adds the entry. Close, load failure, video error,
     * removeAd and destroyAd remove it. A second loadAd with the same id replaces the earlier ad.
     */
    public SparseArray<UnifiedVivoInterstitialAd> ads = new SparseArray<>();


    /**
     * Drops only the map entry. Unlike destroyAd, it neither notifies nor releases the slot.
     */
    public void removeAd(AdSlot slot) {
        if (slot != null){
            ads.remove(slot.getId());
        }
    }
    /**
     * Notifies the close first, then releases the slot, then forgets its ad. onAdClose relies on
     * this for cleanup.
     */
    public void destroyAd(AdSlot slot) {
        if (slot != null) {
            slot.notifyClose();
            slot.release();
            ads.remove(slot.getId());
        }
    }

    public void showAd(AdSlot slot, AdHost adHost) {
        Logger.d(StringDecoder.decode(new byte[]{}, 224),
                StringDecoder.decode(new byte[]{}, 58) + slot.getId());

        // Finds an ad only if loadAd stored one and nothing has removed it since. Readiness is not
        // checked, so a still-loading ad is found too.
        UnifiedVivoInterstitialAd ad = ads.get(slot.getId());
        if (ad != null) {
            // The slot type picks the show call. The plain show takes no activity, while the video
            // show needs the host's activity.
            if (TextUtils.equals(slot.getType(), StringDecoder2.decode(new byte[]{}, 182))) {
                ad.showAd();
            } else {
                ad.showVideoAd(adHost.getActivity());
            }
        } else {
            // With no stored ad, the slot gets a show error and nothing is displayed.
            if (slot != null) {
                slot.notifyShowError(StringDecoder2.decode(new byte[]{}, 67),
                        StringDecoder2.decode(new byte[]{}, 194), "",
                        "");
            }
        }
    }

    public void loadAd(final AdSlot slot) {
        String adCodeId = slot.getPositionId();
        // The params carry only the position id.
        final AdParams.Builder builder = new AdParams.Builder(adCodeId);
        // The ad is bound to AdManager's activity at load time, not to the host later passed to
        // showAd.
        UnifiedVivoInterstitialAd ad = new UnifiedVivoInterstitialAd(AdManager.getInstance().getActivity(),
                builder.build(), new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                Logger.i(StringDecoder.decode(new byte[]{}, 88),
                        StringDecoder.decode(new byte[]{}, 74));
                if (slot != null) {
                    // The slot is told of success first, then marked loaded.
                    slot.notifyLoadSuccess();
                    slot.setLoaded();
                }
            }

            @Override
            public void onAdShow() {
                Logger.i(StringDecoder2.decode(new byte[]{}, 192),
                        StringDecoder2.decode(new byte[]{}, 176));
                if (slot != null) {
                    slot.notifyShow();
                }
                // Copies the slot's report count into a static field shared across the app, so the
                // most recently shown ad's count wins.
                RemoteConfigLoader.reportCount = slot.getReportCount();
                Logger.d(StringDecoder2.decode(new byte[]{}, 58),
                        StringDecoder2.decode(new byte[]{}, 173) + RemoteConfigLoader.reportCount);
            }

            @Override
            public void onAdClick() {
                Logger.i(StringDecoder.decode(new byte[]{}, 159),
                        StringDecoder2.decode(new byte[]{}, 86));
                if (slot != null) {
                    slot.notifyClick();
                }
            }

            @Override
            public void onAdClose() {
                Logger.i(StringDecoder2.decode(new byte[]{}, 236),
                        StringDecoder2.decode(new byte[]{}, 94));
                if (slot != null) {
                    // destroyAd does the notify, release and map removal in one step.
                    destroyAd(slot);
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger.i(StringDecoder.decode(new byte[]{}, 237),
                        StringDecoder2.decode(new byte[]{}, 68) + vivoAdError.toString());
                if (slot != null) {
                    // The numeric code is turned into a string by concatenation, so code 402 is
                    // passed as "402".
                    slot.notifyLoadError(StringDecoder.decode(new byte[]{}, 145), "",
                            vivoAdError.getCode() + "", vivoAdError.getMsg());
                    // Once the entry is gone, a later showAd reports a show error instead of
                    // trying a failed ad.
                    InterstitialAdManager.this.ads.remove(slot.getId());
                }
            }
        });
        // Most media callbacks only log. Only the video error changes state.
        ad.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                Logger.d(StringDecoder.decode(new byte[]{}, 45),
                        StringDecoder.decode(new byte[]{}, 153));
            }

            @Override
            public void onVideoPlay() {
                Logger.d(StringDecoder2.decode(new byte[]{}, 238),
                        StringDecoder.decode(new byte[]{}, 73));
            }

            @Override
            public void onVideoPause() {
                Logger.d(StringDecoder.decode(new byte[]{}, 50),
                        StringDecoder.decode(new byte[]{}, 115));
            }

            @Override
            public void onVideoCompletion() {
                Logger.d(StringDecoder2.decode(new byte[]{}, 171),
                        StringDecoder2.decode(new byte[]{}, 25));
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Logger.d(StringDecoder.decode(new byte[]{}, 55),
                        StringDecoder.decode(new byte[]{}, 2) + vivoAdError.getCode()
                                + StringDecoder2.decode(new byte[]{}, 158) + vivoAdError.getMsg());
                if (slot != null) {
                    // Notifies, releases and removes the ad. Unlike onAdClose, no close
                    // notification is sent.
                    slot.notifyVideoError("", vivoAdError.getMsg());
                    slot.release();
                    InterstitialAdManager.this.ads.remove(slot.getId());
                }
            }

            @Override
            public void onVideoCached() {
                Logger.d(StringDecoder2.decode(new byte[]{}, 9),
                        StringDecoder.decode(new byte[]{}, 116));
            }
        });
        // Stored before loading starts, so failure callbacks can find and remove the entry.
        ads.put(slot.getId(), ad);
        // The slot type decides between a plain load and a video load.
        if (TextUtils.equals(slot.getType(), StringDecoder.decode(new byte[]{}, 105))) {
            ad.loadAd();
        } else {
            ad.loadVideoAd();
        }
    }
}
