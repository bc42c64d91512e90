/*
 * Loads a vivo unified splash ad and shows its view in a container taken from AdSettings.
 * Lifecycle events are reported through static AdSlot.report calls, or through the AdSlot passed
 * in. loadSplash is the entry point: on its first call it may delay the fetch until three seconds
 * have passed since the vivo initializer's recorded init time. fetchSplashAD then builds the ad
 * parameters and registers a listener. A null slot or slot id -1 selects the default path, where
 * the ready view is kept in mAdView and shown at once. Any other slot stores its view in
 * mAdViewArray by slot id, so openSplash can show it again later.
 */
package ad.floatingicon;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import adsdk.core.nativead.proxy.AdHost;
import adsdk.core.nativead.proxy.AdSettings;
import adsdk.core.nativead.proxy.AdSlot;
import app.ads.sdk.core.AdManager;
import app.ui.splash.AdEventListener;
import app.asset.cipher.Logger;
import app.asset.cipher.MainHandler;
import app.ui.ViewUtils;
import app.ads.vivo.VivoAdInitializer;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class VivoSplashAdManager {
    private static final String TAG = null;
    /**
     * View that openAd adds to the container on the default path; closeAd resets it to null.
     */
    private View mAdView;
    private UnifiedVivoSplashAd vivoSplashAd;
    /**
     * Only the first loadSplash call is checked against the init time. The flag is cleared before
     * the delayed fetch is scheduled, so a second call made meanwhile fetches at once.
     */
    private boolean isFirstTime = true;
    /**
     * Ready ad views keyed by slot id; onAdReady fills it, openSplash reads it and closeAd removes
     * the entry.
     */
    private SparseArray<View> mAdViewArray = new SparseArray<>();

    /**
     * 加载开屏广告
     */
    public void loadSplash(final String codeId, final AdSlot productCounts, final AdHost marketType) {
        if (isFirstTime) {
            Logger.log(StringDecoder.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 113));
            isFirstTime = false;
            // Milliseconds since the initializer's init time. For example, init 1200 ms ago gives
            // a delay of 3000 - 1200 = 1800 ms. A result of zero or less, or of 3000 or more,
            // skips the delay and fetches directly.
            long curTime = System.currentTimeMillis() - VivoAdInitializer.getInstance().getInitTime();
            // 首次加载时距初始化不足3秒，则延迟到满3秒后再拉取
            if (curTime < 3 * 1000L && curTime > 0) {
                MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.log(StringDecoder2.decode(new byte[]{}, 201), StringDecoder2.decode(new byte[]{}, 189));
                        // The activity is looked up when the runnable runs, not when loadSplash
                        // was called.
                        fetchSplashAD(AdManager.getInstance().getActivity(), codeId, productCounts, marketType);
                    }
                }, 3 * 1000L - curTime);
                return;
            }
        }
        fetchSplashAD(AdManager.getInstance().getActivity(), codeId, productCounts, marketType);
    }

    /**
     * 拉取开屏广告
     */
    private void fetchSplashAD(Activity activity, final String codeId, final AdSlot productCounts, final AdHost marketType) {
        // On the default path a full-size view from AdEventListener is placed in the container
        // before the request. openAd empties the container before adding the ad, so this view is
        // replaced once the ad is ready.
        if (productCounts == null || productCounts.getSlotId() == -1) {
            View view = AdEventListener.getInstance().createView(activity, AdEventListener.getInstance().getProvider());
            AdSettings.getInstance().getContainer(StringDecoder.decode(new byte[]{}, 26)).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        Logger.log(StringDecoder.decode(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 185) + (productCounts != null ? productCounts.getSlotId() : -1));
        // The SDK gets 3000 ms to fetch the ad, matching the three-second wait above.
        AdParams.Builder authorityBuilder = new AdParams.Builder(codeId);
        authorityBuilder.setFetchTimeout(3000);
        // Splash orientation follows the activity's current orientation: 2 when not portrait, 1
        // when portrait.
        if (!ViewUtils.isPortrait(activity)) {
            authorityBuilder.setSplashOrientation(2);
        } else {
            authorityBuilder.setSplashOrientation(1);
        }
        // The listener captures codeId, productCounts and marketType from this call. vivoSplashAd
        // is replaced on every fetch, so only the latest ad stays referenced here.
        vivoSplashAd = new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdReady(View view) {
                Logger.log(StringDecoder.decode(new byte[]{}, 55), StringDecoder2.decode(new byte[]{}, 170));
                if (productCounts == null || productCounts.getSlotId() == -1) {
                    // The default path must store the view before openAd, because openAd adds
                    // mAdView and not its view argument.
                    mAdView = view;
                    AdSlot.report(StringDecoder2.decode(new byte[]{}, 254), AdSlot.Events.READY, codeId);
                    openAd(view, productCounts, null);
                } else {
                    // The slotted path keeps the view so openSplash can reopen it. openAd still
                    // runs now, with the caller's host.
                    mAdViewArray.put(productCounts.getSlotId(), view);
                    productCounts.markReady();
                    openAd(view, productCounts, marketType);
                }
            }

            @Override
            public void onAdShow() {
                Logger.log(StringDecoder2.decode(new byte[]{}, 89), StringDecoder2.decode(new byte[]{}, 212));
                if (productCounts == null || productCounts.getSlotId() == -1) {
                    AdSlot.report(StringDecoder2.decode(new byte[]{}, 126), AdSlot.Events.SHOW, codeId);
                } else {
                    productCounts.notifyShow();
                }
            }

            @Override
            public void onAdSkip() {
                Logger.log(StringDecoder.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 2));
                // On the default path, skip and time-over both report NOT_LOADED and NOT_SHOWN,
                // and closeAd then adds CLOSE.
                if (productCounts == null || productCounts.getSlotId() == -1) {
                    AdSlot.report(StringDecoder.decode(new byte[]{}, 184), AdSlot.Events.NOT_LOADED, codeId);
                    AdSlot.report(StringDecoder2.decode(new byte[]{}, 37), AdSlot.Events.NOT_SHOWN, codeId);
                } else {
                    productCounts.notifyDismiss();
                }
                closeAd(codeId, productCounts);
            }

            @Override
            public void onAdTimeOver() {
                Logger.log(StringDecoder.decode(new byte[]{}, 97), StringDecoder2.decode(new byte[]{}, 180));
                if (productCounts == null || productCounts.getSlotId() == -1) {
                    AdSlot.report(StringDecoder2.decode(new byte[]{}, 138), AdSlot.Events.NOT_LOADED, codeId);
                    AdSlot.report(StringDecoder2.decode(new byte[]{}, 110), AdSlot.Events.NOT_SHOWN, codeId);
                } else {
                    productCounts.notifyDismiss();
                }
                closeAd(codeId, productCounts);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger.log(StringDecoder.decode(new byte[]{}, 254), StringDecoder2.decode(new byte[]{}, 211) + vivoAdError.getCode() + StringDecoder2.decode(new byte[]{}, 8) + vivoAdError.getMsg());
                if (productCounts == null || productCounts.getSlotId() == -1) {
                    AdSlot.report(StringDecoder.decode(new byte[]{}, 238), AdSlot.Events.FAILED, codeId);
                } else {
                    // The error code is turned into a string by concatenating it with an empty
                    // string.
                    productCounts.notifyFailed(StringDecoder.decode(new byte[]{}, 242), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
                }
                closeAd(codeId, productCounts);
            }

            @Override
            public void onAdClick() {
                Logger.log(StringDecoder.decode(new byte[]{}, 112), StringDecoder2.decode(new byte[]{}, 251));
                if (productCounts == null || productCounts.getSlotId() == -1) {
                    AdSlot.report(StringDecoder.decode(new byte[]{}, 225), AdSlot.Events.CLICK, codeId);
                } else {
                    productCounts.notifyClick();
                }
            }
        }, authorityBuilder.build());
        vivoSplashAd.loadAd();
    }

    /**
     * Ends a skip, time-over or failure. The default path reports CLOSE; a slotted one drops its
     * stored view and clears the slot. Both paths then empty the container and null mAdView.
     */
    private void closeAd(String codeId, AdSlot productCounts) {
        Logger.log(StringDecoder.decode(new byte[]{}, 73), StringDecoder2.decode(new byte[]{}, 103));
        if (productCounts == null || productCounts.getSlotId() == -1) {
            AdSlot.report(StringDecoder.decode(new byte[]{}, 188), AdSlot.Events.CLOSE, codeId);
        } else {
            mAdView = mAdViewArray.get(productCounts.getSlotId());
            mAdViewArray.remove(productCounts.getSlotId());
            productCounts.clear();
        }
        AdSettings.getInstance().getContainer(StringDecoder2.decode(new byte[]{}, 19)).removeAllViews();
        mAdView = null;
    }

    /**
     * Shows a ready ad. The container is emptied first. If the slot or host is missing, mAdView is
     * added at full size; otherwise the view goes to the host's onAdViewClick.
     */
    private void openAd(View view, AdSlot productCounts, AdHost marketType) {
        Logger.warn(StringDecoder2.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 225) + (productCounts != null ? productCounts.getSlotId() : -1));
        AdSettings.getInstance().getContainer(StringDecoder2.decode(new byte[]{}, 196)).removeAllViews();
        if (null == productCounts || null == marketType) {
            if (null != mAdView) {
                // A failure while adding is caught and printed, so the SDK callback that called
                // openAd still finishes.
                try {
                    AdSettings.getInstance().getContainer(StringDecoder.decode(new byte[]{}, 52)).addView(mAdView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Reached when no view was stored, for example on the slotted path with a null
                // host.
                Logger.warn(StringDecoder.decode(new byte[]{}, 176), StringDecoder2.decode(new byte[]{}, 120));
            }
        } else {
            marketType.onAdViewClick(view, StringDecoder2.decode(new byte[]{}, 169));
        }
    }

    /**
     * productCounts must not be null, since its slot id is read without a check. A slot whose ad
     * never became ready, or was already closed, has no stored view and fails instead.
     */
    public void openSplash(AdSlot productCounts, AdHost marketType) {
        View view = mAdViewArray.get(productCounts.getSlotId());
        if (view != null) {
            openAd(view, productCounts, marketType);
        } else {
            // The last two failure arguments are empty strings, unlike onAdFailed, which passes
            // the SDK code and message.
            productCounts.fail(StringDecoder2.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 114), "", "");
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void clearTimeOutAd(final AdSlot productCounts) {
    }
}
