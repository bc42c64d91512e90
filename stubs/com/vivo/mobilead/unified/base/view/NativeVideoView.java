package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Stand-in for the vivo ad SDK's native video view (vendor code that can't be had): an empty frame,
 * as no ad video ever arrives here.
 */
public class NativeVideoView extends FrameLayout {

    public NativeVideoView(Context context) {
        super(context);
    }

    /** No video plays here, so the listener hears nothing. */
    public void setMediaListener(MediaListener listener) {
    }

    public void start() {
    }

    public void pause() {
    }

    public void release() {
    }
}
