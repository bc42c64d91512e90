package com.vivo.mobilead.unified.base.view.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.mobilead.util.BitmapUtil;

import java.io.File;

/**
 * Stand-in for the vivo ad SDK's template text view: a text on a colour with the template's corner
 * radii, or on a picture.
 */
@SuppressLint("AppCompatCustomView")
public class TextNativeView extends TextView {

    private final float[] radii = new float[8];
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;

    public TextNativeView(Context context) {
        super(context);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType != null) {
            this.scaleType = scaleType;
        }
    }

    public void applyTextSize(int unit, float size) {
        setTextSize(unit, size);
    }

    public void applyTypeface(Typeface typeface, int style) {
        setTypeface(typeface, style);
    }

    public void applyLineSpacing(float extra, float multiplier) {
        setLineSpacing(extra, multiplier);
    }

    public void setBorderTopLeftRadius(int radius) {
        radii[0] = radii[1] = radius;
    }

    public void setBorderTopRightRadius(int radius) {
        radii[2] = radii[3] = radius;
    }

    public void setBorderBottomRightRadius(int radius) {
        radii[4] = radii[5] = radius;
    }

    public void setBorderBottomLeftRadius(int radius) {
        radii[6] = radii[7] = radius;
    }

    /** The colour behind the text; 0 leaves none. */
    public void setTvBg(int colour) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(colour);
        background.setCornerRadii(radii);
        setBackground(colour == 0 ? null : background);
    }

    public void setPicBg(Bitmap bitmap) {
        BitmapDrawable background = new BitmapDrawable(getResources(), bitmap);
        if (scaleType != ImageView.ScaleType.FIT_XY) {
            background.setGravity(android.view.Gravity.CENTER);
        }
        setBackground(background);
    }

    public void setImageDataBg(byte[] data, File file) {
        Bitmap bitmap = BitmapUtil.decode(data, file);
        if (bitmap != null) {
            setPicBg(bitmap);
        }
    }
}
