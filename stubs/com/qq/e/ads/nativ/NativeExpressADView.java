package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the second ad SDK's express ad view: a frame the SDK renders a served ad into.
 * Its ad server can't be reached, so it holds no video; a video preload answers with an error.
 */
public class NativeExpressADView extends FrameLayout {

    private NativeExpressMediaListener mediaListener;

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
        mediaListener = listener;
    }

    public void preloadVideo() {
        if (mediaListener != null) {
            mediaListener.onVideoError(this, new com.qq.e.comm.util.AdError(-1, "no video in this ad"));
        }
    }

    public void destroy() {
        removeAllViews();
    }
}
