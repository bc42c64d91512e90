/*
 * Draws a filled circle with a clockwise progress arc and a centered label, and animates both with
 * an Android CountDownTimer. The constructor reads colors, stroke width, text and text size from
 * styled attributes. initPaints then builds the paints and a StaticLayout, whose size onMeasure
 * uses when the parent does not fix a dimension. start2 starts a timer that ticks every 50 ms,
 * recomputing sweepAngle and displayText and invalidating so onDraw repaints. The sweep divides by
 * durationMillis, which is 5000 ms until setDuration changes it.
 */
package com.ixletro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ex.wdyly.vivo.R;

import app.asset.cipher.Logger;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * CountdownView
 * 计时控件
 */
public class CountdownView extends View {

    private static final String TAG = CountdownView.class.getSimpleName();
    /**
     * 计时状态监听器
     */
    public interface CountdownListener{
        /**
         * Called first in start2, before any timer is cancelled or created, whatever the argument.
         */
        void onStart();

        /**
         * Called from the timer's onFinish after the full ring is drawn; cancel does not trigger
         * it.
         */
        void onFinish2();
    }

    /**
     * 默认圆的颜色
     */
    private static final int DEFAULT_CIRCLE_COLOR = 0x50555555;

    /**
     * 默认文字大小
     */
    private static final float DEFAULT_TEXT_SIZE = 50;

    /**
     * 默认文字颜色
     */
    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;

    /**
     * 默认弧形颜色
     */
    private static final int DEFAULT_ARC_COLOR = 0xFF6ADBFE;

    /**
     * 默认弧形宽度
     */
    private static final float DEFAULT_STROKE_WIDTH = 5.0f;

    /**
     * 圆的画笔
     */
    private Paint circlePaint;

    /**
     * 文字的画笔
     */
    private TextPaint textPaint;

    /**
     * 弧形的画笔
     */
    private Paint arcPaint;

    /**
     * 文字的布局
     */
    private StaticLayout textLayout;

    /**
     * 圆的颜色
     */
    private int circleColor;

    /**
     * 文字的颜色
     */
    private int textColor;

    /**
     * 文字大小
     */
    private float textSize;

    /**
     * 弧形的颜色
     */
    private int arcColor;

    /**
     * 弧形的宽度
     */
    private float strokeWidth;

    // 默认的文字
    private String text = "";

    // 当期的扫描角度
    private float sweepAngle = 0;

    // 总的时间
    private long durationMillis = 5000;

    public CountDownTimer timer = null;

    // 状态监听器
    private CountdownListener listener;

