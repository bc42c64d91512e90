/*
 * Builds a vertically stacked, centered app-info card entirely in code: a 60dp icon, a one-line
 * title, a description of up to two lines, a hidden message line, and a horizontal row holding a
 * rating, a download count and a size, split by two thin dividers. Every constructor ends in
 * initViews, so all child views exist before any setter runs. The setters only fill or show these
 * views. showMessage swaps the description out for the message line, and the score row can be
 * hidden while keeping its space.
 */
package com.vivo.ad.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.view.OnADWidgetClickListener;
import com.vivo.ad.view.RoundedImageView;
import com.vivo.mobilead.model.click.ClickArea;
import com.vivo.mobilead.unified.base.callback.WidgetClickCallback;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.DrawableUtil;

import java.io.File;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class AppInfoView extends LinearLayout {
    private RoundedImageView icon;
    private LayoutParams titleParams;
    private TextView titleView;
    private LayoutParams descParams;
    private LayoutParams buttonParams;
    private TextView descView;
    private LinearLayout scoreLayout;
    private RatingView ratingView;
    private TextView downloadCountView;
    private TextView sizeView;
    private TextView messageView;
    private LayoutParams scoreLayoutParams;

    public AppInfoView(Context context) {
        this(context, null);
    }

    public AppInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors chain into this one, so initViews runs exactly once per instance,
     * whichever constructor the framework or caller uses.
     */
    public AppInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The views are created and added in a fixed order, and that order is the top-to-bottom order
     * on screen: icon, title, description, message, then score row.
     */
    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);//设置为垂直分布
        setGravity(Gravity.CENTER);
        icon = new RoundedImageView(context, DensityUtil.dp2px(context, 16.0f));
        LayoutParams layoutParamsIcon = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 60.0f), DensityUtil.dp2px(context, 60.0f));
        icon.setLayoutParams(layoutParamsIcon);

        // 2.标题
        titleView = new TextView(context);
        titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtil.dp2px(context, 17.0f);
        titleView.setLayoutParams(titleParams);
        // The title is limited to 181dp and a single line with an end ellipsis, so a long name is
        // cut off rather than pushing the card wider or taller.
        titleView.setMaxWidth(DensityUtil.dp2px(context, 181.0f));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);//取消额外增加的上下padding
        titleView.setTypeface(Typeface.create(StringDecoder.configMap(new byte[]{}, 75), Typeface.NORMAL));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        titleView.setTextColor(Color.parseColor(StringDecoder2.timer(new byte[]{}, 55)));

        // 3.描述
        descView = new TextView(context);
        descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtil.dp2px(context, 10.0f);
        descView.setLayoutParams(descParams);
        // The size is set in pixels through dp2px, which gives the same result as a 15dp size in
        // DIP units. Width is capped at 260dp and height at two lines.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(context, 15.0f));
        descView.setMaxLines(2);
        descView.setMaxWidth(DensityUtil.dp2px(context, 260.0f));
        descView.setAlpha(0.7f);//设置透明度为70%
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(StringDecoder.configMap(new byte[]{}, 178)));

        // 下载次数评分等信息
        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreLayoutParams.topMargin = DensityUtil.dp2px(context, 10.0f);
        scoreLayout.setLayoutParams(scoreLayoutParams);
        // 评分
        ratingView = new RatingView(context);
        // 分割线
        View line1 = new View(context);
        View line2 = new View(context);
        // line1 and line2 share this one LayoutParams object. Changing its size or margins later
        // would change both dividers: each is 1dp by 8dp with 8dp on each side.
        LayoutParams lineParams = new LayoutParams(DensityUtil.dp2px(context, 1.0f), DensityUtil.dp2px(context, 8.0f));
        lineParams.leftMargin = DensityUtil.dp2px(context, 8.0f);
        lineParams.rightMargin = DensityUtil.dp2px(context, 8.0f);

        line1.setLayoutParams(lineParams);
        line1.setBackgroundColor(Color.parseColor(StringDecoder2.timer(new byte[]{}, 183)));

        line2.setLayoutParams(lineParams);
        line2.setBackgroundColor(Color.parseColor(StringDecoder.configMap(new byte[]{}, 201)));

        // 下载次数
        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(context, 15.0f));
        downloadCountView.setTextColor(Color.parseColor(StringDecoder2.timer(new byte[]{}, 52)));
        // The download icon is optional. If DrawableUtil returns null, the count shows as plain
        // text with no compound drawable and no 4dp padding.
        Drawable drawableDownload = DrawableUtil.getDrawable(context, StringDecoder2.timer(new byte[]{}, 199));
        if (drawableDownload != null) {
            // The drawable's minimum width and intrinsic height are each passed through dp2px
            // before becoming its bounds. setCompoundDrawables only draws a drawable whose bounds
            // are set, which is why this comes first.
            drawableDownload.setBounds(0, 0, DensityUtil.dp2px(context, drawableDownload.getMinimumWidth()), DensityUtil.dp2px(context, drawableDownload.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(null, null, drawableDownload, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtil.dp2px(context, 4.0f));
        }

        // 大小
        sizeView = new TextView(context);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(context, 15.0f));
        sizeView.setTextColor(Color.parseColor(StringDecoder.configMap(new byte[]{}, 128)));

        // The row reads left to right as rating, divider, download count, divider, size. The
        // dividers are only in the right place while this order is kept.
        scoreLayout.addView(ratingView);
        scoreLayout.addView(line1);
        scoreLayout.addView(downloadCountView);
        scoreLayout.addView(line2);
        scoreLayout.addView(sizeView);

        buttonParams = new LayoutParams(DensityUtil.dp2px(context, 200.0f), DensityUtil.dp2px(context, 41.0f));
        buttonParams.topMargin = DensityUtil.dp2px(context, 20.0f);

        addView(icon);
        addView(titleView);
        addView(descView);
        // The message view is added after the description and before the score row, so when it
        // appears it takes the description's slot in the stack.
        initMessageView();
        //addViews
        addView(scoreLayout);
    }

    public TextView getDescView() {
        return descView;
    }

    /**
     * The message starts GONE, so it takes no space until showMessage makes it visible. It is one
     * bold line, 18dp, ellipsized at the end, with 10dp of horizontal padding.
     */
    private void initMessageView() {
        messageView = new TextView(getContext());
        LayoutParams messageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageParams.gravity = Gravity.CENTER;
        messageParams.topMargin = DensityUtil.dp2px(getContext(), 10.0f);
        messageView.setLayoutParams(messageParams);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        messageView.setLines(1);
        messageView.setEllipsize(TextUtils.TruncateAt.END);
        messageView.setTypeface(Typeface.DEFAULT_BOLD);
        int padding = DensityUtil.dp2px(getContext(), 10.0f);
        messageView.setPadding(padding, 0, padding, 0);
        messageView.setVisibility(GONE);
        addView(messageView, messageParams);
    }

    public TextView getTvTitle() {
        return titleView;
    }


    /**
     * Long division by 1024 drops the remainder, so 1500 gives 1 and 2047 gives 1, before the
     * appended text. Any exception while building or setting the text is swallowed, and the
     * previous text stays in place.
     */
    public void setAppSize(long appSize) {
        try {
            sizeView.setText(appSize / 1024 + StringDecoder2.timer(new byte[]{}, 27));
        } catch (Exception e) {
            // ignore
        }
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setDownloadCount(String downloadCountText) {
        downloadCountView.setText(downloadCountText);
    }

    public void setIcon(Bitmap bitmap) {
        icon.setImageBitmap(bitmap);
    }

    /**
     * A null callback, or a missing icon, leaves any earlier listener in place. Only view, x, y
     * and clickArea are forwarded; rawX, rawY and clickable are dropped.
     */
    public void setIconClick(final WidgetClickCallback callback) {
        if (callback != null && icon != null) {
            icon.setOnADWidgetClickListener(new OnADWidgetClickListener() {
                @Override
                public void onClick(View view, int rawX, int rawY, int x, int y, boolean clickable, ClickArea clickArea) {
                    callback.onClick(view, x, y, clickArea);
                }
            });
        }
    }


    /**
     * Hiding uses INVISIBLE rather than GONE, so the row still holds its height and the views
     * above it do not shift.
     */
    public void setLlScoreState(boolean visible) {
        if (visible) {
            scoreLayout.setVisibility(VISIBLE);
        } else {
            scoreLayout.setVisibility(INVISIBLE);
        }
    }

    public void setScore(float score) {
        ratingView.setRating(score);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * This hides the description with GONE so the message takes its place. No method in this class
     * makes the description visible again.
     */
    public void showMessage(SpannableStringBuilder message) {
        messageView.setText(message);
        messageView.setVisibility(VISIBLE);
        descView.setVisibility(GONE);
    }

    /**
     * The bitmap bytes and target file are passed straight to the icon's loadImage.
     */
    public void saveIcon(byte[] bitmapData, File file) {
        icon.loadImage(bitmapData, file);
    }

    /**
     * This has the same effect as setLlScoreState(false): the row becomes invisible but keeps its
     * layout space.
     */
    public void hideScoreLayout() {
        scoreLayout.setVisibility(INVISIBLE);
    }
}
