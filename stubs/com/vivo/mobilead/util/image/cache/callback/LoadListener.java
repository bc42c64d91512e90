package com.vivo.mobilead.util.image.cache.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/** Stand-in for the vivo ad SDK's image-load listener: each answer does nothing unless overridden. */
public class LoadListener {

    public void onBitmapLoaded(String url, Bitmap bitmap) {
    }

    public void onFileLoaded(String url, byte[] data, File file) {
    }

    public void onError(VivoAdError error) {
    }
}
