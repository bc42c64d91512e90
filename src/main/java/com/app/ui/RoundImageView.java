/*
 * Clips an ImageView's drawing to a rounded rectangle. setCornerRadius stores the radius and asks
 * for a redraw, and onDraw rebuilds the clip from the view's current size before the image is
 * drawn.
 */
package com.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image drawn inside a rounded rectangle of the given corner radius. */
public class RoundImageView extends ImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private int cornerRadius;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadius(int radius) {
        this.cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so that a new size or radius takes effect. Without
        // reset, each draw would add another rectangle to the old ones.
        clip.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // The clip is set before super.onDraw, so the image is painted only inside the rounded
        // path.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
