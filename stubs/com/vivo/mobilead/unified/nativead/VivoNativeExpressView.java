package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Stand-in for the vivo ad SDK's native express view (vendor code that can't be had): a frame that
 * the SDK's own views fill, with the video listener the app sets.
 */
public class VivoNativeExpressView extends FrameLayout {

    protected MediaListener mediaListener;

    public VivoNativeExpressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void destroy() {
        removeAllViews();
    }

    /**
     * Empty in this stub, unlike the SDK's view, which pauses its video.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void setMediaListener(MediaListener listener) {
        mediaListener = listener;
    }
}
