package ads.nativead.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.daldavel.SplashActivity;

import java.util.List;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import app.asset.cipher.Logger;
import app.asset.cipher.MainHandler;
import app.ad.overlay.AdOverlay;
import app.ad.overlay.AdOverlayImpl;
import app.ads.sdk.core.AdManager;
import app.popup.BaseOverlayView;
import app.popup.CloseListener;
import ads.sdk.nativead.core.overlay.AdCardView;
import adsdk.core.nativead.overlay.views.NativeMessageView;
import ads.sdk.nativead.core.overlay.ApproveDialog;
import app.sdk.ad.overlay.banner.BannerAdView;
import ads.sdk.nativead.core.overlay.EmbeddedAdView;
import app.ad.core.overlay.holder.NativeSplashView;
import app.ui.overlay.NativeAdView;
import app.ui.overlay.NativeAdCardView;
import app.core.ui.overlay.popup.OverlayView;
import app.ui.overlay.PageOverlayView;
import app.ui.overlay.PopupAdView;
import adsdk.core.nativead.proxy.AdHost;
import adsdk.core.nativead.proxy.AdSettings;
import adsdk.core.nativead.proxy.AdSlot;

/**
 * 广告调度与管理工具类
 */
public class NativeAdManager {
    /**
     * Log tag used by the dispatch and data-removal paths; the other methods pass their own tags
     * to Logger.
     */
    public String TAG = StringDecoder.decode(new byte[]{}, 32);
    /**
     * Holds the splash view opened by showNatSplash, so that a later call can close it first; the
     * close listener in show clears it when the slot id is -1.
     */
    private NativeSplashView nativeSplashView;

    /**
     * Ad data keyed by slot id, filled through putNativeData, which keeps the first entry for an
     * id; closeNativeAD reads it to map an app name to a slot.
     */
    private SparseArray<AdOverlay> nativeDataArray = new SparseArray<>();
    /**
     * Views currently on screen, keyed by slot id; show adds entries and its close listener
     * removes them, so a hit here means the ad is still displayed.
     */
    private SparseArray<BaseOverlayView> nativeViewArray = new SparseArray<>();

    private BaseOverlayView getMsgViewByOpentype(Context context, List<AdSlot> slots, List<AdOverlayImpl> nats) {
        for (int i = 0; i < slots.size(); i++) {
            if (!slots.get(i).getOpenType().equals(StringDecoder2.decode(new byte[]{}, 5))) {
                return null;
            }
        }
        return null;
    }

