/*
 * Builds a vertical ad list item with a rounded icon, a one-line title and an action button, and
 * fills it from an AdItem. Clicks on the item itself, the icon and the button all go to one
 * AdWidgetItemClickListener, together with the item's position and touch coordinates. The item's
 * own click uses the coordinates saved in onTouchEvent. bindData sets the text at once. It takes
 * the icon either from the bitmap cache or, for URLs with a certain suffix, loads it later through
 * ImageLoader and applies the result via post.
 */
package com.vivo.mobilead.unified.base.view.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.app.widget.DrawableUtil;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdTextButton;
import com.vivo.ad.view.OnADWidgetClickListener;
import com.vivo.ad.view.RoundedImageView;
import com.vivo.mobilead.cache2.CacheManager;
import com.vivo.mobilead.model.click.ClickArea;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdWidgetItemClickListener;
import com.vivo.mobilead.util.AdItemUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.imagecache.ImageLoader;
import com.vivo.mobilead.util.image.cache.callback.LoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class AdWidgetItemView extends LinearLayout {

    private AdTextButton actionButton;
    private TextView nameView;
    /**
     * Set once in setupViews. It picks the larger icon size and the larger top margin for the
     * button.
     */
    private boolean landscape;
    private AdWidgetItemClickListener widgetClickListener;
    /**
     * Sent with every click callback. It stays 0 when the item is built with the constructors that
     * take no position.
     */
    private int position;
    /**
     * These four fields hold the view-local and screen coordinates of the last ACTION_UP. Only the
     * item's own OnClickListener reads them.
     */
    private float touchX;
    private float touchY;
    private float touchRawX;
    private float touchRawY;
    private RoundedImageView imageView;

    /**
     * The chained constructor builds all child views before position is assigned. This works
     * because the click listeners read the field when a click happens, not when they are created.
     */
    public AdWidgetItemView(Context context, int position) {
        this(context, null);
        this.position = position;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The coordinates are stored before super.onTouchEvent handles this same up event, and
        // that is where the click is triggered. So the click reports where the finger was lifted.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = event.getX();
            touchY = event.getY();
            touchRawX = event.getRawX();
            touchRawY = event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetItemClickListener(AdWidgetItemClickListener listener) {
        widgetClickListener = listener;
    }

    public AdWidgetItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWidgetItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setupViews(context);
    }

    /**
     * 添加子View
     */
    private void setupViews(Context context) {
        // An orientation value of 1 from DensityUtil counts as landscape.
        landscape = (DensityUtil.getOrientation(context) == 1);
        // A tap on the item area outside the icon and the button reports isBtn false and
        // ClickArea.DEFAULT. The float coordinates are truncated to int.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (widgetClickListener != null) {
                    widgetClickListener.onItemClick(view, position, (int) touchRawX, (int) touchRawY, (int) touchX, (int) touchY, false, ClickArea.DEFAULT);
                }
            }
        });
        //设置图标
        imageView = new RoundedImageView(context, DensityUtil.dp2px(context, 13.0F));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The icon is a square: 58.3dp per side in landscape, 48.6dp otherwise.
        LinearLayout.LayoutParams imageViewLp = landscape ?
                new LayoutParams(DensityUtil.dp2px(context, 58.3f), DensityUtil.dp2px(context, 58.3f)) :
                new LayoutParams(DensityUtil.dp2px(context, 48.6f), DensityUtil.dp2px(context, 48.6f));
        // The icon and the button pass through the coordinates, isBtn and ClickArea they receive,
        // adding only this item's position.
        imageView.setOnADWidgetClickListener(new OnADWidgetClickListener() {
            @Override
            public void onClick(View view, int rawX, int rawY, int x, int y, boolean isBtn, ClickArea clickArea) {
                if (widgetClickListener != null) {
                    widgetClickListener.onItemClick(view, position, rawX, rawY, x, y, isBtn, clickArea);
                }
            }
        });
        //设置文案
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
        // With at most 5 ems and one line, a longer title is cut off with an ellipsis at the end.
        nameView.setMaxEms(5);
        nameView.setMaxLines(1);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextColor(Color.parseColor(StringDecoder.configMap(new byte[]{}, 1)));
        LayoutParams textViewLp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewLp.topMargin = DensityUtil.dp2px(context, 6.0F);
        // 设置按钮
        actionButton = new AdTextButton(context);
        actionButton.setBackground(DrawableUtil.createRoundDrawable(context, 12.0F,
                StringDecoder2.timer(new byte[]{}, 94)));
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
        actionButton.setTextColor(Color.parseColor(StringDecoder.configMap(new byte[]{}, 227)));
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setIncludeFontPadding(false);
        LayoutParams buttonLp = new LayoutParams(
                DensityUtil.dp2px(context, 67.0F), DensityUtil.dp2px(context, 24.0F));
        buttonLp.topMargin = DensityUtil.dp2px(context, 6.0F);
        // The top margin set just above is replaced here: 8dp in landscape, 6dp otherwise.
        if (landscape) {
            buttonLp.topMargin = DensityUtil.dp2px(context, 8.0F);
        } else {
            buttonLp.topMargin = DensityUtil.dp2px(context, 6.0F);
        }
        actionButton.setOnADWidgetClickListener(new OnADWidgetClickListener() {
            @Override
            public void onClick(View view, int rawX, int rawY, int x, int y, boolean isBtn, ClickArea clickArea) {
                if (widgetClickListener != null) {
                    widgetClickListener.onItemClick(view, position, rawX, rawY, x, y, isBtn, clickArea);
                }
            }
        });
        // The order of addView fixes the vertical order from top to bottom: icon, title, button.
        addView(imageView, imageViewLp);
        addView(nameView, textViewLp);
        addView(actionButton, buttonLp);
    }

    /**
     * 展示内容
     */
    public void bindData(AdItem adItem) {

        // A null item returns early and keeps whatever content was bound before.
        if (adItem == null) {
            return;
        }
        String coverImgUrl = AdItemUtil.getImageUrl(adItem);
        String title = AdItemUtil.getTitle(adItem);
        // The button label is looked up with the view's context, so it can depend on resources.
        String message = AdItemUtil.getButtonText(getContext(), adItem);

        // URLs with this suffix are fetched through the image loader, others come from the bitmap cache
        boolean endsWithSuffix = !TextUtils.isEmpty(coverImgUrl) && coverImgUrl.endsWith(StringDecoder2.timer(new byte[]{}, 152));

        // An empty or null URL also takes this synchronous cache path. When the cache has no
        // bitmap, a bitmap from BitmapUtil is shown instead.
        if (!endsWithSuffix) {
            Bitmap bitmap = CacheManager.getInstance().getBitmap(coverImgUrl);
            if (bitmap == null) {
                imageView.setImageBitmap(BitmapUtil.getBitmap(getContext(),
                        StringDecoder2.timer(new byte[]{}, 253)));
            } else {
                imageView.setImageBitmap(bitmap);
            }
        } else {
            // Both loader callbacks send their work through post, so the ImageView is only changed
            // on the UI thread.
            ImageLoader.getInstance().loadImage(coverImgUrl, new LoadListener() {
                @Override
                public void onFileLoaded(String url, final byte[] imageData, final File imageFile) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            imageView.setImageData(imageData, imageFile);
                        }
                    });
                }

                @Override
                public void onError(VivoAdError error) {
                    // If the load fails, a bitmap from BitmapUtil is shown in place of the cover.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            imageView.setImageBitmap(BitmapUtil.getBitmap(getContext(),
                                    StringDecoder.configMap(new byte[]{}, 159)));
                        }
                    });
                }
            });
        }
        // The text is set right away, whatever the asynchronous image load later returns.
        nameView.setText(title);
        actionButton.setText(message);
    }
}
