package com.vivo.mobilead.unified.base.callback;

import android.graphics.Bitmap;

/** Stand-in for the vivo ad SDK's answer to a cached image load: the bitmap, or null. */
public interface BitmapLoadCallback {

    void onLoaded(String url, Bitmap bitmap);
}
