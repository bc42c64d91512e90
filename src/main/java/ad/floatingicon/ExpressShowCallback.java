/*
 * Handles an AdOverlay layout callback by storing the AdLayout on the registry. It then registers
 * the native express view into that layout's view, once per ad id, using the registry's showAdId
 * as the guard.
 */
package ad.floatingicon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.List;

import app.ad.overlay.AdLayout;
import app.ad.overlay.AdOverlay;

public class ExpressShowCallback implements AdOverlay.LayoutListener {
    public final NativeExpressAdListener listener;
    public final VivoNativeExpressView nativeView;

    public ExpressShowCallback(NativeExpressAdListener listener, VivoNativeExpressView vivoNativeExpressView) {
        this.listener = listener;
        this.nativeView = vivoNativeExpressView;
    }

    @Override
    public void onLayout(AdLayout adLayout, List<View> list, FrameLayout.LayoutParams layoutParams) {
        // This is stored on every call, ahead of the guard, so the registry always holds the
        // latest layout.
        listener.registry.mViewBinder = adLayout;
        // It registers only when the ad id differs from the last one shown.
        if (listener.registry.showAdId != listener.slot.getAdId()) {
            listener.registry.showAdId = listener.slot.getAdId();
            //绑定渲染广告渲染view
            listener.registry.register(nativeView, (ViewGroup) adLayout.getView(), listener.slot);
        }
    }
}
