/*
 * Handles the vivo SDK's native express ad callbacks for one ad slot and passes them on to the
 * slot, to the shared NativeExpressAdManager and to an overlay. onAdReady wraps the view in an
 * AdOverlayImpl and forwards video events to the overlay's layout. It records the view and size in
 * the manager, keyed by slot id, then either registers the overlay or shows it or opens it as a
 * splash, depending on the slot type. onAdShow, onAdClick, onAdFailed and onAdClose later report,
 * reload, close or release the same slot. A slot id of -1 sends reporting to the static
 * AdSlot.report with the slot's params instead of the slot's own methods.
 */
package ad.floatingicon;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import app.ads.sdk.core.AdManager;
import app.logging.core.output.DensityUtils;
import app.asset.cipher.Logger;
import app.asset.cipher.Size;
import ad.config.remote.RemoteConfigLoader;
import app.ad.overlay.AdOverlayImpl;
import adsdk.core.nativead.proxy.AdSettings;
import app.ads.vivo.nativead.NativeExpressAdManager;
import adsdk.core.nativead.proxy.AdSlot;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.TextDecoder;

public class NativeExpressAdListener implements UnifiedVivoNativeExpressAdListener {

    /**
     * Manager whose mNativeViews and mSizes maps, splashView and lastClickId this listener reads
     * and writes.
     */
    public final NativeExpressAdManager registry;
    public final AdSlot slot;
    /**
     * Stored in registry.mSizes under the slot id once the ad is ready.
     */
    public final Size size;

    public NativeExpressAdListener(NativeExpressAdManager registry, AdSlot slot, Size size) {
        this.registry = registry;
        this.slot = slot;
        this.size = size;
    }


