/*
 * Builds and shows a popup ad view on top of BaseSourceView. setupViews inflates one of two
 * layouts picked from the presenter's layout type, maps view ids into an AdLayout.Builder, finds
 * the text views, media container and close button, fills the texts from overlay, registers
 * listeners and hides the close button. Then either addContent or showSnapshot fills the media
 * container with a background, the content and a bottom-right button row. showMessage reveals the
 * close button, after a delay if a timeout is set, and starts a looping pulse animation.
 * cachedBitmap is shared state: showSnapshot or the image-load callback sets it, and onBack
 * recycles it.
 */
package app.ui.overlay;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ex.wdyly.vivo.R;
import com.widget.RatioFrameLayout;

import image.cache.ImageLoader.CacheEntry;
import app.asset.cipher.Logger;
import adsdk.core.nativead.proxy.AdHost;
import app.ad.overlay.AdOverlayImpl;
import app.ad.overlay.AdLayout;
import app.ad.overlay.AdOverlay.AdOverlayConfig;
import app.popup.BaseSourceView;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * 插页广告视图
 */
public class PopupAdView extends BaseSourceView {
    /**
     * Set in setupViews; can be null when the inflated layout has no title_text view, which is why
     * it is checked before use.
     */
    public TextView titleView;
    public TextView bodyView;
    public TextView subtitleView;
    /**
     * 媒体容器
     */
    public RatioFrameLayout payIdParent;
    /**
     * Holds the bitmap that onBack recycles: either the RGB_565 copy made in showSnapshot or the
     * bitmap delivered by the async image load.
     */
    public Bitmap cachedBitmap;
    /**
     * 关闭按钮
     */
    public ImageView closeButton;
    /**
     * Layout type, 16 or 17 once inflateLayout has run; any other presenter value is forced to 16.
     * Before that it is 0, so formatCode returns its input unchanged.
     */
    public int state;
    /**
     * Root of the inflated layout; the global-layout listener and the pulse animation both look up
     * children through it.
     */
    public View   contentView;
    /**
     * 按钮布局
     */
    public LinearLayout buttonLayout;
    public int layoutResId;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public PopupAdView(Context context, AdOverlayImpl productCounts) {
        // Only stores the collaborators; no views exist until setupViews runs.
        super(context, productCounts);
    }

    /**
     * 在16号布局下，为长度为4的文本在中间插入一段文本
     *
     * @param text 原文本
     * @return 处理后的文本
     */
    public final String formatCode(String text) {
        // Returns the input unchanged when it is null or empty, when its length is not 4, or when
        // the layout type is 17.
        if (TextUtils.isEmpty(text) || text.length() != 4 || state != 16) {
            return text;
        }
        // Splits at index 2, so for "ABCD" the result is "AB", then the decoded text, then "CD".
        return text.substring(0, 2) + StringDecoder.decode(new byte[]{}, 0x5d) + text.substring(2);
    }

