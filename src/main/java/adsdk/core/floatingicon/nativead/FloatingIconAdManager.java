/*
 * Loads, shows and tears down floating-icon ads, holding one SDK ad object per slot id in
 * iconAdArray. One icon ad may be ready at a time. onAdReady clears canLoadIconAD, a load
 * requested meanwhile is parked in tADParam, and closeIconAd replays it once the slot is freed.
 * Callers run loadIconAD, wait for the slot's ready notice, then call openIconAd, which reads size
 * and position from slot parameters. The SDK's close callback routes back through closeIconAd, and
 * openADed tells onAdFailed whether a failure came before or after show.
 */
package adsdk.core.floatingicon.nativead;

import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import adsdk.core.nativead.proxy.AdHost;
import adsdk.core.nativead.proxy.AdSlot;
import app.asset.cipher.Logger;
import stringguard.runtime.core.codec.impl.SecondaryStringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder;

public class FloatingIconAdManager {
    private final static String TAG = null;
    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;
    /**
     * True until an ad reports ready; set back to true only by closeIconAd or clearTimeOutAd
     * freeing an ad.
     */
    private boolean canLoadIconAD = true;
    /**
     * Set by openIconAd and cleared by the SDK close callback; it chooses whether onAdFailed
     * reports a show error or a load error.
     */
    private boolean openADed;
    /**
     * Keyed by slot id. An entry is added before loadAd and removed on close, timeout or failure.
     */
    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<>();
    /**
     * Holds at most one waiting slot, so a second blocked load replaces the first.
     */
    private AdSlot tADParam;


    // 超时销毁广告位
    public void clearTimeOutAd(AdSlot slot) {
        // Does nothing when no ad is held for the slot; unlike closeIconAd it neither notifies the
        // slot nor replays a parked load.
        UnifiedVivoFloatIconAd tIconAd = iconAdArray.get(slot.getSlotId());
        if (tIconAd != null) {
            tIconAd.destroy();
            iconAdArray.remove(slot.getSlotId());
            canLoadIconAD = true;
        }
    }

    // 关闭IconAd
    public void closeIconAd(AdSlot slot) {
        UnifiedVivoFloatIconAd tIconAd = iconAdArray.get(slot.getSlotId());
        if (tIconAd == null) {
            // No ad for this slot: the error is reported and canLoadIconAD and the parked load are
            // left as they were.
            slot.reportError(StringDecoder.productCounts(new byte[]{}, 18), StringDecoder.productCounts(new byte[]{}, 8), "", "");
            return;
        }
        slot.notifyClosed();
        tIconAd.destroy();
        iconAdArray.remove(slot.getSlotId());
        canLoadIconAD = true;

        // Runs after canLoadIconAD is true, so the replay takes the load path instead of being
        // parked again; tADParam is cleared before the call.
        if (tADParam != null) {
            AdSlot cAdParam = tADParam;
            tADParam = null;
            loadIconAD(cAdParam);
        }
    }

    // 加载IconAd
    public void loadIconAD(final AdSlot slot) {
        // Example: slot A is ready, loadIconAD(B) parks B here, and closing A later loads B.
        if (!canLoadIconAD) {
            tADParam = slot;
            return;
        }
        
        AdParams adParams = new AdParams.Builder(slot.getPosId()).build();
        UnifiedVivoFloatIconAd tIconAD = new UnifiedVivoFloatIconAd(app.ads.sdk.core.AdManager.getInstance().getActivity(), adParams, new UnifiedVivoFloatIconAdListener() {

            @Override
            public void onAdShow() {
                Logger.log(StringDecoder.productCounts(new byte[]{}, 216), StringDecoder.productCounts(new byte[]{}, 22));
                // The slot is told it is shown before the exposure is reported.
                slot.onShown();
                slot.reportExposure();
            }

            @Override
            public void onAdClose() {
                Logger.log(SecondaryStringDecoder.productCounts(new byte[]{}, 41), StringDecoder.productCounts(new byte[]{}, 222));
                // Cleared before closeIconAd so a later failure of another load counts as a load
                // error.
                openADed = false;
                closeIconAd(slot);
            }

            @Override
            public void onAdClick() {
                Logger.log(StringDecoder.productCounts(new byte[]{}, 116), SecondaryStringDecoder.productCounts(new byte[]{}, 235));
                slot.reportClick();
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger.log(StringDecoder.productCounts(new byte[]{}, 83), StringDecoder.productCounts(new byte[]{}, 134) + vivoAdError.getCode() + SecondaryStringDecoder.productCounts(new byte[]{}, 35) + vivoAdError.getMsg());
                // The entry is dropped without destroy, and canLoadIconAD is left unchanged.
                iconAdArray.remove(slot.getSlotId());

                // A failure after openIconAd reports a show error and closes the slot; one before
                // it reports only a load error.
                if (openADed) {
                    slot.reportShowError("" + vivoAdError.getCode(), vivoAdError.getMsg());
                    slot.notifyClosed();
                } else {
                    slot.reportLoadError("" + vivoAdError.getCode(), vivoAdError.getMsg());
                }
            }

            @Override
            public void onAdReady() {
                Logger.log(SecondaryStringDecoder.productCounts(new byte[]{}, 6), SecondaryStringDecoder.productCounts(new byte[]{}, 183) + slot.getSlotId());
                // Blocks further loads until this ad is closed or cleared by timeout.
                canLoadIconAD = false;
                slot.markReady();
                slot.notifyReady();
            }
        });

        // Stored before loadAd so the callbacks, closeIconAd and openIconAd find it under the slot
        // id.
        iconAdArray.put(slot.getSlotId(), tIconAD);
        tIconAD.loadAd();
    }