    @Override
    public synchronized void onAdClick(VivoNativeExpressView view) {
        Logger.d(StringDecoder.decode(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 167));
        // Only one slot type, matched against a decoded constant, gets its close button adjusted.
        // The view is looked up in registry.mNativeViews by slot id, not taken from the callback
        // argument.
        if (TextUtils.equals(slot.getType(StringDecoder.decode(new byte[]{}, 96)), StringDecoder.decode(new byte[]{}, 5))) {
            //将关闭按钮调整为20dp，垂直居中，去掉右边距
            VivoNativeExpressView v = registry.mNativeViews.get(slot.getSlotId());
            RelativeLayout rl = registry.getCloseView(v);
            // getCloseView can yield null, and then the layout is left as it is.
            if (rl != null) {
                ViewGroup.LayoutParams layoutParams = rl.getLayoutParams();
                // Only LinearLayout params carry gravity and margins in this form, so a close view
                // under any other parent type is not changed.
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                    // Width and height both get the pixel value toPx returns for 20, computed with
                    // the application context.
                    params.width = params.height = DensityUtils.DensityConverter.toPx(AdManager.getInstance().getApplication(), 20);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    params.rightMargin = 0;
                    Logger.d(TextDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 151));
                }
            }
        }

        // A click on a slot with a real id calls slot.load(). For id -1 only the click event is
        // reported.
        if (slot.getSlotId() != -1) {
            slot.load();
        } else {
            AdSlot.report(StringDecoder.decode(new byte[]{}, 183), AdSlot.Events.CLICK, slot.getParams());
        }
    }


    @Override
    public void onAdClose(VivoNativeExpressView view) {
        Logger.d(StringDecoder.decode(new byte[]{}, 16), TextDecoder.decode(new byte[]{}, 118));
        // Every type except the matched one is removed from AdSettings by its slot key. The
        // matched type goes to registry.closeSplash instead.
        if (!TextUtils.equals(slot.getType(StringDecoder.decode(new byte[]{}, 77)), StringDecoder.decode(new byte[]{}, 27))) {
            AdSettings.getInstance().removeSlot(slot.getSlotKey());
        } else {
            //关闭开屏时单独处理
            registry.closeSplash(slot);
        }
        if (TextUtils.equals(slot.getPosition(), TextDecoder.decode(new byte[]{}, 251))) {
            slot.close();
        }
        // Each close ends with releasing the slot and destroying the view, whatever the type or
        // position.
        slot.release();
        view.destroy();
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        Logger.d(StringDecoder.decode(new byte[]{}, 139), TextDecoder.decode(new byte[]{}, 246) + error.getCode() + TextDecoder.decode(new byte[]{}, 6) + error.getMsg());
        if (slot.getSlotId() != -1) {
            // The numeric code becomes a string by concatenation, so code 40214 is passed as
            // "40214".
            slot.reportError(StringDecoder.decode(new byte[]{}, 229), "", error.getCode() + "", error.getMsg());
        } else {
            // For id -1, a fail event and then a load event are reported, and neither carries the
            // error code or message.
            AdSlot.report(TextDecoder.decode(new byte[]{}, 38), AdSlot.Keys.TAG_FAIL, slot.getParams());
            AdSlot.report(StringDecoder.decode(new byte[]{}, 126), AdSlot.Keys.TAG_LOAD, slot.getParams());
        }
    }

    @Override
    public void onAdReady(VivoNativeExpressView view) {
        // The slot is marked ready before the null check, so a null view still leaves it ready.
        // The method then reports an error and returns before any overlay is built.
        slot.markReady();
        if (view == null) {
            slot.reportError(StringDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 125), "", "");
            return;
        }
        AdOverlayImpl cover = new AdOverlayImpl(AdManager.getInstance().getApplication(), slot);
        cover.setAdType(TextDecoder.decode(new byte[]{}, 53));
        cover.setAdView(view);
        // Each video callback checks cover.getLayout() for null before forwarding, because the
        // overlay may have no layout yet when playback events arrive.
        view.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                Logger.v(TextDecoder.decode(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 120));
                if (cover.getLayout() != null) {
                    cover.getLayout().onVideoLoad();
                    cover.getLayout().onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoPlay() {
                Logger.v(TextDecoder.decode(new byte[]{}, 107), TextDecoder.decode(new byte[]{}, 114));
                if (cover.getLayout() != null) {
                    cover.getLayout().onVideoAdContinuePlay();
                }
            }

            @Override
            public void onVideoPause() {
                Logger.v(TextDecoder.decode(new byte[]{}, 207), TextDecoder.decode(new byte[]{}, 46));
                if (cover.getLayout() != null) {
                    cover.getLayout().onVideoAdPaused();
                }
            }

            @Override
            public void onVideoError(VivoAdError error) {
                Logger.i(StringDecoder.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 176) + error.getCode() + TextDecoder.decode(new byte[]{}, 42) + error.getMsg());
                if (cover.getLayout() != null) {
                    cover.getLayout().onVideoAdError(error.getCode(), error.getMsg());
                }
            }

            @Override
            public void onVideoCompletion() {
                Logger.i(TextDecoder.decode(new byte[]{}, 56), TextDecoder.decode(new byte[]{}, 128));
                if (cover.getLayout() != null) {
                    cover.getLayout().onVideoAdComplete();
                }
            }

            @Override
            public void onVideoCached() {
                Logger.i(StringDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 0));
            }
        });
        // Both the destroy callback and the overlay listeners get this listener, which lets them
        // reach registry, slot and size.
        slot.setDestroyCallback(new DestroyCallback(this));
        cover.setLayoutListener(new ExpressShowCallback(this, view));
        cover.setGroupListener(new ExpressRegisterCallback(this, view));
        // The size is stored for every ready view, including slot id -1.
        registry.mSizes.put(slot.getSlotId(), size);
        if (!TextUtils.equals(slot.getType(TextDecoder.decode(new byte[]{}, 125)), TextDecoder.decode(new byte[]{}, 246))) {
            Logger.i(StringDecoder.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 146) + slot.getSlotId());
            // For the non-matched types the view is kept by slot id and the overlay is handed to
            // the slot through register.
            registry.mNativeViews.put(slot.getSlotId(), view);
            slot.register(cover);
        } else {
            Logger.i(TextDecoder.decode(new byte[]{}, 167), TextDecoder.decode(new byte[]{}, 229) + slot.getSlotId());
            if (slot.getSlotId() != -1) {
                registry.mNativeViews.put(slot.getSlotId(), view);
                slot.showAd();
            } else {
                // With id -1 the view is not put in the map. It is kept in registry.splashView,
                // and openSplash is called with a null second argument after the request event is
                // reported.
                registry.splashView = view;
                AdSlot.report(TextDecoder.decode(new byte[]{}, 84), AdSlot.Keys.TAG_REQUEST, slot.getParams());
                registry.openSplash(slot, null);
            }
        }
    }


    @Override
    public synchronized void onAdShow(VivoNativeExpressView view) {
        //防止被连续调用
        if (slot.getSlotId() == registry.lastClickId) {
            return;
        }
        registry.lastClickId = slot.getSlotId();
        Logger.d(StringDecoder.decode(new byte[]{}, 140), TextDecoder.decode(new byte[]{}, 10));
        // A static field is overwritten with this slot's product count on every accepted show.
        RemoteConfigLoader.reportCount = slot.getProductCount();

        if (slot.getSlotId() != -1) {
            slot.startTracking();
        } else {
            AdSlot.report(StringDecoder.decode(new byte[]{}, 104), AdSlot.Keys.TAG_SHOW, slot.getParams());
        }
        // The slot is closed right after showing unless its position matches one of two decoded
        // constants.
        if (!TextUtils.equals(slot.getPosition(), TextDecoder.decode(new byte[]{}, 202)) && !TextUtils.equals(slot.getPosition(), TextDecoder.decode(new byte[]{}, 171))) {
            slot.close();
        }

    }
}
