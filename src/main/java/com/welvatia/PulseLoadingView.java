/*
 * Builds a loading indicator entirely in code: a still rounded core, two rounded shapes behind it
 * driven by looping size animators, a centred bold label and three small dots on staggered loops.
 * Sizes are known only once onMeasure sees an exact width and height; it then calls layoutAll
 * once, which sizes every child and starts all animators together. onDetachedFromWindow cancels
 * and forgets them and clears the size flag, so the next exact measure rebuilds them.
 */
package com.welvatia;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ex.wdyly.vivo.R;
import com.app.ui.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.TextDecoder;
import app.logging.core.output.DensityUtils.DensityConverter;

public class PulseLoadingView extends RelativeLayout {
    private RoundImageView pulseCircle1;
    private RoundImageView pulseCircle2;
    private RoundImageView pulseCircle3;
    private TextView label;
    private ImageView firstDot;
    private ImageView secondDot;
    private ImageView thirdDot;

    /**
     * Holds five sets per layout pass, two for the pulsing shapes and three for the dots, so they
     * start together and are cancelled on detach.
     */
    private List<AnimatorSet> animators = new ArrayList<>();

    /**
     * Both stay 0 until an EXACTLY spec arrives, which keeps layoutAll from running.
     */
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Without this guard each measure pass would add and start another set of animators.
     */
    private boolean sizeApplied;

    public PulseLoadingView(Context context) {
        this(context, null);
    }

    public PulseLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PulseLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {

        pulseCircle1 = new RoundImageView(getContext());
        pulseCircle2 = new RoundImageView(getContext());
        pulseCircle3 = new RoundImageView(getContext());
        label = new TextView(getContext());
        firstDot = new ImageView(getContext());
        secondDot = new ImageView(getContext());
        thirdDot = new ImageView(getContext());
        // Adding children first gives each RelativeLayout's default LayoutParams, which
        // layoutCircle and layoutAll cast and edit. Add order is draw order, so the core is drawn
        // above the two pulsing shapes.
        addView(pulseCircle1);
        addView(pulseCircle2);
        addView(pulseCircle3);
        addView(label);
        addView(firstDot);
        addView(secondDot);
        addView(thirdDot);

        label.setBackgroundColor(Color.TRANSPARENT);
        label.setId(R.id.qtz);

        label.setGravity(Gravity.CENTER);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setTextColor(Color.WHITE);
        // Size is given in pixels from 9dp, so it does not follow the user's font scale.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityConverter.dpToPx(getContext(), 9));
    }

    private void layoutAll(int coreSize, int circleSize) {

        // pulseCircle3 gets no animator and stays as the fixed core.
        layoutCircle(pulseCircle3, coreSize, circleSize);

        layoutCircle(pulseCircle1, coreSize, circleSize);
        AnimatorSet as1 = createScaleAnimator(pulseCircle1, 0, coreSize, circleSize);
        animators.add(as1);
        layoutCircle(pulseCircle2, coreSize, circleSize);
        // Starting 1000ms later, half the 2000ms cycle, makes the two pulses alternate.
        AnimatorSet as2 = createScaleAnimator(pulseCircle2, 1000, coreSize, circleSize);
        animators.add(as2);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) label.getLayoutParams();
        lp.height = circleSize;
        lp.width = coreSize;
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        label.setLayoutParams(lp);

        firstDot.setImageResource(R.drawable.fbc);
        secondDot.setImageResource(R.drawable.fbc);
        thirdDot.setImageResource(R.drawable.fbc);

        layoutDot(firstDot, 0, coreSize, circleSize);
        layoutDot(secondDot, 400, coreSize, circleSize);
        layoutDot(thirdDot, 800, coreSize, circleSize);

