/*
 * Draws a horizontal row of star images for a rating. init loads the three star bitmaps, takes the
 * star size from the empty-star bitmap, and builds five stars for a rating of 5. setRating clamps
 * the value and rebuilds every star view. setFirstNoMargin only affects stars built afterwards, so
 * it must be called before setRating.
 */
package com.vivo.ad.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtil;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class RatingView extends LinearLayout {
    /**
     * When true, addStars gives every star except the first a left margin; it is read only while
     * stars are built.
     */
    private boolean firstNoMargin = false;

    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private Bitmap fullStar;
    private Bitmap halfStar;
    private Bitmap emptyStar;
    private int starWidth;
    private int starHeight;
    private int starCount;
    private float rating;
    private int starMargin;

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        emptyStar = BitmapUtil.getBitmap(context, StringDecoder2.decode(new byte[]{}, 141));
        fullStar = BitmapUtil.getBitmap(context, StringDecoder2.decode(new byte[]{}, 1));
        halfStar = BitmapUtil.getBitmap(context, StringDecoder.decode(new byte[]{}, 25));
        starWidth = emptyStar.getWidth();
        starHeight = emptyStar.getHeight();
        starCount = 5;
        rating = 5;
        starMargin = DensityUtil.dpToPx(context, 3.0f);
        addStars(this.getContext());
    }

    /**
     * Applied only when both values are positive; they are taken as dp and converted to pixels.
     */
    public void setStarSize(int width, int height) {
        if (width > 0 && height > 0) {
            this.starWidth = DensityUtil.dpToPx(this.getContext(), width);
            this.starHeight = DensityUtil.dpToPx(this.getContext(), height);
        }
        this.requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width covers five stars, four gaps and 10 px: 30 px stars with a 9 px margin give 30*5 +
        // 4*9 + 10 = 196. The height is one star.
        setMeasuredDimension(starWidth * starCount + (starCount - 1) * starMargin + 10, starHeight);
    }

    public void setFirstNoMargin(boolean noMargin) {
        this.firstNoMargin = noMargin;
    }

    /**
     * Clamps to 4.0..starCount: 6 becomes 5, 3.2 becomes 4.0, and 4.6 stays. All star views are
     * then rebuilt.
     */
    public void setRating(float rating) {
        if (rating > starCount) {
            this.rating = starCount;
        } else if (rating < 4.0f) {
            this.rating = 4.0f;
        } else {
            this.rating = rating;
        }
        this.removeAllViews();
        addStars(this.getContext());
    }

    private void addStars(Context context) {
        for (int i = 0; i < starCount; i++) {
            ImageView imageView = new ImageView(context);
            LayoutParams layoutParams = new LayoutParams(starWidth, starHeight);
            if (firstNoMargin) {
                if (i > 0) {
                    layoutParams.leftMargin = starMargin;
                }
            } else {
                layoutParams.leftMargin = starMargin;
            }
            // Star i (from 0) is full above i+1, empty below i+0.3, half from i+0.3 to i+0.7, and
            // full above that. For 4.5, stars 0–3 are full and star 4 is half; for 4.2, star 4 is
            // empty.
            if (rating > i + 1) {
                imageView.setImageBitmap(fullStar);
            } else if (rating < i + 0.3f) {
                imageView.setImageBitmap(emptyStar);
            } else if (rating >= (i + 0.3f) && rating <= (i + 0.7f)) {
                imageView.setImageBitmap(halfStar);
            } else {
                imageView.setImageBitmap(fullStar);
            }
            addView(imageView, layoutParams);
        }
    }
}
