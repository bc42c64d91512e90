package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;

/**
 * Stand-in for the vivo ad SDK's image helper: an image of the app's assets by name, or of image
 * bytes (their file when there are none); null when absent.
 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    public static Bitmap decode(byte[] data, File file) {
        if (data != null) {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return file == null ? null : BitmapFactory.decodeFile(file.getPath());
    }

    public static Bitmap getBitmap(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
