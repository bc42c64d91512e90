/*
 * Mirrors this TextView onto a public delegate TextView, repeating each measure, layout,
 * layout-params change and draw on it and copying this view's text into it; delegate must be
 * assigned before any of these calls.
 */
package com.dorveno;

import android.content.Context;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.TextView;

public class ProxyTextView extends TextView {
    public TextView delegate;
    protected ProxyTextView(Context context) {
        super(context);
    }
    /**
     * The delegate paints first, so this view's own text is drawn over it on the same canvas.
     */
    public void onDraw(Canvas c) {
        delegate.draw(c);
        super.onDraw(c);
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        delegate.layout(left, top, right, bottom);
    }
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence oldText = delegate.getText();
        CharSequence newText = getText();
        if (oldText == null || !oldText.equals(newText)) {
            delegate.setText(newText);
            postInvalidate();
        }
        delegate.measure(widthMeasureSpec, heightMeasureSpec);
    }
    public void setLayoutParams(ViewGroup.LayoutParams p) {
        super.setLayoutParams(p);
        delegate.setLayoutParams(p);
    }
}
