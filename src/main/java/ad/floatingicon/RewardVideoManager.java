/*
 * Loads and shows vivo rewarded-video ads for ad slots, keeping one SDK ad object per slot key.
 * loadAd builds the ad with a listener that forwards ready, show, click, failure and close events
 * to the slot, then stores the ad and starts loading. showAd looks the ad up by the same key,
 * clears the reward flag, attaches a playback listener and shows it on the host activity, or fails
 * the slot at once if nothing is stored. On close, closeAd reports success or failure from the
 * reward flag, finishes the slot and drops the ad. The reward flag is shared by all slots on one
 * manager.
 */
package ad.floatingicon;

import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import app.asset.cipher.Logger;
import ad.config.remote.RemoteConfigLoader;
import adsdk.core.nativead.proxy.AdHost;
import adsdk.core.nativead.proxy.AdSettings;
import adsdk.core.nativead.proxy.AdSlot;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.TextDecoder;

/**
 * 激励视频 — vivo 统一 SDK
 *
 *  加载：new AdParams.Builder(pid) → new UnifiedVivoRewardVideoAd(ctx, params, listener) → loadAd()
 *  显示：adObj.showAd(activity)
 *
 *  mRewarded 标记是否已验证激励；关闭时按 mRewarded 上报成功或失败。
 */
public class RewardVideoManager {

    /**
     * Keyed by the slot's integer key; a second load for the same key replaces the earlier ad.
     */
    public SparseArray<UnifiedVivoRewardVideoAd> ads = new SparseArray<>();
    /**
     * Set only by the reward-verify callback and cleared at the start of each showAd, so it
     * reflects the most recent show.
     */
    public boolean mRewarded = false;

    // 供回调设置激励标记
    public static boolean setRewarded(RewardVideoManager manager, boolean rewarded) {
        // Returns the stored value so the call can also be used as an expression.
        manager.mRewarded = rewarded;
        return rewarded;
    }

    // ─────────────────────────────────────────
    // 加载
    // ─────────────────────────────────────────

    public void loadAd(final AdSlot slot) {

        AdParams.Builder builder = new AdParams.Builder(slot.getPositionId());

        UnifiedVivoRewardVideoAd ad = new UnifiedVivoRewardVideoAd(
                AdSettings.getContext().getApplication(),
                builder.build(),
                new UnifiedVivoRewardVideoAdListener() {

                    @Override
                    public void onAdReady() {
                        Logger.log(TextDecoder.decode(new byte[]{}, 149),
                                TextDecoder.decode(new byte[]{}, 119) + slot.getSlotKey());
                        slot.markReady();
                        slot.notifyReady();
                    }

                    @Override
                    public void onAdShow() {
                        Logger.log(TextDecoder.decode(new byte[]{}, 217), TextDecoder.decode(new byte[]{}, 67));
                        slot.reportShow();
                        // Copies the slot's product count into a static field on the config loader
                        // after each show, overwriting the previous value.
                        RemoteConfigLoader.reportCount = slot.getProductCounts();
                        Logger.print(TextDecoder.decode(new byte[]{}, 151),
                                TextDecoder.decode(new byte[]{}, 225) + RemoteConfigLoader.reportCount);
                    }

                    @Override
                    public void onRewardVerify() {
                        RewardVideoManager.setRewarded(RewardVideoManager.this, true);
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        Logger.log(TextDecoder.decode(new byte[]{}, 7),
                                StringDecoder.decode(new byte[]{}, 123) + error.getCode()
                                + TextDecoder.decode(new byte[]{}, 207) + error.getMsg());
                        // Only the load error is reported here; the ad object stays in ads until
                        // closeAd or removeAd clears it.
                        slot.reportLoadError(TextDecoder.decode(new byte[]{}, 229), "", "" + error.getCode(), error.getMsg());
                    }

                    @Override
                    public void onAdClick() {
                        Logger.log(TextDecoder.decode(new byte[]{}, 110), TextDecoder.decode(new byte[]{}, 228));
                        slot.reportClick();
                    }

                    @Override
                    public void onAdClose() {
                        Logger.log(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 170));
                        // Close settles the outcome by reading mRewarded, which onRewardVerify
                        // sets if the reward was verified first.
                        RewardVideoManager.this.closeAd(slot);
                    }
                }
        );

        // Stored before loading starts, so a show request for this key finds it even while the
        // load is pending.
        ads.put(slot.getSlotKey(), ad);
        ad.loadAd();
    }

    // ─────────────────────────────────────────
    // 展示
    // ─────────────────────────────────────────

    public void showAd(final AdSlot slot, AdHost adHost) {

        // Cleared before showing so a reward from an earlier ad cannot mark this one as
        // successful.
        this.mRewarded = false;
        Logger.print(StringDecoder.decode(new byte[]{}, 107),
                StringDecoder.decode(new byte[]{}, 124) + slot.getSlotKey());

        UnifiedVivoRewardVideoAd ad = ads.get(slot.getSlotKey());
        if (ad != null) {
            ad.setMediaListener(new MediaListener() {
                @Override
                public void onVideoCached() {}

                @Override
                public void onVideoStart() {
                    Logger.log(TextDecoder.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 72));
                }

                @Override
                public void onVideoCompletion() {
                    Logger.log(TextDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 213));
                    Logger.log(StringDecoder.decode(new byte[]{}, 254),
                            TextDecoder.decode(new byte[]{}, 87) + slot.getSlotKey());
                }

                @Override
                public void onVideoPause() {
                    Logger.log(TextDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 129));
                }

                @Override
                public void onVideoPlay() {
                    Logger.log(TextDecoder.decode(new byte[]{}, 39), TextDecoder.decode(new byte[]{}, 46));
                }

                @Override
                public void onVideoError(VivoAdError error) {
                    Logger.log(StringDecoder.decode(new byte[]{}, 223),
                            TextDecoder.decode(new byte[]{}, 200) + error.toString());
                    slot.reportFailure(TextDecoder.decode(new byte[]{}, 138), "",
                            error.getCode() + TextDecoder.decode(new byte[]{}, 214), error.getMsg());
                    // A playback error fails and finishes the slot but leaves the stored ad in
                    // place.
                    slot.finish();
                }
            });
            ad.showAd(adHost.getActivity());
        } else {
            // No ad is stored for this key, for example when loadAd never ran or the ad was
            // already closed.
            slot.reportFailure(TextDecoder.decode(new byte[]{}, 60), TextDecoder.decode(new byte[]{}, 173), "", "");
            slot.finish();
        }
    }

    // ─────────────────────────────────────────
    // 关闭
    // ─────────────────────────────────────────

    public void closeAd(AdSlot slot) {

        // Example: if onRewardVerify fired during playback, success is reported; closing before
        // verification reports failure.
        if (mRewarded) {
            slot.reportSuccess();
        } else {
            slot.reportFailure(TextDecoder.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 224), "", "");
        }

        slot.finish();
        // After removal, a later showAd for this key takes the failure branch until loadAd runs
        // again.
        ads.remove(slot.getSlotKey());
    }

    public void removeAd(AdSlot slot) {
        // Drops the stored ad without reporting anything or finishing the slot.
        ads.remove(slot.getSlotKey());
    }

    // ─────────────────────────────────────────
    // 工具
    // ─────────────────────────────────────────

    public boolean isReady() { return false; }

    public void reset() {}

    public void release() {}
}