    public final void inflateLayout() {
        // After this switch, state and layoutResId always agree: an unknown type is logged through
        // presenter.logError and falls back to layout 16.
        state = presenter.getLayoutType();
        // 加载布局
        switch (state) {
            case 16:
                layoutResId = R.layout.w8l;
                break;
            case 17:
                layoutResId = R.layout.m2s;
                break;
            default:
                this.state = 16;
                presenter.logError(StringDecoder2.decode(new byte[]{}, 0x4f), StringDecoder2.decode(new byte[]{}, 0x6d));
                layoutResId = R.layout.w8l;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // 将布局inflate 到指定容器中
        View inflatedLayout = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        addView(inflatedLayout, params);
        // Color.parseColor throws IllegalArgumentException if the decoded text is not a valid
        // color string.
        setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 0xe3)));
        // Both layouts must contain this id, because later steps dereference contentView without a
        // null check.
        contentView = findViewById(R.id.fvc);
    }

    /**
     * 设置点击和布局监听器
     */
    public final void bindListeners(TextView textView) {

        // 消费自身的点击事件
        setOnClickListener(new OnClickListener() {
            // The empty handler consumes taps on the popup background, so they do not fall through
            // to the views beneath it.
            @Override
            public void onClick(View v) {
            }
        });

        // Passes an anonymous AdOverlayConfig that overrides nothing, so the overlay gets whatever
        // defaults that type defines.
        overlay.setConfig(new AdOverlayConfig() {

        });

        // 设置全局布局监听器，使 kbz 视图不小于内容视图
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs after every layout pass. If the kbz child is narrower or shorter than
                // contentView, it is given contentView's current width and height. Example:
                // content 600x400 and kbz 600x300 resizes kbz to 600x400. On the next pass kbz is
                // no longer smaller, so the listener removes itself. Until then it keeps firing.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
                int serviceWidth = contentView.getWidth();
                int serviceHeight = contentView.getHeight();

                View originLayout = contentView.findViewById(R.id.kbz);
                int originWidth = originLayout.getWidth();
                int originHeight = originLayout.getHeight();
                if (originWidth < serviceWidth || originHeight < serviceHeight) {
                    layoutParams.width = serviceWidth;
                    layoutParams.height = serviceHeight;
                    originLayout.setLayoutParams(layoutParams);
                } else {
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // 为关闭按钮设置点击监听器
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button takes the same path as a back press, so the bitmap cleanup in
                // onBack also runs here.
                onBack();
            }
        });
    }

    @Override
    public void onBack() {
        // The base class handles its part first. The bitmap is recycled only if it is still live,
        // and the field is cleared so a second onBack does not touch it again.
        super.onBack();
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    @Override
    public boolean isReady() {
        // 创建一个新的布局参数对象，设置宽度和高度为MATCH_PARENT
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // 设置自身的布局参数
        setLayoutParams(layoutParams);


        // Always reports ready, after making this view fill its parent, centered.
        return true;
    }

    public final void loadBackground(RatioFrameLayout layout, Bitmap bitmap) {
        // 如果图片存在则创建一个ImageView，并设置图片
        if (bitmap != null) {
            // With a bitmap at hand, the image is shown at once. The mask is added after the image
            // so the FrameLayout draws it on top.
            ImageView imageView = createImageView(getContext(), bitmap);
            // 添加到布局中
            layout.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            //添加遮罩图片
            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.k4x);
            // 添加到布局中
            layout.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            // With no bitmap, getTitle() serves as the image URL. When it is non-empty, an empty
            // image view and the mask are added now and the image is filled in later by the
            // callback.
            String imageUrl = getTitle();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageView imageView = createImageView(getContext(), null);
                // 添加到布局中
                layout.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                //添加遮罩图片
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.k4x);
                // 添加到布局中
                layout.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // 异步加载图片
                loadImage(imageUrl, new CacheEntry() {
                    @Override
                    public void onLoaded(String s, Bitmap bitmap) {

                        // Callbacks do nothing while presenter is null.
                        if (presenter == null) {
                            Logger.warn(StringDecoder.decode(new byte[]{}, 0x19), StringDecoder2.decode(new byte[]{}, 0xae));
                            return;
                        }
                        // 当位图为空时
                        if (bitmap == null) {
                            // A null result leaves the image view empty under the mask and paints
                            // a solid fallback color on the container instead.
                            Logger.debug(StringDecoder2.decode(new byte[]{}, 0xca), StringDecoder.decode(new byte[]{}, 0x27));
                            layout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 0xf5)));
                            return;
                        }
                        Logger.debug(StringDecoder.decode(new byte[]{}, 0xcd), StringDecoder.decode(new byte[]{}, 0xee));
                        // 存储媒体的位图以供后续回收
                        cachedBitmap = bitmap;
                        // 设置图像位图
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                        // A failure gets the same fallback as a null bitmap; the error text s1 is
                        // appended to the debug log.
                        if (presenter == null) {
                            Logger.warn(StringDecoder2.decode(new byte[]{}, 0xd9), StringDecoder2.decode(new byte[]{}, 0x16));
                            return;
                        }
                        Logger.debug(StringDecoder2.decode(new byte[]{}, 0xb0), StringDecoder2.decode(new byte[]{}, 0xe5) + s1);
                        layout.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 0x4e)));
                    }
                });
            } else {
                // 设置布局的背景颜色
                layout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 0xc0)));
            }
        }
        // Logged in every branch: a given bitmap, an async load, or a plain color.
        Logger.debug(StringDecoder2.decode(new byte[]{}, 0x33), StringDecoder.decode(new byte[]{}, 0x4b));
    }

    @Override
    public void showSnapshot(Bitmap snapshot) {
        // The snapshot is shown letterboxed with FIT_CENTER, above a background built from a copy
        // of itself.
        ImageView snapshotView = new ImageView(getContext());
        snapshotView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        snapshotView.setImageBitmap(snapshot);
        snapshotView.setId(R.id.q0d);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        // 复制一份位图用作背景
        cachedBitmap = snapshot.copy(Bitmap.Config.RGB_565, true);
        loadBackground(payIdParent, cachedBitmap);
        // Children are added in order background, mask, snapshot, button row, which is also the
        // drawing order from bottom to top.
        payIdParent.addView(snapshotView, params);

        // 添加到布局中
        FrameLayout.LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // A view can have only one parent, so only one of showSnapshot or addContent may run per
        // setup; a second addView of buttonLayout would throw IllegalStateException.
        payIdParent.addView(buttonLayout, buttonLayoutParams);
        addHeaderViews(buttonLayout);
    }

    @Override
    public void addContent(View content) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // A fixed ratio of 1.6 is passed to the media container; the value is also logged.
        float mediaViewAspectRatio = 1.6f;

        payIdParent.setRatio(mediaViewAspectRatio);
        Logger.debug(StringDecoder.decode(new byte[]{}, 0x7f), StringDecoder2.decode(new byte[]{}, 0x63) + mediaViewAspectRatio);

        // 设置图片背景
        loadBackground(payIdParent, overlay.getIcon());

        // A ConstraintLayout is added with no params, so its own params or the container defaults
        // apply; any other view is forced to fill the container, centered.
        if (content instanceof ConstraintLayout) {
            payIdParent.addView(content);
        } else {
            payIdParent.addView(content, layoutParams);
        }

        // 添加到布局中
        FrameLayout.LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        payIdParent.addView(buttonLayout, buttonLayoutParams);
        addHeaderViews(buttonLayout);
    }

    @Override
    public void setupViews() {
        // 加载布局
        inflateLayout();

        // Needs contentView, so it must run after inflateLayout. The ids registered here match the
        // fields found below, and l29 is the id given to the code-built buttonLayout.
        AdLayout.Builder builder = new AdLayout.Builder(contentView);
        builder.setActionView(R.id.u93);
        builder.setMargin(R.id.hax);
        builder.setGravity(R.id.l29);
        builder.setOffsetY(R.id.title_text);
        builder.setHeight(R.id.uho);
        this.builder = builder;

        // 获取关闭按钮
        closeButton = findViewById(R.id.d23);
        // Built in code rather than inflated; it is attached to the media container later, by
        // addContent or showSnapshot.
        buttonLayout = new LinearLayout(getContext());

        titleView = findViewById(R.id.title_text);
        payIdParent = findViewById(R.id.hax); // 媒体容器
        subtitleView = findViewById(R.id.uho);
        bodyView = findViewById(R.id.u93);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setId(R.id.l29);


        // Collects the views kept in childViews; titleView joins only when it exists.
        childViews.add(contentView);
        childViews.add(payIdParent);
        childViews.add(bodyView);


        String appTitle = "";
        // A null or empty overlay title leaves appTitle empty, and the subtitle is then made
        // INVISIBLE, which keeps its space in the layout.
        if (!TextUtils.isEmpty(overlay.getTitle())) {
            appTitle = overlay.getTitle();
        }

        // 标题不为空时显示，否则隐藏
        if (!TextUtils.isEmpty(appTitle)) {
            subtitleView.setText(appTitle);
        } else {
            subtitleView.setVisibility(INVISIBLE);
        }

        // Both the overlay headline and the decoded default go through formatCode, so a
        // four-character text in layout 16 gets the inserted text.
        String headline = overlay.getHeadline();
        if (!TextUtils.isEmpty(headline)) {
            headline = formatCode(headline);
        } else {
            // 默认文本
            headline = formatCode(StringDecoder2.decode(new byte[]{}, 0x01));
        }

        // 设置标题
        bodyView.setText(headline);
        if (titleView != null) {
            String buttonMessage;
            // Uses the overlay caption when it is present, otherwise a decoded default.
            if (!TextUtils.isEmpty(overlay.getCaption())) {
                buttonMessage = overlay.getCaption();
            } else {
                buttonMessage = StringDecoder2.decode(new byte[]{}, 0x32);
            }
            titleView.setText(buttonMessage);
            childViews.add(titleView);
        }
        bindListeners(bodyView);          // 绑定监听器
        // Stays hidden until showMessage reveals it.
        closeButton.setVisibility(INVISIBLE);
    }

    @Override
    public String getLabel() {
        // Returns a fixed decoded string.
        return StringDecoder.decode(new byte[]{}, 0x2e);
    }

    @Override
    public void showMessage(AdHost nativeAd, String cashName) {
        super.showMessage(nativeAd, cashName);
        // The value is passed to postDelayed, so it counts in milliseconds. A value of zero or
        // less shows the button at once.
        int loadingTime = resolveTimeout(presenter);
        if (loadingTime > 0) {
            // The no-argument Handler binds to the calling thread's Looper, so this method must
            // run on a thread that has one.
            Handler handler = new Handler();
            // 延迟后显示关闭按钮
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(VISIBLE);
                }
            }, loadingTime);
        } else {
            closeButton.setVisibility(VISIBLE);
        }
        // 创建一个ObjectAnimator对象，指定要动画的目标对象和属性名
        View view = contentView.findViewById(R.id.btn_layout);
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, 0x36), 1.0f, 0.8f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, StringDecoder2.decode(new byte[]{}, 0x95), 1.0f, 0.8f, 1.0f);

        // 设置动画的重复次数
        int repeatCount = ValueAnimator.INFINITE;
        scaleXAnimator.setRepeatCount(repeatCount);
        scaleYAnimator.setRepeatCount(repeatCount);
        // The one-second duration set on the AnimatorSet applies to both children. Each child
        // repeats forever, and the set is kept in the inherited animator field.
        animatorSet.setDuration(1000);
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animator = animatorSet;

        animatorSet.start();
    }


}