    // 销毁广告
    public void onDestroy() {
        // Destroys every held ad but leaves canLoadIconAD and the parked load untouched.
        for (int index = 0; index < iconAdArray.size(); index++) {
            UnifiedVivoFloatIconAd tIconAD = iconAdArray.valueAt(index);
            if (tIconAD != null) {
                tIconAD.destroy();
            }
        }
        iconAdArray.clear();
    }

    // 打开IconAd
    public void openIconAd(AdSlot slot, AdHost activity) {
        UnifiedVivoFloatIconAd tIconAd = iconAdArray.get(slot.getSlotId());
        // Checked in order: host, the host's activity, then the loaded ad. Each failure reports
        // its own error and returns.
        if (activity == null) {
            slot.reportError(StringDecoder.productCounts(new byte[]{}, 32), SecondaryStringDecoder.productCounts(new byte[]{}, 195), "", "");
            return;
        }
        if (activity.getActivity() == null) {
            slot.reportError(StringDecoder.productCounts(new byte[]{}, 47), StringDecoder.productCounts(new byte[]{}, 138), "", "");
            return;
        }
        if (tIconAd == null) {
            slot.reportError(SecondaryStringDecoder.productCounts(new byte[]{}, 144), StringDecoder.productCounts(new byte[]{}, 26), "", "");
            return;
        }

        String widthStr = slot.getParam(SecondaryStringDecoder.productCounts(new byte[]{}, 23));
        int pX;
        int aWidth;
        // An empty parameter gives WRAP_CONTENT (-2); otherwise the text is parsed, so "120" gives
        // 120. The same rule applies to height, x and y.
        if (widthStr.length() > 0) {
            aWidth = Integer.parseInt(widthStr);
        } else {
            aWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        String heightStr = slot.getParam(StringDecoder.productCounts(new byte[]{}, 119));
        int aHeight;
        if (heightStr.length() > 0) {
            aHeight = Integer.parseInt(heightStr);
        } else {
            aHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(aWidth, aHeight);
        String xStr = slot.getParam(SecondaryStringDecoder.productCounts(new byte[]{}, 156));
        if (xStr.length() > 0) {
            pX = Integer.parseInt(xStr);
        } else {
            pX = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        String yStr = slot.getParam(SecondaryStringDecoder.productCounts(new byte[]{}, 64));
        int pY;
        if (yStr.length() > 0) {
            pY = Integer.parseInt(yStr);
        } else {
            pY = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        layoutParams.setMargins(pX, pY, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Logger.log(StringDecoder.productCounts(new byte[]{}, 15), StringDecoder.productCounts(new byte[]{}, 150) + slot.getType() + StringDecoder.productCounts(new byte[]{}, 172) + pX + StringDecoder.productCounts(new byte[]{}, 80) + pY + StringDecoder.productCounts(new byte[]{}, 64) + aWidth + StringDecoder.productCounts(new byte[]{}, 173) + aHeight);
        // Set before showAd so a failure raised during showing is reported as a show error.
        openADed = true;
        tIconAd.showAd(activity.getActivity(), pX, pY);
    }

}