    /**
     * Picks the view class from the slot's open type first and its style second; returns null when
     * no branch matches, when a style-27 group has more than two slots, or when the branch starts
     * an activity instead of building a view.
     */
    private BaseOverlayView getMsgViewByOpentype(Context context, AdSlot slot, AdOverlayImpl overlayImpl) {

        BaseOverlayView adView = null;
        String type = slot.getOpenType();
        int style = slot.getStyle();

        if (type.equals(StringDecoder2.decode(new byte[]{}, 212))) {
            adView = new NativeMessageView(context, overlayImpl);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 226))) {
            adView = new AdCardView(context, overlayImpl);
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 72))) {
            // Style 5 gives an approval dialog, styles 6 to 8 a card layout, and any other style
            // the plain native view; e.g. style 7 falls through to case 8 and builds a
            // NativeAdCardView.
            switch (style) {
                case 5:
                    adView = new ApproveDialog(context, overlayImpl);
                    break;
                case 6:
                case 7:
                case 8:
                    adView = new NativeAdCardView(context, overlayImpl);
                    break;
                default:
                    adView = new NativeAdView(context, overlayImpl);
                    break;
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 68))) {
            // Styles 16 to 18 give a popup, 27 depends on the linked slot group, and every other
            // style a banner.
            switch (style) {
                case 16:
                case 17:
                case 18:
                    adView = new PopupAdView(context, overlayImpl);
                    break;
                case 27:
                    // 关联的广告组正好两条时整页展示，不足两条时退回横幅
                    String adTypes = slot.getExtra(StringDecoder2.decode(new byte[]{}, 65));
                    // The extra names a slot group that getSlots resolves; with three or more
                    // slots neither branch runs and adView stays null.
                    List<AdSlot> adSlots = AdSettings.getInstance().getSlots(adTypes);
                    if (!TextUtils.isEmpty(adTypes) && adSlots.size() == 2) {
                        adView = new PageOverlayView(context, adTypes);
                    } else if (adSlots != null && adSlots.size() < 2) {
                        adView = new BannerAdView(context, overlayImpl);
                    }
                    break;
                default:
                    adView = new BannerAdView(context, overlayImpl);
                    break;
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 8))) {
            adView = new NativeSplashView(context, overlayImpl);
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 82))) {
            // Launches SplashActivity with the slot id as an extra instead of returning a view;
            // FLAG_ACTIVITY_NEW_TASK is needed because dispatchNativeAd passes the Application,
            // not an Activity, as context.
            Intent intent = new Intent(context, SplashActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 127), slot.getId());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return adView;
    }

    /**
     * Closes the view of the first stored slot whose app name equals appName and whose view is
     * still registered, then stops; matching slots without a view are skipped, and any exception
     * is logged and swallowed.
     */
    public void closeNativeAD(String appName) {
        try {
            for (int position = 0; position < nativeDataArray.size(); position++) {
                AdSlot adSlot = nativeDataArray.valueAt(position).getController();
                Logger.d(StringDecoder.decode(new byte[]{}, 134), StringDecoder2.decode(new byte[]{}, 81) + adSlot.getAppName());
                // TextUtils.equals treats two nulls as equal, so a null appName matches slots that
                // have no app name.
                if (TextUtils.equals(adSlot.getAppName(), appName)) {
                    if (nativeViewArray.get(adSlot.getId()) != null) {
                        Logger.w(StringDecoder2.decode(new byte[]{}, 102), StringDecoder2.decode(new byte[]{}, 114) + adSlot.getId());
                        closeNativeAdById(adSlot.getId());
                        break;
                    }
                }

            }
        } catch (Exception exc) {
            Logger.e(StringDecoder2.decode(new byte[]{}, 80), StringDecoder2.decode(new byte[]{}, 62), exc);
        }
    }

    /**
     * 关闭广告
     */
    public void closeNativeAdById(int pid) {
        // Negative ids resolve to no view, so the call does nothing for them.
        BaseOverlayView nativeView = getBaseNativeViewById(pid);
        if (nativeView != null) {
            // The close listener installed in show is what removes this id from both arrays.
            nativeView.close(1);
        }
    }

    /**
     * Copies the incoming slot into the registered slot with the same id, then closes its view if
     * one is shown; an id unknown to AdSettings changes nothing, and false is returned on every
     * path.
     */
    public boolean closeEmbeddedAd(AdSlot slot) {
        AdSlot adSlot = AdSettings.getInstance().findSlot(slot.getId());
        if (adSlot != null) {
            adSlot.update(slot);
            BaseOverlayView nativeView = nativeViewArray.get(slot.getId());
            if (nativeView != null) {
                nativeView.close(1);
            }
        }
        return false;
    }

    private void show(AdSlot slot, AdHost native_, BaseOverlayView nativeView) {
        // The listener is set before the view is registered and shown, so cleanup is in place
        // ahead of display.
        nativeView.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                // Negative ids are never stored in the arrays, so for -1 only the splash field
                // needs clearing.
                if (slot.getId() != -1) {
                    removeBaseNativeView(slot.getId());
                    removeNativeData(slot.getId());
                } else {
                    nativeSplashView = null;
                }
            }
        });

        putBaseNativeView(slot.getId(), nativeView);
        if (native_ != null) {
            nativeView.show(native_);
        } else {
            // Without a host from the caller, the one AdSettings resolves for the slot is used.
            nativeView.show(AdSettings.getInstance().getHost(slot));
        }
    }

    /**
     * 分发广告，延迟 200 毫秒后展示
     */
    public boolean dispatchNativeAd(AdSlot slot, AdHost native_) {

        Logger.i(TAG, StringDecoder2.decode(new byte[]{}, 46) + slot.getId());
        String opentype = slot.getType();
        AdOverlayImpl overlayImpl = AdSettings.getInstance().createOverlay(slot);
        final Application app = AdManager.getInstance().getApplication();
        final BaseOverlayView nativeView;
        String bid = slot.getBid();
        if (overlayImpl == null) {
            Logger.i(TAG, StringDecoder2.decode(new byte[]{}, 159));
            return false;
        }
        // Here a slot whose open type differs from the branch constant gets a full overlay view,
        // with one param written before construction and one after; a matching open type goes
        // through getMsgViewByOpentype.
        if (opentype.equals(StringDecoder2.decode(new byte[]{}, 4))) {
            if (!slot.getOpenType().equals(StringDecoder.decode(new byte[]{}, 85))) {
                slot.setParam(StringDecoder.decode(new byte[]{}, 54), slot.getExtra(StringDecoder.decode(new byte[]{}, 106)));
                nativeView = new OverlayView(app, overlayImpl);
                slot.setParam(StringDecoder2.decode(new byte[]{}, 109), StringDecoder2.decode(new byte[]{}, 69));
            } else {
                nativeView = getMsgViewByOpentype(app, slot, overlayImpl);
            }
        } else if (opentype.equals(StringDecoder2.decode(new byte[]{}, 132))) {
            nativeView = new NativeSplashView(app, overlayImpl);
        } else if (opentype.equals(StringDecoder.decode(new byte[]{}, 57))) {
            nativeView = getMsgViewByOpentype(app, slot, overlayImpl);
            // A null view for the same open type the popup and banner branch uses counts as
            // success, which covers a style-27 group with more than two slots, yet nothing is
            // scheduled.
            if (nativeView == null && StringDecoder2.decode(new byte[]{}, 68).equals(slot.getOpenType())) {
                return true;
            }
        } else {
            // Types outside the three branches record the bid under an extra, log it and drop the
            // slot's data.
            slot.setExtra(StringDecoder2.decode(new byte[]{}, 77), (StringDecoder2.decode(new byte[]{}, 65) + bid));
            Logger.i(TAG, StringDecoder2.decode(new byte[]{}, 52) + bid);
            removeNativeData(slot.getId());
            return false;
        }

        // Also reached when getMsgViewByOpentype started an activity rather than returning a view.
        if (nativeView == null) {
            slot.setExtra(StringDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 134));
            Logger.i(TAG, StringDecoder2.decode(new byte[]{}, 46));
            removeNativeData(slot.getId());
            return false;
        }

        // The runnable captures slot and native_ by reference, so changes made to the slot during
        // the delay are seen by show.
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                show(slot, native_, nativeView);
            }
        }, 200L);
        return true;
    }

    /**
     * Keeps one splash view at a time: an open one is closed before the new one is built from the
     * overlay's slot and shown at once, without the dispatch delay.
     */
    public void showNatSplash(AdOverlay overlay) {
        if (nativeSplashView != null) {
            nativeSplashView.close(1);
        }
        AdSlot adSlot = overlay.getController();
        nativeSplashView = new NativeSplashView(AdManager.getInstance().getApplication(), (AdOverlayImpl) overlay);
        show(adSlot, AdSettings.getInstance().getHost(adSlot), nativeSplashView);
    }

    /**
     * Forwards an event to the view registered for pid; only eventId 1 triggers a click, while
     * other events and unknown ids are ignored.
     */
    public void eventCallBack(int pid, int eventId, Object data) {
        BaseOverlayView nativeView = nativeViewArray.get(pid);
        if (nativeView == null) {
            return;
        }
        switch (eventId) {
            case 1:
                nativeView.onClick();
                break;
            default:
                break;
        }
    }

    /**
     * 打开广告
     */
    public boolean openEmbeddedAd(AdOverlay overlay, AdHost native_) {
        // Runs show immediately; any Throwable from building or showing the embedded view is
        // printed and reported as false.
        try {
            show(overlay.getController(), native_, new EmbeddedAdView(AdManager.getInstance().getApplication(), (AdOverlayImpl) overlay));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
        return true;
    }

    public BaseOverlayView getBaseNativeViewById(int pid) {
        // Negative ids are never stored, so they always read as absent.
        if (pid >= 0) {
            return nativeViewArray.get(pid);
        }
        return null;
    }

    public void putBaseNativeView(int pid, BaseOverlayView nativeView) {
        if (pid >= 0) {
            nativeViewArray.put(pid, nativeView);
        }
    }

    public void removeBaseNativeView(int pid) {
        if (pid >= 0) {
            nativeViewArray.remove(pid);
        }
    }

    public Object getNativeDataById(int pid) {
        if (pid >= 0) {
            return nativeDataArray.get(pid);
        }
        return null;
    }

    public void putNativeData(int pid, Object nativeData) {
        // The cast happens only on insert; an existing entry for the id is kept, so a second put
        // with the same id is ignored.
        if (pid >= 0 && nativeDataArray.get(pid) == null) {
            nativeDataArray.put(pid, (AdOverlay) nativeData);
        }
    }

    public void removeNativeData(int pid) {
        Logger.d(TAG, StringDecoder.decode(new byte[]{}, 25));
        // Unlike the other accessors there is no negative-id guard; a missing id only logs.
        if (nativeDataArray.get(pid) != null) {
            Logger.d(TAG, StringDecoder2.decode(new byte[]{}, 143) + pid + StringDecoder2.decode(new byte[]{}, 83) + nativeDataArray.size());
            nativeDataArray.remove(pid);
            Logger.d(TAG, StringDecoder2.decode(new byte[]{}, 43) + nativeDataArray.size());
        } else {
            Logger.d(TAG, StringDecoder.decode(new byte[]{}, 170) + pid);
        }
    }
}
