package ad.floatingicon;

import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import app.asset.cipher.Logger;
import adsdk.core.nativead.proxy.AdSlot;
import ad.floatingicon.SplashContainerProvider;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class DestroyCallback implements AdSlot.DismissListener {

    public final NativeExpressAdListener listener;

    public DestroyCallback(NativeExpressAdListener expressAdListener) {
        this.listener = expressAdListener;
    }


    @Override
    public void onViewDestroy() {
        VivoNativeExpressView nativeView = (VivoNativeExpressView) listener.host.mNativeViews.get(listener.nativeView.getAdId());
        if (nativeView != null) {
            nativeView.destroy();
        }
        listener.host.mNativeViews.remove(listener.nativeView.getAdId());
        listener.host.showingView = null;
        Logger.log(StringDecoder2.decode(new byte[]{}, 140), StringDecoder2.decode(new byte[]{}, 116));
        FrameLayout splashContainer = SplashContainerProvider.getInstance().getContainer(listener.nativeView.getAdType());
        if (null != splashContainer) {
            Logger.log(StringDecoder.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 138) + listener.nativeView.getAdType());
        }

        if (listener.nativeView.isFullScreen() && splashContainer != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) splashContainer.getLayoutParams();
            if (listener.nativeView.getAdType().equals(StringDecoder2.decode(new byte[]{}, 173)) || listener.nativeView.getAdType().equals(StringDecoder2.decode(new byte[]{}, 68))) {
                layoutParams.height = -2;
            } else {
                layoutParams.height = -1;
                layoutParams.width = -1;
            }
            splashContainer.setLayoutParams(layoutParams);
        }
    }
}