        for (AnimatorSet anim : animators) {
            anim.start();
        }
    }

    private AnimatorSet createFadeAnimator(View target, long offset, int traceWidth) {

        AnimatorSet animator = new AnimatorSet();

        // Of 40 keyframes, the first 35 cover 29 of 30 parts and the last 5 the final part. With
        // traceWidth 30: 0, 0.83 … 28.17, then 29.2, 29.4 … 30.
        float total = traceWidth;
        float startEnd = total / 30;

        float duration1 = 29 * startEnd;
        float step1 = duration1 / 35f;
        // Length 40 matches the 40 values below; loops fill 35 plus 5.
        float intervals1[] = new float[40];
        for (int i = 0; i < 35; i++) {
            intervals1[i] = step1 * i;
        }

        float duration2 = startEnd;
        float step2 = duration2 / 5f;
        for (int i = 0, j = 1; i < 5; i++, j++) {
            intervals1[35 + i] = total - startEnd + j * step2;
        }

        ObjectAnimator moveAnim = ObjectAnimator.ofFloat(target, TextDecoder.decode(new byte[]{}, 81), intervals1);

        // fade in quickly, hold fully visible, then fade out in even steps
        float intervals2[] = {0f, 0.15f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f, 1f, 1f, 1f, 1f,
                1f, 0.9583334f, 0.9166667f, 0.875f, 0.8333334f, 0.7916667f, 0.75f, 0.7083334f, 0.6666667f, 0.625f,
                0.5833334f, 0.5416667f, 0.5f, 0.45833334f, 0.4166667f, 0.375f, 0.33333334f, 0.2916667f, 0.25f,
                0.20833334f, 0.16666667f, 0.125f, 0.083333336f, 0.041666668f, 0f};

        // Children repeat forever, so the set never ends; its start delay only shifts when each
        // loop begins.
        ObjectAnimator transparencyAnim = ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, 126), intervals2);
        moveAnim.setRepeatCount(ObjectAnimator.INFINITE);
        transparencyAnim.setRepeatCount(ObjectAnimator.INFINITE);

        animator.setDuration(2000);
        animator.setStartDelay(offset);
        animator.play(moveAnim).with(transparencyAnim);
        return animator;
    }

    private void layoutDot(ImageView child, long offset, int coreSize, int circleSize) {
        int space = DensityConverter.dpToPx(getContext(), 10);
        int height = circleSize / 5;
        int width = circleSize / 5;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        // Example: width 300, coreSize 240, circleSize 60 gives a 12px dot, rightMargin (300 -
        // 120) / 2 - 15 = 75 and innerWidth 75 - 30 = 45; where 10dp is 10px the trace is 35.
        lp.rightMargin = (measuredWidth - coreSize / 2) / 2 - circleSize / 4;
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        child.setLayoutParams(lp);
        int innerWidth = lp.rightMargin - (measuredWidth - coreSize) / 2;
        AnimatorSet as = createFadeAnimator(child, offset, innerWidth - space);
        animators.add(as);
    }

    private  AnimatorSet createScaleAnimator(final RoundImageView target, long delay, int coreSize, int circleSize) {

        AnimatorSet animator = new AnimatorSet();

        // Example: height 90, circleSize 60, coreSize 240 gives freeSpace 20 and end values
        // 260/240 ≈ 1.083 and 80/60 ≈ 1.333, ratios that add the same 20px to each side; the
        // middle keyframe sits two thirds of the way, ≈ 1.056 in x.
        int freeSpace = (measuredHeight - circleSize) * 2 / 3;
        float widthScale = (coreSize + freeSpace) * 1.f / coreSize;
        float heightScale = (circleSize + freeSpace) * 1.f / circleSize;

        ObjectAnimator boundsXAnim = ObjectAnimator.ofFloat(target, TextDecoder.decode(new byte[]{}, 213),
                1f, 1f + (widthScale - 1f) * 2 / 3f, widthScale);
        final ObjectAnimator boundsYAnim = ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, 140),
                1f, 1f + (heightScale - 1f) * 2 / 3f, heightScale);

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, 183), 1f, 0.7f, 0f);

        boundsXAnim.setRepeatCount(ObjectAnimator.INFINITE);
        boundsYAnim.setRepeatCount(ObjectAnimator.INFINITE);
        alphaAnim.setRepeatCount(ObjectAnimator.INFINITE);

        animator.setDuration(2000);
        animator.setStartDelay(delay);
        animator.play(boundsXAnim).with(boundsYAnim).with(alphaAnim);
        return animator;
    }

    private void layoutCircle(RoundImageView child, int coreSize, int circleSize) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child.getLayoutParams();
        lp.width = coreSize;
        lp.height = circleSize;
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        child.setLayoutParams(lp);
        child.setCornerRadius(circleSize / 2);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            for (AnimatorSet animator : animators) {
                // Clearing the list and resetting sizeApplied makes the next exact measure after
                // reattach build fresh animators instead of stacking onto stopped ones.
                animator.cancel();
            }
            animators.clear();
            sizeApplied = false;
        } catch (Exception e) {

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthValue = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightValue = MeasureSpec.getSize(heightMeasureSpec);

        // Wrap-content or unspecified specs leave the stored size unchanged.
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthValue;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightValue;
        }

        if (!sizeApplied && measuredWidth > 0 && measuredHeight > 0) {

            sizeApplied = true;

            // Example: 300x90 gives circleSize 60 and coreSize min(300, 240) = 240.
            final int circleSize = measuredHeight * 2 / 3;
            int coreSize = Math.min(circleSize * 5, measuredWidth * 4 / 5);

            layoutAll(coreSize, circleSize);
        }
    }

    public void setCoreColor(int color) {
        ColorDrawable drawable = new ColorDrawable(color);
        pulseCircle3.setImageDrawable(drawable);
    }

    /**
     * One ColorDrawable is shared by both pulsing shapes.
     */
    public void setCircleColor(int color) {
        ColorDrawable drawable = new ColorDrawable(color);
        pulseCircle1.setImageDrawable(drawable);
        pulseCircle2.setImageDrawable(drawable);
    }

    public TextView getLabel() {
        return label;
    }
}
