/*
 * Measures a frame from a width : height ratio: each setter stores its value and calls
 * requestLayout, and onMeasure rewrites the incoming specs before FrameLayout measures the
 * children. The maximum width is applied to the width spec first, then the ratio type picks which
 * side comes from the parent and which is derived. setMode, setStyleMode and setScreenMode are
 * other names for setRatioType.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that keeps a width : height ratio when one is set (above 0): by its width (ratio type 0,
 * the height follows) or by its height (type 1, the width follows), within a maximum width when one
 * is set (above 0).
 */
public class RatioFrameLayout extends FrameLayout {

    private float ratio;
    /**
     * Only 1 means by height; any other value, including the default 0, keeps the ratio by width.
     */
    private int ratioType;
    /**
     * In pixels; 0 or less means no limit.
     */
    private int maxWidth;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The width : height ratio, 0 for none. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatioType(int ratioType) {
        this.ratioType = ratioType;
        requestLayout();
    }

    public void setMode(int mode) {
        setRatioType(mode);
    }

    public void setStyleMode(int mode) {
        setRatioType(mode);
    }

    /** The ratio settings, for the log. */
    public String describe() {
        return "ratio=" + ratio + " type=" + ratioType + " maxWidth=" + maxWidth;
    }

    /** The screen mode of the ad: 0 keeps the ratio by width, 1 by height. */
    public void setScreenMode(int mode) {
        setRatioType(mode);
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxWidth > 0 && MeasureSpec.getSize(widthMeasureSpec) > maxWidth) {
            // The width is capped but keeps its mode, so an AT_MOST 1200 spec with maxWidth 1000
            // becomes AT_MOST 1000.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec));
        }
        if (ratio > 0) {
            if (ratioType == 1) {
                // The height is read from the spec's size whatever its mode.
                int height = MeasureSpec.getSize(heightMeasureSpec);
                int width = (int) (height * ratio);
                // Example: ratio 1.5 and height 400 give width 600; with maxWidth 500 the width
                // becomes 500 and the height 500 / 1.5 = 333, truncated, made exact.
                if (maxWidth > 0 && width > maxWidth) {
                    width = maxWidth;
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
                }
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            } else {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                // Example: ratio 16/9 and width 1080 give height 607, truncated, made exact; the
                // width keeps its own mode.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