    // 显示的文字
    private String displayText;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                new int[]{R.attr.qgo, R.attr.iq6, R.attr.rv2,
                        R.attr.ofe, R.attr.xzy, R.attr.zjx});


        // Indexes are positions in the array above: 0 qgo circle color, 1 iq6 arc color, 2 rv2
        // stroke width, 3 ofe text, 4 xzy text color, 5 zjx text size; reordering the array means
        // changing these indexes.
        circleColor = typedArray.getColor(0, DEFAULT_CIRCLE_COLOR);
        strokeWidth = typedArray.getDimension(2, DEFAULT_STROKE_WIDTH);
        arcColor = typedArray.getColor(1, DEFAULT_ARC_COLOR);

        displayText = typedArray.getString(3);
        // A missing text attribute falls back to the empty default, so initPaints never measures a
        // null string.
        if (displayText == null) {
            displayText = text;
        }

        textSize = typedArray.getDimension(5, DEFAULT_TEXT_SIZE);
        textColor = typedArray.getColor(4, DEFAULT_TEXT_COLOR);

        typedArray.recycle();

        // Must follow the field reads, because every paint takes its color and sizes from those
        // fields.
        initPaints();
    }

    /**
     * 初始化画笔，对象
     */
    private void initPaints() {

        // 初始化圆的画笔
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);

        // 初始化文字的画笔
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // 初始化弧形的画笔
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setColor(arcColor);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);

        // The layout is as wide as the initial text and is never rebuilt, so onMeasure keeps this
        // size after the label changes.
        int width = (int) textPaint.measureText(displayText);
        textLayout = new StaticLayout(displayText, textPaint, width,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // The circle fits the shorter side; cx and cy use integer division, so a width of 101
        // gives cx 50.
        int size = Math.min(width, height);
        float cx = width / 2;
        float cy = height / 2;

        // 画圆
        canvas.drawCircle(cx, cy, size / 2, circlePaint);

        // 画弧形
        RectF rectF;
        // The arc bounds are a square of side size centered on the longer axis, inset by half the
        // stroke so the stroke stays inside the view; 200x100 with stroke 5 gives 52.5, 2.5,
        // 147.5, 97.5.
        if (width > height) {
            rectF = new RectF(
                    width / 2 - size / 2 + strokeWidth / 2f,
                    0 + strokeWidth / 2f,
                    width / 2 + size / 2 - strokeWidth / 2f,
                    height - strokeWidth / 2f);
        } else {
            rectF = new RectF(
                    0 + strokeWidth / 2f,
                    height / 2 - size / 2 + strokeWidth / 2f,
                    width - strokeWidth / 2f,
                    height / 2 + size / 2 - strokeWidth / 2f);
        }

        // Starting at -90 degrees puts the arc's start at twelve o'clock; a positive sweepAngle
        // grows clockwise up to a full ring at 360.
        canvas.drawArc(rectF, -90.0F, sweepAngle, false, arcPaint);

        // Moving the baseline down by half the text size minus the descent roughly centers the
        // glyphs vertically on cy.
        canvas.drawText(displayText, cx, cy - textPaint.descent() +
                        textPaint.getTextSize() / 2f,
                textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int mWidth;
        // Only EXACTLY is honored; AT_MOST and UNSPECIFIED fall back to the text layout size,
        // which ignores the circle and stroke.
        if (modeWidth == MeasureSpec.EXACTLY) {
            mWidth = sizeWidth;
        } else {
            mWidth = textLayout.getWidth();
        }

        int mHeight;
        if (modeHeight == MeasureSpec.EXACTLY) {
            mHeight = sizeHeight;
        } else {
            mHeight = textLayout.getHeight();
        }

        setMeasuredDimension(mWidth, mHeight);
    }

    public void setListener(CountdownListener listener){
        this.listener = listener;
    }

    public void setDuration(long duration){
        this.durationMillis = duration;
        // Whole seconds by integer division, so 5500 ms shows 5; sweepAngle and any running timer
        // are left as they are.
        this.displayText = String.valueOf(duration / 1000);
        invalidate();
    }

    /**
     * 取消倒计时
     */
    public void cancel(){
        if(timer != null){
            timer.cancel();
        }
    }

    public void setText(String text){
        this.displayText = text;
        // The font shrinks to 35 only when text matches the value from StringDecoder.decode; other
        // texts do not restore the size.
        if(textPaint != null && !TextUtils.isEmpty(text)
                && text.equals(StringDecoder.decode(new byte[]{}, 63))){
            textPaint.setTextSize(35);
        }
        invalidate();
    }

    public void start2(long millimetersUntilDuration){
        if(listener != null) {
            listener.onStart();
        }
        // Stops an earlier run so that two timers do not write the same fields.
        if(timer != null){
            timer.cancel();
        }
        if(millimetersUntilDuration > 0){
            // The argument is treated as remaining time: with durationMillis 5000 and 2000 passed,
            // sweepAngle is 3000 / 5000 * 360 = 216 and the label is 2.
            sweepAngle = (float) (durationMillis - millimetersUntilDuration) / durationMillis * 360;
            displayText = String.valueOf(millimetersUntilDuration / 1000);
            // The label is swapped for another decoded value only while at least 50 ms remain,
            // that is, while the quotient by 50 is positive.
            if(displayText.equals(StringDecoder.decode(new byte[]{}, 133)) && millimetersUntilDuration / 50 > 0){
                displayText = StringDecoder.decode(new byte[]{}, 144);
            }
            invalidate();
        }else {
            // A zero or negative argument clears the arc and makes the timer run the full
            // durationMillis; displayText stays as it was.
            sweepAngle = 0;
            millimetersUntilDuration = 0;
        }
        Logger.TextHelper(TAG, StringDecoder.decode(new byte[]{}, 90) + durationMillis
                + StringDecoder2.decode(new byte[]{}, 204) + millimetersUntilDuration);
        // Runs for durationMillis minus the argument; each tick recomputes the sweep from the
        // timer's own remaining time.
        timer = new CountDownTimer(durationMillis - millimetersUntilDuration, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                sweepAngle = (float) (durationMillis - millisUntilFinished) / durationMillis * 360;
                displayText = String.valueOf(millisUntilFinished / 1000);
                if(displayText.equals(StringDecoder2.decode(new byte[]{}, 165)) && millisUntilFinished / 50 > 0){
                    displayText = StringDecoder.decode(new byte[]{}, 20);
                }
                invalidate();
            }

            @Override
            public void onFinish() {
                // Forces a complete ring whatever the last tick drew, then notifies the listener;
                // the label keeps its last tick value.
                sweepAngle = 360;
                invalidate();
                if(listener != null){
                    listener.onFinish2();
                }
            }
        }.start();
    }

}
