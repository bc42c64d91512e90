/*
 * Builds a full-screen banner ad view and lays it out for the current screen. setupViews runs
 * first: resolveLayout picks and inflates a layout from the presenter's layout type, then text is
 * bound from the overlay, listeners and close-button size are set, configureRatio measures the
 * screen, the root view is added and the animations start. showSnapshot or addContent then fill
 * the ratio frame with the creative, background layers and the ad row. Shared fields such as
 * styleType, layoutMode, screenWidth and animationTarget are written during setupViews and read by
 * the later calls, so that order must hold.
 */
package app.sdk.ad.overlay.banner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvatia.PulseLoadingView;
import com.ex.wdyly.vivo.R;
import com.widget.RatioFrameLayout;

import java.util.List;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import app.ad.overlay.AdOverlay;
import adsdk.core.nativead.proxy.AdHost;
import adsdk.core.nativead.proxy.AdSlot;
import app.ad.overlay.AdLayout;
import app.ad.overlay.AdOverlayImpl;
import app.popup.BaseSourceView;
import app.logging.core.output.DensityUtils;
import app.asset.cipher.Logger;
import app.asset.cipher.StatusBarHelper;
import image.cache.ImageLoader;

public class BannerAdView extends BaseSourceView {
    /**
     * Bitmap loaded from the background URL for style 15; written only by the image-load callback
     * in setupViews.
     */
    public Bitmap icon;
    public TextView titleText;
    public TextView bodyText;
    public View closeButton;
    public View rootView;
    public RatioFrameLayout ratioFrame;
    public TextView actionLabel;
    public FrameLayout overlayFrame;
    public View pulseView;
    public LinearLayout adRow;
    /**
     * Layout type taken from the presenter in resolveLayout; unknown types are reset to 3 there,
     * and most branches below switch on this value.
     */
    public int styleType;
    /**
     * Pixel top margin read from presenter metadata in isReady; zero leaves the child's layout
     * params untouched.
     */
    public int topMarginPx;
    /**
     * Set by configureRatio: 0 when the screen is wider than tall, 1 otherwise. It stays at the
     * int default 0 until configureRatio runs.
     */
    public int layoutMode;
    public int screenWidth;
    /**
     * Counts passes of the landscape pre-draw listener in configureRatio; once it exceeds 1 the
     * listener removes itself.
     */
    public int clickCount;
    public int layoutResId;
    /**
     * Screen height in pixels from configureRatio, used as the start value of the style 15
     * animation on the pulse view.
     */
    public int animationTarget;
    /**
     * Decides what the close button does; when null the button always goes back.
     */
    public Action listener;

    public BannerAdView(Context context, AdOverlayImpl ad) {
        super(context, ad);
    }

    /**
     * 获取布局构建器，尚未创建时按默认视图 id 创建。
     */
    public AdLayout.Builder getLayoutBuilder() {
        // Returns the builder already held by the field; otherwise builds one on rootView with the
        // same five ids setupViews registers: ratio frame, ad row, action label, title and body.
        AdLayout.Builder builder = this.builder;
        if (builder != null) {
            return builder;
        }
        AdLayout.Builder newBuilder = new AdLayout.Builder(rootView);
        newBuilder.setMargin(R.id.hax);
        newBuilder.setGravity(R.id.l29);
        newBuilder.setActionView(R.id.u93);
        newBuilder.setOffsetY(R.id.title_text);
        newBuilder.setHeight(R.id.uho);
        builder = newBuilder;
        return newBuilder;
    }

