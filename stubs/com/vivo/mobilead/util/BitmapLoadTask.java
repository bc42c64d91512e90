package com.vivo.mobilead.util;

import com.vivo.mobilead.cache2.CacheManager;
import com.vivo.mobilead.unified.base.callback.BitmapLoadCallback;

/** Stand-in for the vivo ad SDK's cached image load: decodes the url's image from the disk cache. */
public class BitmapLoadTask implements Runnable {

    private final String url;
    private final int inSampleSize;
    private final BitmapLoadCallback callback;

    public BitmapLoadTask(String url, int inSampleSize, BitmapLoadCallback callback) {
        this.url = url;
        this.inSampleSize = inSampleSize;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onLoaded(url, CacheManager.getInstance().decodeBitmap(url, inSampleSize));
        }
    }
}
