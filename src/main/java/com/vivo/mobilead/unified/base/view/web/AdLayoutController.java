/*
 * Looks up named child views in a virtual-view tree, keeps them in fields and drives them for a
 * reward-video screen. It fills in app name, icon, rating, description and image, and switches
 * between a cover with a background image and a light-components area. bindViews must run first to
 * set the view fields; bindAdModel then stores the ad with its start and display parameters, and
 * may begin preparing a blurred cover bitmap; later calls read those fields. The blurred bitmap
 * arrives through a callback into blurBitmap, and showBackground falls back to the cache or a
 * bundled image until it exists.
 */
package com.vivo.mobilead.unified.base.view.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdCover;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache2.CacheManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.countdown.RewardVideoView;
import com.vivo.mobilead.unified.base.virtualview.widget.LightComponentsView;
import com.vivo.mobilead.unified.base.view.text.NativeTextView;
import com.vivo.mobilead.unified.base.virtualview.widget.RatingBarView;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.ImageResources;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.imagecache.ImageLoader;
import com.vivo.mobilead.util.image.cache.callback.LoadListener;

import stringguard.runtime.core.codec.impl.StringCipher;
import stringguard.runtime.core.codec.impl.StringDecoder;

// ViewBase visibility values: 1 shows a view, 2 hides it.
public class AdLayoutController {
    /**
     * Used for orientation checks, the finishing check on blur results and loading bundled images,
     * so it should stay the screen's context.
     */
    private Context context;
    public NativeText clickView;

    /**
     * Written only by the blur callback, and only while the activity is not finishing;
     * showBackground treats null or recycled as absent.
     */
    private Bitmap blurBitmap;
    private BackUrlInfo backUrlInfo;
    private String sourceTag;
    /**
     * showType and displayType are not used here except to pass them unchanged to
     * lightComponents.start.
     */
    private int showType;
    private int displayType;

    private ViewBase coverView;
    private ViewBase backgroundView;

    private AdItem adModel;
    private NativeImage imageView;
    private NativeText descText;

    private NativeText nameText;
    private NativeImage iconImage;
    private RatingBarView ratingView;
    private NativeText ratingText;
    private ViewBase adTagView;

    private NativeTextView actionView;
    private LightComponentsView lightComponents;

    public AdLayoutController(Context context) {
        this.context = context;
    }


