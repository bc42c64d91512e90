package com.qq.e.comm.plugin.image;

import android.widget.ImageView;

/**
 * Stand-in for the GDT SDK's image load callback (outside code).
 */
public interface ImageLoadCallback {
    void onLoaded(String url, ImageView view, LoadResult result);

    void onFailed(String url, int code, Exception e);
}
