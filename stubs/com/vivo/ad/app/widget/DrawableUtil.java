package com.vivo.ad.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.DensityUtil;

/** Stand-in for the vivo ad SDK's shape helper: a filled rectangle of the colour with rounded corners. */
public final class DrawableUtil {

    private DrawableUtil() {
    }

    public static Drawable createRoundDrawable(Context context, float radiusDp, String colour) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(colour));
        drawable.setCornerRadius(DensityUtil.dp2px(context, radiusDp));
        return drawable;
    }
}
