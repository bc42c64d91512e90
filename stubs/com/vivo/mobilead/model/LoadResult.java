package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

/** Stand-in for the vivo ad SDK's resource-load result: the image, its data or file, or the error. */
public class LoadResult {

    public VivoAdError error;
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
}
