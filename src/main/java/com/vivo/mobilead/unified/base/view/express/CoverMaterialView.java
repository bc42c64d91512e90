/*
 * Builds an express ad card stacked in contentLayout: a title, an optional ad mark, an optional
 * app brand row, an action view, then a media container holding either a video view or a cover
 * image, plus an optional bottom view. initViews must run first. It creates materialContainer and
 * coverImage and ends by calling loadMaterial. The loaded bitmap then arrives in onMaterialLoaded,
 * which fills the cover, adds a blurred backdrop and reports the render result. Container size
 * comes from scaleFactor through the two size getters, which the blur step also uses.
 */
package com.vivo.mobilead.unified.base.view.express;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AdMarkUtil;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.MaterialUtil;

import stringguard.runtime.core.codec.impl.StringDecoder;

public class CoverMaterialView extends BaseMaterialView {
    /**
     * Set only on the non-video branch, so it stays null for video material and onMaterialLoaded
     * then skips setting the cover.
     */
    private ImageView coverImage;

    public CoverMaterialView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initViews(AdItem adItem, AdParams adParams) {
        // Stays an empty string when adParams is null; it is passed on to addAdMark.
        String sourceAppend = "";
        if (adParams != null) {
            sourceAppend = adParams.getSourceAppend();
        }
        TextView textView = createTitleView(2, adItem);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bottom margin of 5dp scaled by scaleFactor, for example 7.5dp at a factor of 1.5.
        titleParams.setMargins(
                0, 0, 0, DensityUtil.dp2px(getContext(), scaleFactor * 5));
        contentLayout.addView(textView, titleParams);

        if (AdMarkUtil.shouldShowMark(adItem)) {
            //广告角标和dislike
            LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addAdMark(adItem, sourceAppend, logoParams);
        }

        // 应用品牌头
        if (adItem.hasAppBrand() && adItem.getAppBrand() != null) {
            LinearLayout appLogolayout = createAppBrandLayout(adItem.getAppBrand());
            // The brand row is fixed at 16dp high and is not scaled by scaleFactor.
            contentLayout.addView(appLogolayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(getContext(), 16f)));
        }

        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.convertToPx(getContext(), 26f));
        descParams.setMargins(0, DensityUtil.dp2px(getContext(), scaleFactor * 5), 0, 0);
        contentLayout.addView(createActionView(adItem, adParams, true), descParams);
        // The container is created before either branch so both the video and image paths add
        // their view into it, and onMaterialLoaded later inserts the blurred backdrop into it.
        materialContainer = createMaterialContainer();
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight());
        containerParams.topMargin = DensityUtil.dp2px(getContext(),  scaleFactor * 8);
        contentLayout.addView(materialContainer, containerParams);

        // Material type 4 takes the video path; every other type shows a still cover image.
        if (MaterialUtil.getMaterialType(adItem) == 4) {
            videoView = createVideoView();
            // Copies the video view's own layout params into LinearLayout params.
            materialContainer.addView(videoView, new LinearLayout.LayoutParams(videoView.getLayoutParams()));
            videoView.bind(adItem, adParams == null ? "" : adParams.getSourceAppend(), StringDecoder.decode(new byte[]{-44}, 224));
            materialContainer.setClickArea(5);
            materialContainer.setOnADWidgetClickListener(widgetClickListener);
            materialContainer.setTag(7);
            // When cover is enabled in the ad config, a mask tinted semi-transparent dark gray
            // (ARGB 0x66333333) is handed to the video view as its cover instead of being added to
            // the container.
            if (adItem.getAdConfig() != null && adItem.getAdConfig().isCoverEnabled()) {
                coverMaskView = createMaskView(adItem);
                coverMaskView.setTag(7);
                coverMaskView.setImageDrawable(new ColorDrawable(0x66333333));
                videoView.setCoverView(coverMaskView);
            }
        } else {
            coverImage = createImageView();
            materialContainer.addView(coverImage, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            materialContainer.setClickArea(1);
            materialContainer.setOnADWidgetClickListener(widgetClickListener);
            materialContainer.setTag(8);
            // In the image branch the mask is added straight into the container after the cover
            // image, so it stacks above it, and it later receives the same bitmap.
            if (adItem.getAdConfig() != null && adItem.getAdConfig().isCoverEnabled()) {
                coverMaskView = createMaskView(adItem);
                materialContainer.addView(coverMaskView);
            }
        }

        bottomView = createBottomView(adItem);
        // createBottomView may return null, in which case no bottom view is added.
        if (bottomView != null) {
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            materialContainer.addView(bottomView);
        }

        // Starts the load whose result arrives in onMaterialLoaded.
        loadMaterial(MaterialUtil.getMaterial(adItem));
    }

    @Override
    public void onMaterialLoaded(String materialUrl, final Bitmap bitmap) {
        // A null or recycled bitmap ends rendering with a failed result and no blur.
        if (bitmap != null && !bitmap.isRecycled()) {
            if (coverImage != null) {
                coverImage.setImageBitmap(bitmap);
                if (coverMaskView != null) {
                    coverMaskView.setImageBitmap(bitmap);
                }
            }
            // Blurs a copy at one third of the container size in each dimension using integer
            // division; for example, a 999 by 562 pixel container gives a 333 by 187 pixel input.
            Bitmap tempBitmap = BitmapUtils.scale(bitmap, getMaterialContainerWidth() / 3, getMaterialContainerHeight() / 3);
            // 将图片背景模糊化
            BitmapUtils.blur(tempBitmap, 3f, 50, new BitmapUtils.BlurCallback() {
                @Override
                public void onBlurred(Bitmap bgTempBitmap) {
                    if (materialContainer != null) {
                        ImageView imageView = new ImageView(getContext());
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageBitmap(bgTempBitmap);
                        // Inserted at index 0 so the blurred backdrop is the first child, drawn
                        // beneath the cover image or video already in the container.
                        materialContainer.addView(imageView, 0, new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    // Rendering is reported as successful even when materialContainer is null and
                    // no backdrop was added.
                    CoverMaterialView.this.notifyRenderResult(true);
                }

                @Override
                public void onFailed() {
                    // A failed blur still reports success; the cover image, if any, was already
                    // set above.
                    CoverMaterialView.this.notifyRenderResult(true);
                }
            });
        } else {
            notifyRenderResult(false);
        }
    }

    @Override
    public int getMaterialContainerWidth() {
        // Width and height keep a 333.33 to 187.5 ratio, about 16:9, and both are scaled by
        // scaleFactor.
        return DensityUtil.dp2px(getContext(),  scaleFactor * 333.33f);
    }

    @Override
    public int getMaterialContainerHeight() {
        return DensityUtil.dp2px(getContext(),  scaleFactor * 187.5f);
    }

    @Override
    public int[] getMinSize() {
        // Returns the fixed pair 240 and 210, independent of scaleFactor.
        return new int[]{240, 210};
    }
}
