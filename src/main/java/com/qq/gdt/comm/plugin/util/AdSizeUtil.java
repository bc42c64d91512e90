/*
 * Turns a requested ad size into a width and height in dp that fit the device screen, returned as
 * a Pair of width then height.
 */
package com.qq.gdt.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

import stringguard.runtime.core.codec.impl.StringDecoder;

public class AdSizeUtil
{
    public static Pair<Integer, Integer> computeClampedSize(ADSize adSize, Context context)
    {
        // Non-positive values other than -1 width or -2 height only log a warning; they are still
        // clamped below.
        if (adSize.getWidth() <= 0 && adSize.getWidth() != -1)
        {
            GDTLogger.w(StringDecoder.decode(new byte[]{}, 69), null);
        }
        if (adSize.getHeight() <= 0 && adSize.getHeight() != -2)
        {
            GDTLogger.w(StringDecoder.decode(new byte[]{}, 148), null);
        }
        final int maxWidth = DeviceScreenUtil.pxToDp(context, DeviceScreenUtil.getScreenWidth(context));
        final int maxHeight = DeviceScreenUtil.pxToDp(context, DeviceScreenUtil.getScreenHeight(context));
        // A width of 0 or below becomes the full screen width, and a negative height becomes 0;
        // both are then capped at the screen size. On a 360x640 dp screen, (-1, -2) gives (360, 0)
        // and (400, 700) gives (360, 640).
        int clampedWidth = adSize.getWidth() <= 0 ? maxWidth : adSize.getWidth();
        int clampedHeight = Math.max(adSize.getHeight(), 0);
        clampedWidth = clampedWidth > maxWidth ? maxWidth : clampedWidth;
        clampedHeight = clampedHeight > maxHeight ? maxHeight : clampedHeight;
        return new Pair<Integer, Integer>(clampedWidth, clampedHeight);
    }

}
