/*
 * When an ad slot is dismissed, this destroys the native express view stored in the registry under
 * the slot's ad id and drops it from the map. It also clears the registry's showing view and, for
 * full-screen slots, resets the size of the container AdSettings holds for the slot's ad type. All
 * state is reached through the listener's registry and slot, so it must be the same listener that
 * registered the view.
 */
package ad.floatingicon;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import app.asset.cipher.Logger;
import adsdk.core.nativead.proxy.AdSlot;
import adsdk.core.nativead.proxy.AdSettings;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class DestroyCallback implements AdSlot.DismissListener {

    public final NativeExpressAdListener listener;

    public DestroyCallback(NativeExpressAdListener expressAdListener) {
        this.listener = expressAdListener;
    }


    @Override
    public void onViewDestroy() {
        // The lookup can yield null when nothing was registered for this id, and the removal below
        // runs either way.
        VivoNativeExpressView nativeView = listener.registry.mNativeViews.get(listener.slot.getAdId());
        if (nativeView != null) {
            nativeView.destroy();
        }
        listener.registry.mNativeViews.remove(listener.slot.getAdId());
        listener.registry.showingView = null;
        Logger.log(StringDecoder2.decode(new byte[]{}, 140), StringDecoder2.decode(new byte[]{}, 116));
        FrameLayout splashContainer = AdSettings.getInstance().getContainer(listener.slot.getAdType());
        if (null != splashContainer) {
            Logger.log(StringDecoder.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 138) + listener.slot.getAdType());
        }

        // Layout is reset only for full-screen slots whose ad type has a container.
        if (listener.slot.isFullScreen() && splashContainer != null) {
            // The cast requires the container to sit in a FrameLayout, or it throws
            // ClassCastException.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) splashContainer.getLayoutParams();
            // These two ad types get wrap-content height with width left as is, and every other
            // type fills its parent in both dimensions.
            if (listener.slot.getAdType().equals(StringDecoder2.decode(new byte[]{}, 173)) || listener.slot.getAdType().equals(StringDecoder2.decode(new byte[]{}, 68))) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            // Reassigning the mutated params makes the container lay out again.
            splashContainer.setLayoutParams(layoutParams);
        }
    }
}
