/*
 * Turns Base64 text into bitmaps, optionally scaled to an exact size, and looks up drawables by
 * resource name in the app's own package.
 */
package com.qq.gdt.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ImageUtil
{

    public ImageUtil()
    {
    }

    public static Bitmap decodeBase64Bitmap(String s)
    {
        Bitmap bitmap;
        if(TextUtils.isEmpty(s))
        {
            bitmap = null;
        } else
        {
            // Flag 0 is Base64.DEFAULT; malformed input makes Base64.decode throw, and nothing
            // here catches it. Bytes that aren't an image make BitmapFactory return null.
            byte bytes[] = Base64.decode(s, 0);
            int i;
            if(bytes == null)
                i = 0;
            else
                i = bytes.length;
            if(i <= 0)
                bitmap = null;
            else
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, i);
        }
        return bitmap;
    }

    public static Bitmap decodeScaledBitmap(String s, int i, int j)
    {
        Bitmap bitmap = decodeBase64Bitmap(s);
        // Example: a 100x50 source with target 200x100 is replaced by a scaled copy and recycled;
        // a target of 0 in either dimension, or the exact size already, returns the source
        // unchanged.
        if(bitmap != null && i > 0 && j > 0 && (bitmap.getWidth() != i || bitmap.getHeight() != j))
        {
            Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, i, j, true);
            if(bitmap1 != bitmap)
            {
                bitmap.recycle();
                bitmap = bitmap1;
            }
        }
        return bitmap;
    }

    public static Drawable getDrawableByName(Context context, String s)
    {
        if(context == null || TextUtils.isEmpty(s))
            return null;
        Resources resources = context.getResources();
        if(resources != null)
            try
            {
                // An unknown name gives id 0, which makes getDrawable throw; that is logged and
                // null is returned.
                int j = resources.getIdentifier(s, StringDecoder.configMap(new byte[]{}, 0xd), context.getPackageName());
                Drawable drawable = resources.getDrawable(j);
                return drawable;
            }
            catch(Exception exception)
            {
                ErrorLogger.log(StringDecoder2.timer(new byte[]{}, 0x3b));
            }
        return null;
    }
}