    @Override
    public void setupViews() {
        // Must run first: it sets styleType and inflates rootView, which every lookup and style
        // check below reads.
        resolveLayout();
        // Stored in the field so the later setBackgroundView and setHeight calls in this method
        // change the same builder.
        AdLayout.Builder builder = new AdLayout.Builder(this.rootView);
        builder.setMargin(R.id.hax);
        builder.setGravity(R.id.l29);
        builder.setActionView(R.id.u93);
        builder.setOffsetY(R.id.title_text);
        builder.setHeight(R.id.uho);
        this.builder = builder;
        titleText = rootView.findViewById(R.id.title_text);
        closeButton = rootView.findViewById(R.id.d23);
        overlayFrame = rootView.findViewById(R.id.g_q);
        ratioFrame = rootView.findViewById(R.id.hax);
        bodyText = rootView.findViewById(R.id.uho);
        actionLabel = rootView.findViewById(R.id.u93);
        PulseLoadingView pulse = null;
        // When the layout has no plain label with id u93, the label inside the PulseLoadingView is
        // used instead and given that id, so the builder and later lookups still find it. Both
        // pulse colours are parsed from decoded strings.
        if (this.actionLabel == null) {
            pulse = rootView.findViewById(R.id.j8y);
            this.actionLabel = pulse.getLabel();
            actionLabel.setId(R.id.u93);
            pulse.setCoreColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 51)));
            pulse.setCircleColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 34)));
        }
        // Built in code rather than inflated; its id matches the builder's gravity id. It is
        // attached to the ratio frame later by showSnapshot or addContent.
        adRow = new LinearLayout(getContext());
        adRow.setOrientation(LinearLayout.HORIZONTAL);
        adRow.setId(R.id.l29);
        View ratio_img = rootView.findViewById(R.id.o1u);
        pulseView = rootView.findViewById(R.id.fvc);
        // The pulse view and ratio frame always join childViews; the ratio image joins only for
        // styles other than 10, 12 and 14, and the action label is added further down.
        this.childViews.add(pulseView);
        this.childViews.add(ratioFrame);
        if (ratio_img != null) {
            // Styles 10, 12 and 14 hide the ratio image and drop the pulse view's top margin to
            // zero. The cast requires the pulse view to sit in a RelativeLayout.
            if (styleType == 10 || styleType == 12 || styleType == 14) {
                ratio_img.setVisibility(GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pulseView.getLayoutParams();
                layoutParams.topMargin = 0;
                pulseView.setLayoutParams(layoutParams);
            } else {
                this.childViews.add(ratio_img);
            }
        }
        // Only style 15 with a non-empty background URL shows the jx_ image and registers it as
        // the builder's background; the bitmap arrives asynchronously and is kept in icon. A
        // failed load leaves the image view empty.
        if (styleType == 15) {
            String bgUrl = overlay.getBackgroundUrl();
            if (!TextUtils.isEmpty(bgUrl)) {
                ImageView iv = rootView.findViewById(R.id.jx_);
                iv.setVisibility(VISIBLE);
                builder.setBackgroundView(R.id.jx_);
                ImageLoader.getInstance().load(getContext(), bgUrl, new ImageLoader.CacheEntry() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        if (iv != null) {
                            icon = bitmap;
                            iv.setImageBitmap(icon);
                        }
                    }

                    @Override
                    public void onFailed(String url, String reason) {
                    }
                });
            }
        }

        // Text sources: title goes to movieName, caption to subtextStr and body to description.
        // Caption and body fall back to decoded constants when empty; the title has no fallback.
        String movieName = "";
        String description = "";

        String subtextStr = "";
        if (!TextUtils.isEmpty(overlay.getTitle())) {
            movieName = overlay.getTitle();
        }
        if (!TextUtils.isEmpty(overlay.getCaption())) {
            subtextStr = overlay.getCaption();
        } else {
            subtextStr = StringDecoder.decode(new byte[]{}, 129);
        }
        if (!TextUtils.isEmpty(overlay.getBody())) {
            description = overlay.getBody();
        } else {
            description = StringDecoder.decode(new byte[]{}, 138);
        }

        // The title view shows the caption, not the title; it is only set when the caption text is
        // non-empty.
        if (titleText != null) {
            if (!TextUtils.isEmpty(subtextStr)) {
                titleText.setText(subtextStr);
            }
            builder.setOffsetY(R.id.title_text);
        }
        if (!TextUtils.isEmpty(subtextStr) || !TextUtils.isEmpty(movieName)) {
            // Styles 3 and 6 join caption, a decoded separator and title, e.g. caption "A" and
            // title "B" give "A", separator, "B". Other styles keep the title, or use the caption
            // when the title is empty.
            if (styleType == 3 || styleType == 6) {
                movieName = subtextStr + StringDecoder2.decode(new byte[]{}, 149) + movieName;
            } else if (TextUtils.isEmpty(movieName)) {
                movieName = subtextStr;
            }
            if (bodyText != null) {
                bodyText.setVisibility(VISIBLE);
                bodyText.setText(movieName);
                builder.setHeight(R.id.uho);
            }
        }
        // The action label shows description. Its id becomes the builder's height view, replacing
        // the body id set just above.
        if (this.actionLabel != null) {
            this.childViews.add(this.actionLabel);
            this.actionLabel.setText(description);
            builder.setHeight(actionLabel.getId());
        }
        // bindListeners needs closeButton and actionLabel from the lookups above.
        // applyCloseButtonSize leaves overlayFrame invisible until the reveal below.
        bindListeners();
        applyCloseButtonSize();
        // configureRatio reads the screen size and, in landscape, rewrites these params to
        // wrap-content width and match-parent height.
        FrameLayout.LayoutParams content = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        configureRatio(ratioFrame, content);
        // Style 15 fills the parent below the status bar. Other styles are centred, and in
        // portrait a type name matching one of four decoded names adds 10dp side margins. Any
        // exception, such as a null type name, is swallowed and no margins are added.
        if (styleType == 15) {
            content.height = ViewGroup.LayoutParams.MATCH_PARENT;
            content.topMargin = StatusBarHelper.getStatusHeight(getContext());
        } else {
            content.gravity = Gravity.CENTER;
            if (layoutMode == 1) {
                try {
                    String typeName = presenter.getTypeName().toLowerCase();
                    if (TextUtils.equals(typeName, StringDecoder.decode(new byte[]{}, 232)) ||
                            TextUtils.equals(typeName, StringDecoder.decode(new byte[]{}, 129)) ||
                            TextUtils.equals(typeName, StringDecoder2.decode(new byte[]{}, 163)) ||
                            TextUtils.equals(typeName, StringDecoder2.decode(new byte[]{}, 62))) {
                        content.leftMargin = content.rightMargin = DensityUtils.dpToPx(getContext(), 10);
                    }
                } catch (Exception e) {
                }
            }
        }
        this.addView(rootView, content);
        // overlayFrame, hidden in applyCloseButtonSize, is shown after resolveTimeout
        // milliseconds, e.g. 3000 shows it three seconds later; zero or less shows it at once. new
        // Handler() binds to the calling thread's looper, so this must run on a looper thread.
        int layoutDelay = resolveTimeout(presenter);
        if (layoutDelay > 0) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (overlayFrame != null) {
                        overlayFrame.setVisibility(VISIBLE);
                    }
                }
            }, layoutDelay);
        } else {
            if (overlayFrame != null) {
                overlayFrame.setVisibility(VISIBLE);
            }
        }

        ObjectAnimator oa2;
        // Style 15 animates one pulse-view property from the screen height down to 0 over 500 ms.
        // Other styles pulse two action-label properties 1, 0.8, 1 together, repeating forever in
        // 1000 ms cycles. Either animator is kept in the inherited animator field.
        if (styleType == 15) {
            oa2 = ObjectAnimator.ofFloat(rootView.findViewById(R.id.fvc), StringDecoder2.decode(new byte[]{}, 48), (float) animationTarget, 0);
            oa2.setDuration(500);
            animator = oa2;
            oa2.start();
        } else {
            AnimatorSet animatorSet1 = new AnimatorSet();
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(actionLabel, StringDecoder.decode(new byte[]{}, 137), 1f, 0.8f, 1f);
            ObjectAnimator oa3 = ObjectAnimator.ofFloat(actionLabel, StringDecoder2.decode(new byte[]{}, 217), 1f, 0.8f, 1f);
            oa1.setRepeatCount(-1);
            oa3.setRepeatCount(-1);
            animatorSet1.setDuration(1000);
            animatorSet1.play(oa1).with(oa3);
            animator = animatorSet1;
            animatorSet1.start();
        }
    }

    @Override
    public String getLabel() {
        // Returns a fixed decoded constant; nothing here depends on the instance.
        return StringDecoder.decode(new byte[]{}, 140);
    }

    @Override
    public void showSnapshot(Bitmap snapshot) {
        int snapshotHeight;
        int snapshotWidth;
        // Shows the creative bitmap in the ratio frame, above the background layers and below the
        // ad row.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(snapshot);
        imageView.setId(R.id.q0d);
        snapshotWidth = snapshot.getWidth();
        snapshotHeight = snapshot.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Square bitmaps under 150 px a side keep their own size instead of filling the frame,
        // e.g. 100x100 gets 100x100 params. A 100x200 bitmap still fills.
        if (snapshotWidth == snapshotHeight && (snapshotWidth < 150 || snapshotHeight < 150)) {
            layoutParams.width = snapshotWidth;
            layoutParams.height = snapshotHeight;
        }

        //按样式配置自定义的尺寸
        if (styleType >= 9 && styleType <= 17) {
            if (styleType == 15) {
                int paddingVC = DensityUtils.dpToPx(getContext(), 4);
                int paddingHC = DensityUtils.dpToPx(getContext(), 2);
                imageView.setPadding(paddingHC, paddingVC, paddingHC, paddingVC);
                imageView.setBackgroundResource(R.drawable.opn);
            }
        } else {
            float ratio = ((float)snapshotWidth) / snapshotHeight;
            if(ratio==0){
                ratioFrame.setRatio(1.6f);
            }else{
                ratioFrame.setRatio(ratio);
            }

        }


        Logger.log(StringDecoder2.decode(new byte[]{}, 180), StringDecoder2.decode(new byte[]{}, 226) + styleType + StringDecoder.decode(new byte[]{}, 144) + ratioFrame.getRatio());
        // For every style but 15, a mutable RGB_565 copy becomes the overlay icon and the
        // background. It is added before the image view, and since a FrameLayout draws later
        // children on top, the creative covers the background.
        if (styleType != 15) {
            Bitmap coverBlurBg = snapshot.copy(Bitmap.Config.RGB_565, true);
            this.overlay.setIcon(coverBlurBg);
            applyBackground(ratioFrame, coverBlurBg);
        }
        ratioFrame.addView(imageView, layoutParams);

        // The ad row is pinned bottom-right on top of everything, then filled by addHeaderViews. A
        // view can have only one parent, so this method and addContent are alternatives for one
        // instance.
        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        ratioFrame.addView(adRow, textLayoutParams);
        addHeaderViews(adRow);
    }

    @Override
    public void showMessage(AdHost ad, String errMsg) {
        // After the base handling, repeats the reveal timing and animation setup that setupViews
        // uses: delayed or immediate overlayFrame visibility, then the style 15 slide or the
        // repeating label pulse.
        super.showMessage(ad, errMsg);
        int layoutDelay = 0;
        layoutDelay = resolveTimeout(presenter);
        if (layoutDelay > 0) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (overlayFrame != null) {
                        overlayFrame.setVisibility(VISIBLE);
                    }
                }
            }, layoutDelay);
        } else {
            if (overlayFrame != null) {
                overlayFrame.setVisibility(VISIBLE);
            }
        }
        ObjectAnimator oa2;
        if (styleType == 15) {
            oa2 = ObjectAnimator.ofFloat(rootView.findViewById(R.id.fvc), StringDecoder2.decode(new byte[]{}, 184), (float) animationTarget, 0);
            oa2.setDuration(500);
            animator = oa2;
            oa2.start();
        } else {
            AnimatorSet animatorSet1 = new AnimatorSet();
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(actionLabel, StringDecoder2.decode(new byte[]{}, 123), 1f, 0.8f, 1f);
            ObjectAnimator oa3 = ObjectAnimator.ofFloat(actionLabel, StringDecoder2.decode(new byte[]{}, 201), 1f, 0.8f, 1f);
            oa1.setRepeatCount(-1);
            oa3.setRepeatCount(-1);
            animatorSet1.setDuration(1000);
            animatorSet1.play(oa1).with(oa3);
            animator = animatorSet1;
            animatorSet1.start();
        }
    }


    /**
     * 视图绑定监听回调事件
     */
    public final void bindListeners() {
        // The close button closes at once when the listener returns 1; any other value, or no
        // listener, goes back instead.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int buttonAction = listener.resolveAction(presenter);
                    if (buttonAction == 1) {
                        close(0);
                    } else {
                        onBack();
                    }
                } else {
                    onBack();
                }
            }
        });
        // Registers the action label through the inherited helper.
        bindTextView(this.actionLabel);
        // An empty click listener makes this whole view clickable, so taps are consumed here and
        // do not reach views behind the banner.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 应用背景和前景图片到广告布局中。
     * 根据背景图片的宽高比和屏幕的宽高比来决定如何显示背景图片。
     *
     * @param ratio_image      广告布局的比例容器
     * @param backgroundImage  背景图片的Bitmap对象
     */
    public final void applyBackground(final RatioFrameLayout ratio_image, Bitmap backgroundImage) {
        // With a bitmap there are three cases. Portrait styles 9 to 17 and every landscape style
        // always add the image plus the k4x overlay on top. Other portrait styles add them only
        // when the ratio is below 1.6666666 or a side is under 150 px, and then also force that
        // ratio with centre crop. For example 1000x800 (1.25) is cropped to 1.667, while 1000x500
        // (2.0) adds nothing.
        if (backgroundImage != null) {
            float width = backgroundImage.getWidth();
            float height = backgroundImage.getHeight();
            if (layoutMode == 1) {
                if (styleType >= 9 && styleType <= 17) {
                    ImageView imageView = createImageView(getContext(), backgroundImage);
                    ratio_image.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    ImageView overlayImage = new ImageView(getContext());
                    overlayImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    overlayImage.setImageResource(R.drawable.k4x);
                    ratio_image.addView(overlayImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    if (width / height < 1.6666666f || width < 150 || height < 150) {
                        Logger.log(StringDecoder2.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 40) + 1.6666666f);
                        ratio_image.setRatio(1.6666666f);
                        ImageView imageView=createImageView(getContext(), backgroundImage);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ratio_image.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        ImageView overlayImage = new ImageView(getContext());
                        overlayImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        overlayImage.setImageResource(R.drawable.k4x);
                        ratio_image.addView(overlayImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
            } else { //横屏模式
                ImageView imageView = createImageView(getContext(), backgroundImage);
                ratio_image.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView overlayImage = new ImageView(getContext());
                overlayImage.setScaleType(ImageView.ScaleType.FIT_XY);
                overlayImage.setImageResource(R.drawable.k4x);
                ratio_image.addView(overlayImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            // Without a bitmap, the URL comes from getTitle. An empty image view and the overlay
            // are added at once and filled when the load finishes.
            String icon_url = getTitle();
            if (!TextUtils.isEmpty(icon_url)) {
                final ImageView imageView = createImageView(getContext(), null);
                ratio_image.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView overlayImage = new ImageView(getContext());
                overlayImage.setScaleType(ImageView.ScaleType.FIT_XY);
                overlayImage.setImageResource(R.drawable.k4x);
                ratio_image.addView(overlayImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loadImage(icon_url, new ImageLoader.CacheEntry() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        // Callbacks return early when the presenter is gone. A null bitmap or a
                        // failed load sets a decoded fallback colour on the frame instead.
                        if (null == presenter) {
                            Logger.warn(StringDecoder2.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 230));
                            return;
                        }
                        if (bitmap != null) {
                            Logger.log(StringDecoder2.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 202));
                            overlay.setIcon(bitmap);
                            imageView.setImageBitmap(bitmap);
                        } else {
                            Logger.log(StringDecoder2.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 225));
                            ratio_image.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 239)));
                        }
                    }

                    @Override
                    public void onFailed(String url, String reason) {
                        if (null == presenter) {
                            Logger.warn(StringDecoder.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 165));
                            return;
                        }
                        Logger.log(StringDecoder.decode(new byte[]{}, 88), StringDecoder2.decode(new byte[]{}, 192) + reason);
                        ratio_image.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 240)));
                    }
                });
            } else {
                // With no bitmap and no URL, only a decoded background colour is set.
                ratio_image.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 157)));
            }
        }
        Logger.log(StringDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 166));
    }

    public final void resolveLayout() {
        // Assigns styleType and picks its layout at once. Styles 9/10, 11/12 and 13/14 share
        // layouts, 19 to 23 reuse style 3's layout and 24 to 26 reuse the 11/12 layout. Any other
        // value, including 16 to 18, is reported and treated as style 3.
        switch (styleType = presenter.getLayoutType()) {
            case 1:
                layoutResId = R.layout.co;
                break;
            case 2:
                layoutResId = R.layout.yau;
                break;
            case 3:
                layoutResId = R.layout.dgb;
                break;
            case 4:
                layoutResId = R.layout.h84;
                break;
            case 5:
                layoutResId = R.layout.jz3;
                break;
            case 6:
                layoutResId = R.layout.urq;
                break;
            case 7:
                layoutResId = R.layout.igc;
                break;
            case 8:
                layoutResId = R.layout.f88;
                break;
            case 9:
            case 10:
                layoutResId = R.layout.q1_;
                break;
            case 11:
            case 12:
                layoutResId = R.layout.n_0;
                break;
            case 13:
            case 14:
                layoutResId = R.layout.rnh;
                break;
            case 15:
                layoutResId = R.layout.na8;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                layoutResId = R.layout.dgb;
                break;
            case 24:
            case 25:
            case 26:
                layoutResId = R.layout.n_0;
                break;
            default:
                presenter.report(StringDecoder.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 195));
                styleType = 3;
                layoutResId = R.layout.dgb;
        }
        // Inflated with no parent, so its layout params come from the addView call in setupViews.
        this.rootView = LayoutInflater.from(getContext()).inflate(layoutResId, null);

        if (!presenter.getCategory().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 13))
                || !presenter.getCategory().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 108))) {
            this.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 160)));
        }

    }

    /**
     * 调整顶部边距方法
     *
     * @param ratio_image RatioFrameLayout对象，代表需要调整顶部边距的布局
     */
    public final void adjustTopMargin(RatioFrameLayout ratio_image) {
        // Adds 44dp to the frame's existing top margin, so each call adds 44dp again. The casts
        // require the frame to have a RelativeLayout parent and wwi and pq1 to have LinearLayout
        // parents. wwi shrinks to its content and loses its weight, while pq1 fills the remaining
        // height. Only addContent calls this, for style 15.
        RelativeLayout.LayoutParams imagelp = (RelativeLayout.LayoutParams) ratio_image.getLayoutParams();
        imagelp.topMargin += DensityUtils.dpToPx(getContext(), 44);
        ratio_image.setLayoutParams(imagelp);

        RelativeLayout l1 = rootView.findViewById(R.id.wwi);
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) l1.getLayoutParams();
        lp1.height = LayoutParams.WRAP_CONTENT;
        lp1.weight = 0;
        l1.setLayoutParams(lp1);

        RelativeLayout l2 = rootView.findViewById(R.id.pq1);
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) l2.getLayoutParams();
        lp2.height = LayoutParams.MATCH_PARENT;
        l2.setLayoutParams(lp2);
    }

    /**
     * id = u93
     */
    public TextView getActionLabel() {
        return actionLabel;
    }

    /**
     * 将广告内容布局（contentView）添加到比例容器中显示。
     *
     * @param contentView 广告内容布局的View对象
     */
    @Override
    public void addContent(View contentView) {
        // The ratio is set to 1.6 before applyBackground, whose portrait branch may raise it to
        // 1.667. The background uses the overlay icon set by showSnapshot or an image load, or
        // loads from the title URL when it is null.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        ratioFrame.setRatio(1.6f);
        Logger.log(StringDecoder2.decode(new byte[]{}, 234), StringDecoder2.decode(new byte[]{}, 138) + 1.6f);
        applyBackground(ratioFrame, overlay.getIcon());
        // The content goes above the background layers, and the ad row is added after it so it
        // stays on top.
        ratioFrame.addView(contentView, layoutParams);

        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        ratioFrame.addView(adRow, textLayoutParams);
        addHeaderViews(adRow);
        if (styleType == 15) {
            adjustTopMargin(ratioFrame);
        }
    }

    public void setListener(Action listener) {
        // The listener is read on each close-button click, so setting it later still takes effect.
        this.listener = listener;
    }

    /**
     * 设置自身布局参数，始终返回 true。
     */
    @Override
    public boolean isReady() {
        // Reads a pixel top margin from decoded metadata keys; Integer.parseInt throws
        // NumberFormatException if the value is not an integer.
        if (!TextUtils.isEmpty(presenter.getMeta(StringDecoder2.decode(new byte[]{}, 87)))) {
            topMarginPx = Integer.parseInt(presenter.getMeta(StringDecoder.decode(new byte[]{}, 133)));
        }
        FrameLayout.LayoutParams content;
        // Two decoded categories make this view wrap its content; all others make it fill the
        // parent. It is centred either way.
        if (presenter.getCategory().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 253)) || presenter.getCategory().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 128))) {
            content = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            content = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        content.gravity = Gravity.CENTER;
        // With exactly one child and a positive margin, that child is moved to top centre, e.g.
        // topMarginPx 120 places it 120 px from the top.
        if (getChildCount() == 1 && topMarginPx > 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.getChildAt(0).getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = topMarginPx;
        }
        this.setLayoutParams(content);
        return true;
    }

    /**
     * 配置并设置广告部分的宽高比。
     *
     * @param ratio_image RatioFrameLayout对象，代表需要调整宽高比的布局
     * @param content     FrameLayout.LayoutParams对象，包含布局的大小和其他参数
     */
    public final void configureRatio(RatioFrameLayout ratio_image, FrameLayout.LayoutParams content) {
        // Reads the display size. A screen wider than tall is landscape (layoutMode 0), e.g.
        // 2400x1080, while a square or taller screen is portrait (1). The ratio frame is told the
        // mode either way.
        WindowManager wm = (WindowManager) getContext().getSystemService(StringDecoder.decode(new byte[]{}, 171));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        animationTarget = dm.heightPixels;

        if (screenWidth > animationTarget) { // 横屏
            Logger.log(StringDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 58));
            layoutMode = 0;
            ViewGroup.LayoutParams paramCover = ratio_image.getLayoutParams();
            paramCover.height = ViewGroup.LayoutParams.MATCH_PARENT;
            ratio_image.setLayoutParams(paramCover);
        } else { // 竖屏
            Logger.log(StringDecoder2.decode(new byte[]{}, 179), StringDecoder2.decode(new byte[]{}, 168));
            layoutMode = 1;
        }
        ratio_image.setScreenMode(layoutMode);
        //动态设置一个尺寸
        if (layoutMode == 0) { //横屏
            // Landscape only: the content wraps its width and fills its height, and styles 2 and 5
            // also let ka0 wrap its width.
            content.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            content.height = ViewGroup.LayoutParams.MATCH_PARENT;
            Logger.log(StringDecoder2.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 147));
            clickCount = 0;
            if (styleType == 2 || styleType == 5) {
                View light_bg = rootView.findViewById(R.id.ka0);
                if (null != light_bg) {
                    ViewGroup.LayoutParams layoutParams = light_bg.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    light_bg.setLayoutParams(layoutParams);
                }
            }
            // The listener runs before each draw; the size of the ratio frame is only known after
            // layout. Returning false cancels that frame's draw so the new params apply first. The
            // body runs three times in all, because the listener removes itself on the third pass
            // but still finishes it.
            ratio_image.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (clickCount > 1) {
                        ratio_image.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    ViewGroup.LayoutParams params = pulseView.getLayoutParams();
                    if (params != null) {
                        int paddingLeft = pulseView.getPaddingLeft();
                        int paddingRight = pulseView.getPaddingRight();
                        // sumWidth is the frame width plus the pulse view's side padding, plus
                        // 20dp of margins for styles 9 to 17. The target width is 90% of the root
                        // height.
                        int sumWidth = 0;
                        if (styleType >= 9 && styleType <= 17) {
                            int mar = DensityUtils.dpToPx(getContext(), 10);
                            sumWidth = paddingLeft + ratio_image.getWidth() + paddingRight + mar * 2;
                        } else {
                            sumWidth = paddingLeft + ratio_image.getWidth() + paddingRight;
                        }
                        int gameHeight = rootView.getHeight() * 9 / 10;

                        ViewGroup.LayoutParams contentLp = ratio_image.getLayoutParams();
                        Logger.log(StringDecoder.decode(new byte[]{}, 38), StringDecoder2.decode(new byte[]{}, 63) + sumWidth + StringDecoder.decode(new byte[]{}, 37) + ratio_image.getHeight() + StringDecoder2.decode(new byte[]{}, 209) + ratio_image.getRatio());
                        Logger.log(StringDecoder2.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 135) + sumWidth + StringDecoder2.decode(new byte[]{}, 171) + gameHeight);
                        // A frame narrower than the target is widened to it. For example, with
                        // root height 1000 the target is 900; a 600-wide frame with no padding,
                        // outside styles 9 to 17, becomes 900 wide with ratio 900 divided by its
                        // height.
                        if (sumWidth < gameHeight) {
                            if (styleType < 9 || styleType > 17) {
                                contentLp.width = gameHeight - paddingLeft - paddingRight;
                            } else {
                                contentLp.width = gameHeight - paddingLeft - paddingRight - DensityUtils.dpToPx(getContext(), 10) * 2;
                            }
                            Logger.log(StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 7) + contentLp.width);
                            ratio_image.setRatio(contentLp.width / (float) ratio_image.getHeight());
                            ratio_image.setLayoutParams(contentLp);
                            sumWidth = gameHeight;
                        } else {
                            // A wide enough frame whose actual ratio differs from its set ratio by
                            // more than 1 is resized to height times ratio, and the ratio is reset
                            // to 0. For example, height 500, ratio 1.6 and width 1400 give 2.8
                            // against 2.6, so the width becomes 800. A later pass then finds ratio
                            // 0 and sets width to height times 1.6 with ratio 1.6.
                            float windowRatio = ratio_image.getWidth() / (float) ratio_image.getHeight();
                            // 判断比例是否超出范围
                            if (ratio_image.getRatio() != 0 && (windowRatio > ratio_image.getRatio() + 1 || windowRatio < ratio_image.getRatio() - 1)) {
                                Log.d(StringDecoder.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 130) + ratio_image.getRatio());
                                contentLp.width = (int) (ratio_image.getHeight() * ratio_image.getRatio());
                                ratio_image.setRatio(0);
                                ratio_image.setLayoutParams(contentLp);
                                if (styleType < 9 || styleType > 17) {
                                    sumWidth = contentLp.width + paddingLeft + paddingRight;
                                } else {
                                    sumWidth = contentLp.width + paddingLeft + paddingRight + DensityUtils.dpToPx(getContext(), 10) * 2;
                                }
                            } else if (ratio_image.getRatio() == 0) {
                                Log.d(StringDecoder.decode(new byte[]{}, 51), StringDecoder.decode(new byte[]{}, 147) + ratio_image.getRatio());
                                contentLp.width = (int) (ratio_image.getHeight() * 1.6);
                                ratio_image.setRatio(1.6f);
                                ratio_image.setLayoutParams(contentLp);
                                Log.d(StringDecoder.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 97) + contentLp.width + StringDecoder.decode(new byte[]{}, 40) + contentLp.height);
                                if (styleType < 9 || styleType > 17) {
                                    sumWidth = contentLp.width + paddingLeft + paddingRight;
                                } else {
                                    sumWidth = contentLp.width + paddingLeft + paddingRight + DensityUtils.dpToPx(getContext(), 10) * 2;
                                }
                            } else if (ratio_image.getRatio() == 0) {
                                Logger.error(StringDecoder.decode(new byte[]{}, 176), StringDecoder2.decode(new byte[]{}, 158) + ratio_image.getRatio());
                                contentLp.width = (int) (ratio_image.getHeight() * 1.6);
                                ratio_image.setRatio(1.6f);
                                ratio_image.setLayoutParams(contentLp);
                                Logger.error(StringDecoder.decode(new byte[]{}, 222), StringDecoder2.decode(new byte[]{}, 193) + contentLp.width + StringDecoder2.decode(new byte[]{}, 72) + contentLp.height);
                                if (styleType < 9 || styleType > 17) {
                                    sumWidth = contentLp.width + paddingLeft + paddingRight;
                                } else {
                                    sumWidth = contentLp.width + paddingLeft + paddingRight + DensityUtils.dpToPx(getContext(), 10) * 2;
                                }
                            } else if (ratio_image.getRatio() == 0) {
                                Logger.error(StringDecoder2.decode(new byte[]{}, 236), StringDecoder2.decode(new byte[]{}, 13) + ratio_image.getRatio());
                                contentLp.width = (int) (ratio_image.getHeight() * 1.6);
                                ratio_image.setRatio(1.6f);
                                ratio_image.setLayoutParams(contentLp);
                                Logger.error(StringDecoder2.decode(new byte[]{}, 1), StringDecoder2.decode(new byte[]{}, 83) + contentLp.width + StringDecoder.decode(new byte[]{}, 175) + contentLp.height);
                                if (styleType < 9 || styleType > 17) {
                                    sumWidth = contentLp.width + paddingLeft + paddingRight;
                                } else {
                                    sumWidth = contentLp.width + paddingLeft + paddingRight + DensityUtils.dpToPx(getContext(), 10) * 2;
                                }
                            }
                        }
                        // The pulse view takes the computed total width and fills its parent's
                        // height.
                        params.width = sumWidth;
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        pulseView.setLayoutParams(params);
                    }
                    clickCount++;

                    return false;
                }
            });
        }

    }

    @Override
    public void close(int delayMillis) {
        // Passes the delay straight to the base class; the close button uses 0.
        super.close(delayMillis);
    }

    public RatioFrameLayout getRatioFrame() {
        return ratioFrame;
    }
    @Override
    public void onBack() {
        // Delegates to the base class; the close button uses this whenever the listener does not
        // return 1.
        super.onBack();
    }

    @Override
    public void onClick() {
        // After the base click handling, styles 19 to 21 enlarge the close button to 25dp. Any
        // exception is swallowed.
        super.onClick();
        try {
            if (styleType == 19 || styleType == 20 || styleType == 21 ) {
                int btnSize = DensityUtils.dpToPx(getContext(), 25);
                ViewGroup.LayoutParams closeLP = closeButton.getLayoutParams();
                closeLP.width = closeLP.height = btnSize;
                closeButton.setLayoutParams(closeLP);
                Logger.log(StringDecoder.decode(new byte[]{}, 244), StringDecoder2.decode(new byte[]{}, 138));
            }
        } catch (Exception e) {

        }
    }

    /**
     * 设置关闭按钮尺寸。
    */
    public final void applyCloseButtonSize() {
        // Close-button sizes by style: 19 is 11dp, 20 and 23 are 15dp, 21 is 20dp and 22 is 10dp.
        // Any other style keeps the layout's own size.
        int closeBtnSize = 0;
        if (styleType == 19) {
            closeBtnSize = DensityUtils.dpToPx(getContext(), 11);
            Logger.log(StringDecoder2.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 14));
        } else {

            if ((styleType == 20 || styleType == 23)) {
                closeBtnSize = DensityUtils.dpToPx(getContext(), 15);
                Logger.log(StringDecoder.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 7));
            } else if (styleType == 21) {
                closeBtnSize = DensityUtils.dpToPx(getContext(), 20);
                Logger.log(StringDecoder.decode(new byte[]{}, 97), StringDecoder2.decode(new byte[]{}, 25));
            } else if (styleType == 22) {
                closeBtnSize = DensityUtils.dpToPx(getContext(), 10);
                Logger.log(StringDecoder2.decode(new byte[]{}, 231), StringDecoder2.decode(new byte[]{}, 210));
            } else {
                Logger.log(StringDecoder2.decode(new byte[]{}, 225), StringDecoder2.decode(new byte[]{}, 71));
            }
        }

        if (closeBtnSize > 0) {
            try {
                ViewGroup.LayoutParams closeLP = closeButton.getLayoutParams();
                closeLP.width = closeLP.height = closeBtnSize;
                closeButton.setLayoutParams(closeLP);

                // Only when a size was set: a type name equal to a decoded name sets right gravity
                // on overlayFrame's params. Exceptions such as a null type name or a
                // non-LinearLayout parent are printed and ignored.
                String typeName = presenter.getTypeName().toLowerCase();
                if (!TextUtils.isEmpty(typeName) && StringDecoder2.decode(new byte[]{}, 151).equals(typeName)) {
                    if (overlayFrame != null) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) overlayFrame.getLayoutParams();
                        lp.gravity = Gravity.RIGHT;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // overlayFrame is always hidden here; setupViews or showMessage reveals it later, at once
        // or after the timeout.
        if (overlayFrame != null) {
            overlayFrame.setVisibility(INVISIBLE);
        }
    }

    /**
     * Decides the close-button action for the presenter's slot: 1 closes immediately, any other
     * value goes back.
     */
    public interface Action {
        int resolveAction(AdSlot slot);
    }

    public List<View> getChildViews() {
        // Returns the inherited list itself, so changes by callers affect the views registered
        // here.
        return childViews;
    }
}
