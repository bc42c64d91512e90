package ad.floatingicon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.List;

import app.ad.overlay.AdLayout;
import app.ad.overlay.AdOverlay;

public class ExpressShowCallback implements AdOverlay.ConfigRegistry {
    public final NativeExpressAdListener listener;
    public final VivoNativeExpressView nativeView;

    public ExpressShowCallback(NativeExpressAdListener listener, VivoNativeExpressView vivoNativeExpressView) {
        this.listener = listener;
        this.nativeView = vivoNativeExpressView;
    }

    @Override
    public void onShow(AdLayout adLayout, List<View> list, FrameLayout.LayoutParams layoutParams) {
        listener.host.mViewBinder = adLayout;
        if (listener.host.showAdId != listener.nativeView.getAdId()) {
            listener.host.showAdId = listener.nativeView.getAdId();
            //绑定渲染广告渲染view
            listener.host.register(nativeView, (ViewGroup) adLayout.getView(), listener.nativeView);
        }
    }
}