    /**
     * Every lookup uses a decoded name, and a view found with the wrong type leaves its field
     * unchanged. A null root returns at once and sets no fields, so each later method then does
     * nothing for the missing views.
     */
    public void bindViews(final RewardVideoView rewardView, ViewBase root) {
        if (root == null) return;

        coverView = root.findViewBaseByName(StringCipher.decode(new byte[]{}, 39));
        backgroundView = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 208));

        if (coverView != null) coverView.setVisibility(View.VISIBLE);

        if (backgroundView != null) backgroundView.setVisibility(View.VISIBLE);

        ViewBase findLight = root.findViewBaseByName(StringCipher.decode(new byte[]{}, 136));

        if (findLight instanceof LightComponentsView) {
            lightComponents = (LightComponentsView) findLight;
        }

        // The description, ad image and one extra text are searched only inside this group, not
        // the whole tree.
        ViewBase adViewGroup = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 62));
        if (null != adViewGroup) {
            ViewBase descTextViewBase = adViewGroup.findViewBaseByName(StringDecoder.decode(new byte[]{}, 166));
            if (descTextViewBase instanceof NativeText) {
                descText = (NativeText) descTextViewBase;
            }

            ViewBase adImageViewBase = adViewGroup.findViewBaseByName(StringDecoder.decode(new byte[]{}, 90));
            if (adImageViewBase instanceof NativeImage) {
                imageView = (NativeImage) adImageViewBase;
            }

            ViewBase nativeTextBase = adViewGroup.findViewBaseByName(StringCipher.decode(new byte[]{}, 71));
            if (null != nativeTextBase) {
                nativeTextBase.setVisibility(2);
            }
        }

        ViewBase clickTextVQ = root.findViewBaseByName(StringCipher.decode(new byte[]{}, 230));
        if (clickTextVQ instanceof NativeText) {
            clickView = (NativeText) clickTextVQ;
            View nativeView = clickView.getNativeView();
            if (null != nativeView) {
                final NativeText text = clickView;
                // ACTION_DOWN returns true only when the view is clickable, because a listener
                // that refuses the down event gets no later events of that gesture. ACTION_UP then
                // toggles the video and consumes the event; every other action returns false.
                nativeView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Read on each event, so a change in clickability after binding takes
                        // effect.
                        boolean click = text.isClickable() || text.isClick2();
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            return click;
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (click) {
                                if (rewardView != null) {
                                    rewardView.handleVideoToggle();
                                }

                                return true;
                            }
                        }

                        return false;
                    }
                });
            }

            // A default label is set only when the template left the text empty.
            if (com.vivo.advv.TextUtils.isEmpty(clickView.getText())){
                clickView.setText(StringCipher.decode(new byte[]{}, 214));
            }
        }

        ViewBase actionTV = root.findViewBaseByName(StringCipher.decode(new byte[]{}, 182));
        if (actionTV instanceof NativeTextView) {
            actionView = (NativeTextView) actionTV;
        }

        ViewBase ratingVQ = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 32));
        if (ratingVQ instanceof RatingBarView) {
            ratingView = (RatingBarView) ratingVQ;
        }

        ViewBase ratingTV = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 148));
        if (ratingTV instanceof NativeText) {
            ratingText = (NativeText) ratingTV;
        }

        ViewBase nameTV = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 127));
        if (nameTV instanceof NativeText) {
            nameText = (NativeText) nameTV;
        }

        ViewBase iconIV = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 120));
        if (iconIV instanceof NativeImage) {
            iconImage = (NativeImage) iconIV;
        }

        adTagView = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 11));
    }

    /**
     * A context that is not an Activity counts as not finishing, so blur results are kept for it.
     */
    private boolean isActivityFinishing(Context context) {
        return (context instanceof Activity) && ((Activity) context).isFinishing();
    }

    /**
     * adItem must not be null, since methods are called on it here, and this must run before
     * showBackground, which reads adModel without a check.
     */
    public void bindAdModel(AdItem adItem, String sourceTag, BackUrlInfo backUrlInfo, int showType, int displayType) {
        adModel = adItem;
        this.adModel = adItem;
        this.backUrlInfo = backUrlInfo;
        this.sourceTag = sourceTag;
        adItem.getAdStyle();
        this.showType = showType;
        this.displayType = displayType;
        prepareBlurSource();
    }

    private void prepareBlurSource() {
        // The blurred cover is prepared only when the ad has no background source of its own.
        boolean shouldLoadExternal = TextUtils.isEmpty(adModel.getBackgroundSource());
        if (shouldLoadExternal) {
            loadBlurBitmap(adModel);
        }
    }

    /**
     * Passes the values stored by bindAdModel, so it should run after that call.
     */
    public void startLightComponents() {
        if (lightComponents != null) {
            lightComponents.start(adModel,sourceTag,backUrlInfo,showType,displayType);
        }
    }

    public void stopLightComponents() {
        if (lightComponents != null) {
            lightComponents.stop();
        }
    }

    public void pauseLightComponents() {
        if (lightComponents != null) {
            lightComponents.pause();
        }

    }

    public void destroyLightComponents() {
        if (lightComponents != null) {
            lightComponents.destroy();
        }
    }

    public void setLightComponentsState(boolean fullScreen) {
        if (lightComponents != null) {
            lightComponents.setFullScreen(fullScreen);
        }
    }

    public void setLightComponentsMode(int mode) {
        if (lightComponents != null) {
            lightComponents.setMode(mode);
        }
    }

    public void setLightComponentsMuted(boolean mute) {
        if (lightComponents != null) {
            lightComponents.setMuted(mute);
        }
    }

    public void setLightComponentsPaused(boolean paused) {
        if (lightComponents != null) {
            lightComponents.setPaused(paused);
        }
    }

    public boolean isCoverVisible() {
        return coverView != null && coverView.getVisibility() == 1;
    }

    public boolean isClickViewVisible() {
        return clickView != null && clickView.getVisibility() == 1;
    }

    public void bindActionView() {
        if (actionView != null) {
            actionView.bindAd(adModel);
        }
    }

    public void setInnerListener(InnerListener listener) {
        if (lightComponents != null) {
            lightComponents.setInnerListener(listener);
        }
    }

    /**
     * With no ad data all five app-info views are hidden. Otherwise each view is filled only when
     * it is still empty, so values already in the template win.
     */
    public void bindAdInfo(Context adContext) {
        if (null == adModel) {
            return;
        }

        AdData data = adModel.getAdData();
        if (null == data) {
            if (null != ratingView) {
                ratingView.setVisibility(2);
            }
            if (null != ratingText) {
                ratingText.setVisibility(2);
            }
            if (null != adTagView) {
                adTagView.setVisibility(2);
            }
            if (null != nameText) {
                nameText.setVisibility(2);
            }
            if (null != iconImage) {
                iconImage.setVisibility(2);
            }
            return;
        }

        // The score is clamped to the range 4 to 5: 3.2 becomes 4.0, 4.6 stays 4.6 and 7 becomes
        // 5.0.
        float ratingValue = 4.0f;
        if (null != data) {
            float appScore = data.getScore();

            if (appScore < 4.0f) {
                appScore = 4.0f;
            }

            if (appScore > 5.0f) {
                appScore = 5.0f;
            }

            ratingValue = appScore;
        }

        if (null != ratingView) {
            ratingView.setRating(ratingValue);
        }

        if (ratingText != null && com.vivo.advv.TextUtils.isEmpty(ratingText.getText())) {
            // Float concatenation gives text such as "4.0" or "4.6".
            ratingText.setText(ratingValue + "");
        }

        if (null != nameText && com.vivo.advv.TextUtils.isEmpty(nameText.getText())) {
            String appName = data.getName();

            if (!com.vivo.advv.TextUtils.isEmpty(appName)) {
                // A decoded suffix is appended; an empty app name leaves the text empty.
                nameText.setText(appName + StringDecoder.decode(new byte[]{}, 229));
            }
        }

        // The bundled default icon is used only when no icon source is set.
        if (null != iconImage && com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc())) {
            Drawable defaultIconDrawable = ImageResources.getDrawable(adContext, StringCipher.decode(new byte[]{}, 158));
            iconImage.setImageDrawable(defaultIconDrawable, true);
        }
    }

    /**
     * The string goes to the description and the bitmap to the ad image. A null bitmap hides the
     * image, while an empty string leaves the description unchanged.
     */
    public void updateImageAndText(String callback, Bitmap texts) {
        if (null != texts) {
            if (null != imageView) {
                imageView.setBitmap(texts);
            }
        } else if (null != imageView) {
            imageView.setVisibility(2);
        }

        if (null != descText && !TextUtils.isEmpty(callback)) {
            descText.setText(callback);
        }
    }

    public void hideCover() {
        if (null != coverView) {
            coverView.setVisibility(2);
        }
    }

    /**
     * Shows the cover and background and hides the light components, then picks a bitmap: the
     * blurred one if it exists and is not recycled, otherwise the cached cover by URL, otherwise a
     * bundled image.
     */
    public void showBackground() {
        ViewBase coverBase = this.coverView;
        if (coverBase != null) {
            coverBase.setVisibility(1);
        }
        ViewBase backgroundBase = this.backgroundView;
        if (backgroundBase != null) {
            backgroundBase.setVisibility(1);
        }
        ViewBase lightBase = this.lightComponents;
        if (lightBase != null) {
            lightBase.setVisibility(2);
        }
        AdCover cover = adModel.getCover();
        // A missing cover gives an empty URL, which skips the cache lookup and goes straight to
        // the bundled image.
        String src = cover == null ? "" : cover.getUrl();
        Bitmap bitmap = this.blurBitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            Bitmap cachedBitmap = null;
            if (!TextUtils.isEmpty(src)) {
                cachedBitmap = CacheManager.getInstance().getBitmap(src);
            }
            if (cachedBitmap == null) {
                cachedBitmap = ImageResources.getBitmap(this.context, StringDecoder.decode(new byte[]{}, 155));
            }
            bitmap = cachedBitmap;
        } else {
            bitmap = this.blurBitmap;
        }

        // If even the bundled image is unavailable, the background view is left as it was. For
        // example, in portrait a 720x1280 bitmap is tiled, while a 1280x720 one is set as a plain
        // background image.
        if (bitmap != null) {
            // Tile the image only when its orientation fits the screen; otherwise set it as is.
            Paint paint = null;
            if (DeviceInfo.isPortrait(context)) {
                if (bitmap.getHeight() >= bitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            } else if (bitmap.getHeight() <= bitmap.getWidth()) {
                paint = new Paint();
                paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            }
            ViewBase targetView = this.backgroundView;
            if (targetView != null) {
                if (paint != null) {
                    targetView.setShaderPaint(paint);
                } else {
                    targetView.setBackgroundImg(bitmap);
                }
            }
        }
    }

    /**
     * Reverses showBackground: the cover stays shown, the background is hidden, and the light
     * components are shown from position 0 before their content is displayed.
     */
    public void showLightComponents() {
        if (coverView != null) {
            coverView.setVisibility(1);
        }

        if (backgroundView != null) {
            backgroundView.setVisibility(2);
        }

        if (lightComponents != null) {
            lightComponents.setVisibility(1);
            lightComponents.setPosition(0);
            lightComponents.showContent();
        }
    }

    public void showClickView() {
        if (clickView != null) {
            clickView.setVisibility(1);
        }
    }

    public void showClickLayer() {
        if (clickView != null) {
            clickView.setVisibility(1);
        }
    }



    /**
     * Only material types 2, 8 and 12 go on; any other type, or an ad without a cover, returns
     * with no bitmap.
     */
    private void loadBlurBitmap(AdItem adItemdata) {
        int mat = adItemdata.getMaterialType();
        AdCover cover = adItemdata.getCover();

        if (null == cover) {
            return;
        }

        final String coverSrc = cover.getUrl();

        if (mat != 2 && mat != 8 && mat != 12) {
            return;
        }

        // In async mode the blur starts when the loader delivers the bitmap. Otherwise the cached
        // bitmap is used directly, and a cache miss gives null, which blurBackground ignores.
        if (adItemdata.isLoadImageAsync()) {
            ImageLoader.getInstance().loadImage(coverSrc, new LoadListener() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    blurBackground(bitmap);
                }
            });
            return;
        }

        blurBackground(CacheManager.getInstance().getBitmap(coverSrc));
    }

    /**
     * Blurs only when the ad data's background-blur value is non-zero and the bitmap's orientation
     * matches the screen. This is the same test showBackground uses for tiling, so a blurred
     * bitmap, once set, is tiled there.
     */
    private void blurBackground(Bitmap bitmap) {
        if (null != bitmap && !bitmap.isRecycled() && adModel.getAdData() != null && adModel.getAdData().getBackgroundBlur() != 0) {
            boolean shouldBlur = DeviceInfo.isPortrait(context) ? bitmap.getWidth() <= bitmap.getHeight() : bitmap.getWidth() >= bitmap.getHeight();

            if (shouldBlur) {
                BlurUtils.blur(bitmap, 1.0f, 20, new BlurUtils.Callback() {
                    @Override
                    public void onBlurred(final Bitmap blurredBitmap) {
                        // A result arriving after the activity started finishing is dropped, which
                        // keeps it out of blurBitmap.
                        if (!isActivityFinishing(context) && blurredBitmap != null && !blurredBitmap.isRecycled()) {
                            blurBitmap = blurredBitmap;
                        }
                    }

                    @Override
                    public void onFailed() {
                        // A failure is only logged, and showBackground then falls back to the
                        // cache or the bundled image.
                        LogUtil.log(StringDecoder.decode(new byte[]{}, 33), StringCipher.decode(new byte[]{}, 246));
                    }
                });
            }
        }
    }
}
