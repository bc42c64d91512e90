/*
 * Binds the native express view into the group passed to an AdOverlay group-layout callback. The
 * registry's showAdId acts as a guard, so repeated layout reports for the same ad id register the
 * view only once.
 */
package ad.floatingicon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.List;

import app.ad.overlay.AdOverlay;

public class ExpressRegisterCallback implements AdOverlay.GroupLayoutListener {
    public final NativeExpressAdListener listener;
    public final VivoNativeExpressView nativeView;

    public ExpressRegisterCallback(NativeExpressAdListener listener, VivoNativeExpressView vivoNativeExpressView) {
        this.listener = listener;
        this.nativeView = vivoNativeExpressView;
    }

    @Override
    public void onLayout(ViewGroup group, List<View> list, FrameLayout.LayoutParams layoutParams) {
        // The id is recorded before register runs, and a later call for the same id then does
        // nothing.
        if (listener.registry.showAdId != listener.slot.getAdId()) {
            listener.registry.showAdId = listener.slot.getAdId();
            listener.registry.register(nativeView, group, listener.slot);
        }
    }
}
