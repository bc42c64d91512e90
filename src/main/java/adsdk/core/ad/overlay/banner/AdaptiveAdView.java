/*
 * Builds a banner-like ad overlay in one of two layouts chosen from the presenter's style: styles
 * 9, 10 and 11 get a code-built frame with the overlay's ad view and a close icon, and every other
 * style inflates a layout resource with title, caption, headline and a ratio box for the picture.
 * isReady() later sets this view's height from the same style and returns true only for the
 * inflated layout, which show() uses to choose between the base's normal display and its message
 * path. Ad content arrives through addContent or showSnapshot, both of which first lay a cropped
 * image under a mask drawable into the ratio box and then add the content above it. The bitmap
 * kept in blurredBitmap is owned here and recycled on onBack().
 */
package adsdk.core.ad.overlay.banner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ex.wdyly.vivo.R;
import com.widget.RatioFrameLayout;

import adsdk.core.nativead.proxy.AdSlot;
import adsdk.core.nativead.proxy.AdHost;
import app.ad.overlay.AdLayout;
import app.ad.overlay.AdOverlayImpl;
import app.popup.BaseSourceView;
import image.cache.ImageLoader;
import app.asset.cipher.Logger;
import app.logging.core.output.DensityUtils;
import stringguard.runtime.core.codec.impl.StringCodec;
import stringguard.runtime.core.codec.impl.TextCodec;

public class AdaptiveAdView extends BaseSourceView { // Adaptive ad overlay.

    /**
     * Created in code for the legacy styles and found in the inflated layout otherwise;
     * bindListeners() makes a click on it run onBack().
     */
    public ImageView closeButton;
    /**
     * The R.id.l29 group of the inflated layout, handed to addHeaderViews after content is added;
     * the legacy styles never assign it.
     */
    public LinearLayout currentPayId;
    /**
     * Root container of whichever layout setupViews() built; the AdLayout builder is created on
     * it.
     */
    public ViewGroup channelId;
    /**
     * Height in pixels, set by isReady() from the dp value chosen for the current style.
     */
    public int adHeight;
    /**
     * The text view that carries the title: R.id.vf for style 4 and R.id.u93 for the other
     * inflated styles; showMessage animates it, and it stays null for the legacy styles.
     */
    public TextView vivoPrivilegeCallback;
    /**
     * Shows the overlay's caption, or a fixed text when the caption is empty; isReady() sets its
     * line count only for the default style.
     */
    public TextView downloadCallback;
    /**
     * Shows the overlay's headline; isReady() sets its line count for every inflated style.
     */
    public TextView captionView;
    /**
     * Ratio-keeping box that holds the backdrop image, its mask and then the ad content on top.
     */
    public RatioFrameLayout privilegeCallback;
    /**
     * Style read from the presenter in setupViews(); isReady() switches on it again, so
     * setupViews() must run first.
     */
    public int lastSwitchKey;
    /**
     * Bitmap shown as the backdrop; this view owns it and recycles it in onBack().
     */
    public Bitmap blurredBitmap;

    public AdaptiveAdView(Context context, AdOverlayImpl overlay) {
        super(context, overlay);
        StringCodec.decode(new byte[]{}, 71);
    }

    // Accessors used by the image loading callback.
    public static AdSlot getSlot(AdaptiveAdView view) {
        // Both slot accessors return the same presenter field; the image loader callbacks use them
        // to do nothing when the presenter is null.
        return view.presenter;
    }

    public static Bitmap getBlurredBitmap(AdaptiveAdView view) {
        return view.blurredBitmap;
    }

    public static AdSlot getPendingSlot(AdaptiveAdView view) {
        return view.presenter;
    }

    /**
     * Returns the stored bitmap so the call can be used inside an expression.
     */
    public static Bitmap setBlurredBitmap(AdaptiveAdView view, Bitmap bitmap) {
        view.blurredBitmap = bitmap;
        return bitmap;
    }

    @Override
    public void setupViews() {
        // Stored before a layout is chosen because isReady() reads it again later.
        lastSwitchKey = presenter.getStyle();

        // Only 9, 10 and 11 go to the code-built layout; every other value, unknown ones included,
        // inflates the resource layout.
        if (lastSwitchKey == 9
                || lastSwitchKey == 10
                || lastSwitchKey == 11) {
            setupLegacyViews();
        } else {
            setupInflatedViews();
        }

        // Registers this whole view, not an inner card, in the inherited child list.
        childViews.add(this);
        // Runs after either layout so the fields it reads are assigned; for the legacy styles
        // vivoPrivilegeCallback stays null and its binding is skipped.
        bindListeners();
    }

    public final void setupLegacyViews() {
        channelId = new FrameLayout(getContext());
        addView(channelId, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // In this layout only the container wrapping the ad view carries R.id.hax, the id the
        // builder records as its margin target.
        AdLayout.Builder builder = new AdLayout.Builder(channelId);
        builder.setMargin(R.id.hax);
        // Kept in the inherited builder field; show() builds it on the message path.
        this.builder = builder;

        // The close icon's side length; half of it also offsets the ad container from the top-left
        // corner, so the icon overlaps that corner.
        int buttonSize = DensityUtils.dpToPx(getContext(), 18);
        
        if (overlay.getAdView() != null) {
            View root = overlay.getAdView();
            try {
                // An Android view can have only one parent, so the ad view is detached from any
                // earlier parent before being added; a failure while detaching is printed and
                // ignored.
                if (root.getParent() != null) ((ViewGroup) root.getParent()).removeView(root);
            } catch (Throwable ignored) { ignored.printStackTrace(); }

            FrameLayout fyContainer = new FrameLayout(getContext());
            fyContainer.setId(R.id.hax);
            int adLogoSize = DensityUtils.dpToPx(getContext(), 2);
            FrameLayout.LayoutParams fyParam = new FrameLayout.LayoutParams(adLogoSize, adLogoSize);
            fyParam.gravity = Gravity.TOP | Gravity.LEFT;
            fyParam.leftMargin = buttonSize / 2;
            fyParam.topMargin = buttonSize / 2;
            fyContainer.addView(root);

            channelId.addView(fyContainer, fyParam);
        }

        // Added after the ad container, so within the same frame it draws on top of it.
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeParam = new FrameLayout.LayoutParams(buttonSize, buttonSize);
        closeParam.gravity = Gravity.LEFT | Gravity.TOP;
        channelId.addView(closeButton, closeParam);
    }

    public final void bindListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBack();
                }
            });
        }

        // Setting even an empty click listener makes this view clickable, so it consumes taps
        // instead of letting them reach the views beneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        if (vivoPrivilegeCallback != null) {
            bindTextView(vivoPrivilegeCallback);
        }
    }

    @Override
    public void show(AdHost overlay) {
        // A view that is already attached to a parent is not shown again: the call logs, reports
        // through the presenter and returns.
        if (getParent() != null) {
            Logger.e(StringCodec.decode(new byte[]{}, 92),
                    TextCodec.decode(new byte[]{}, 76) + this);
            presenter.report(StringCodec.decode(new byte[]{}, 6),
                    TextCodec.decode(new byte[]{}, 227), "", "");
            return;
        }

        // isReady() also sets this view's height, so it runs before either branch; it is true only
        // for the inflated styles.
        if (isReady()) {
            super.show(overlay);
        } else {
            // The legacy styles take the message path instead: the flag is set, the builder's
            // layout is applied if a builder was made, and showMessage runs with this view's
            // label.
            moreGameCallback = true;
            if (builder != null) applyStyle(builder.build());
            showMessage(overlay, getLabel());
        }
    }

    @Override
    public void onBack() {
        // After the base handles back, the backdrop bitmap is recycled and the field cleared, so a
        // second onBack() finds null and skips this step.
        super.onBack();
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }
    }

    public final void setupInflatedViews() {
        AdLayout.Builder builder;
        String text;
        View barView;

        // Inflated with no parent and then added with full-size params; the later findViewById
        // calls search inside it through this view.
        ViewGroup insetParent = (ViewGroup) LayoutInflater.from(getContext()).inflate(
                R.layout.ioe, null);
        addView(insetParent, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // channelId now points at the inflated root, just as it points at the code-built frame on
        // the legacy path.
        channelId = insetParent;

        downloadCallback = findViewById(R.id.nov);
        captionView = findViewById(R.id.p0j);
        closeButton = findViewById(R.id.rn1);
        currentPayId = findViewById(R.id.l29);
        privilegeCallback = findViewById(R.id.hax);

        // The bar whose width is set further down according to the style.
        barView = findViewById(R.id.jsj);

        // The builder is told which ids take the margin and gravity roles; the width role is
        // chosen below by style.
        builder = new AdLayout.Builder(insetParent);
        builder.setMargin(R.id.hax);
        builder.setGravity(R.id.l29);
        this.builder = builder;

        // Default title text, replaced by the overlay's title when that title is non-empty.
        text = TextCodec.decode(new byte[]{}, 169);
        if (!TextUtils.isEmpty(overlay.getTitle()))
            text = overlay.getTitle();

        // The caption and headline views are each shown only when the matching overlay text is
        // non-empty.
        if (!TextUtils.isEmpty(overlay.getCaption())) {
            downloadCallback.setVisibility(View.VISIBLE);
            downloadCallback.setText(overlay.getCaption());
        } else {
            downloadCallback.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(overlay.getHeadline())) {
            captionView.setVisibility(View.VISIBLE);
            captionView.setText(overlay.getHeadline());
        } else {
            captionView.setVisibility(View.GONE);
        }

        // An empty caption does not leave the caption view hidden: it is shown again with a fixed
        // text, so after this block downloadCallback is always visible.
        if (TextUtils.isEmpty(overlay.getCaption())) {
            downloadCallback.setVisibility(View.VISIBLE);
            downloadCallback.setText(
                    StringCodec.decode(new byte[]{}, 75)
            );
        }

        // Style 4 uses R.id.vf and stretches the bar to full width; any other inflated style uses
        // R.id.u93 and wraps the bar to its content. The chosen view is also given to the builder
        // as the width target.
        ViewGroup.LayoutParams lp = barView.getLayoutParams();
        if (lastSwitchKey == 4) {
            vivoPrivilegeCallback = findViewById(R.id.vf);
            builder.setWidth(R.id.vf);
            lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            vivoPrivilegeCallback = findViewById(R.id.u93);
            builder.setWidth(R.id.u93);
            lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        }

        // Whichever title view was picked is forced visible and given the title text.
        vivoPrivilegeCallback.setVisibility(View.VISIBLE);
        vivoPrivilegeCallback.setText(text);
        // Setting the params again makes the changed width take effect, since editing them in
        // place does not request a new layout.
        barView.setLayoutParams(lp);

        String secondaryText = presenter.getSecondaryText();
        // Only when the presenter's secondary text equals one fixed value is the close button
        // aligned to the parent's right edge; the cast requires the inflated layout to place that
        // button inside a RelativeLayout.
        if (!TextUtils.isEmpty(secondaryText) && StringCodec.decode(new byte[]{}, 43).equals(secondaryText)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
        }
    }

    // Sets the overlay height for the current style; false for the styles using the legacy layout.
    @Override
    public boolean isReady() {
        // Worked through: style 1 gives 2 headline lines and 80 dp, 2 gives 2 lines and 100 dp, 3
        // gives 3 lines and 120 dp, and 4 gives 3 lines and 150 dp; 9, 10 and 11 give 50, 80 and
        // 100 dp; any other style sets one line on both text views and 50 dp.
        boolean versioned = false;
        int h = 100;
        switch (lastSwitchKey) {
            // Only the inflated styles touch captionView and downloadCallback, because the legacy
            // layout never assigns them.
            case 1:
                captionView.setLines(2);
                versioned = true;
                h = 80;
                break;
            case 2:
                captionView.setLines(2);
                versioned = true;
                break;
            case 3:
                captionView.setLines(3);
                versioned = true;
                h = 120;
                break;
            case 4:
                captionView.setLines(3);
                versioned = true;
                h = 150;
                break;

            // The legacy styles set only a height, since their text views are null.
            case 9:
                h = 50;
                break;

            case 10:
                h = 80;
                break;

            case 11:
                break;

            default:
                downloadCallback.setLines(1);
                captionView.setLines(1);
                versioned = true;
                h = 50;
                break;
        }
        // The view's params are replaced outright with full width by the computed height each time
        // this runs, dropping any earlier layout params.
        adHeight = DensityUtils.dpToPx(getContext(), h);
        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                adHeight
        ));
        return versioned;
    }

    public final void setupBlurBackground(RatioFrameLayout container, final Bitmap pngBitmap) {
        ImageView blurredImage;
        ImageView mask;
        // With a bitmap, it is shown center-cropped to fill the box, with the k4x drawable
        // stretched over it as a mask; both are added before the content, so the content later
        // draws above them.
        if (pngBitmap != null) {
            Logger.d(StringCodec.decode(new byte[]{}, 46), StringCodec.decode(new byte[]{}, 240));

            pngBitmap.getWidth();
            pngBitmap.getHeight();

            blurredImage = createImageView(getContext(), pngBitmap);

            blurredImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(blurredImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            mask = new ImageView(getContext());
            mask.setScaleType(ImageView.ScaleType.FIT_XY);
            mask.setImageResource(R.drawable.k4x);
            container.addView(mask, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            // Without a bitmap, getTitle() is used as the image address: the empty image view and
            // the mask are added at once, and the picture is filled in when the loader calls back.
            String imageURL = getTitle();
            if (!TextUtils.isEmpty(imageURL)) {
                Logger.d(TextCodec.decode(new byte[]{}, 21), StringCodec.decode(new byte[]{}, 160));

                blurredImage = createImageView(getContext(), null);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );
                params.gravity = Gravity.CENTER;
                container.addView(blurredImage, params);

                mask = new ImageView(getContext());
                mask.setScaleType(ImageView.ScaleType.FIT_XY);
                mask.setImageResource(R.drawable.k4x);
                container.addView(mask, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                ));

                loadImage(imageURL, new ImageLoader.CacheEntry() {
                    @Override
                    public void onLoaded(String url, final Bitmap bitmap) {
                        // The loader calls back later; each callback checks the presenter first
                        // and does nothing when it is null.
                        if (getSlot(AdaptiveAdView.this) == null) {
                            Logger.e(TextCodec.decode(new byte[]{}, 27), StringCodec.decode(new byte[]{}, 38));
                            return;
                        }

                        // A null bitmap gives the box a fixed background colour instead; a loaded
                        // bitmap becomes the owned backdrop that onBack() recycles.
                        if (bitmap == null) {
                            Logger.w(TextCodec.decode(new byte[]{}, 155), TextCodec.decode(new byte[]{}, 126));
                            container.setBackgroundColor(Color.parseColor(TextCodec.decode(new byte[]{}, 21)));
                            return;
                        } else {
                            Logger.w(TextCodec.decode(new byte[]{}, 212), TextCodec.decode(new byte[]{}, 152));
                            setBlurredBitmap(AdaptiveAdView.this, bitmap);
                            blurredImage.setImageBitmap(getBlurredBitmap(AdaptiveAdView.this));
                        }
                    }

                    @Override
                    public void onFailed(String url, String msg) {
                        if (getPendingSlot(AdaptiveAdView.this) == null) {
                            Logger.e(TextCodec.decode(new byte[]{}, 29), TextCodec.decode(new byte[]{}, 70));
                            return;
                        } else {
                            Logger.w(StringCodec.decode(new byte[]{}, 153),
                                    StringCodec.decode(new byte[]{}, 197) + msg);
                            // A failed load also ends with a fixed background colour, and the
                            // empty image view stays in place.
                            container.setBackgroundColor(Color.parseColor(TextCodec.decode(new byte[]{}, 36)));
                        }
                    }
                });
            } else {
                // No bitmap and no address: the box gets only a fixed background colour.
                Logger.d(StringCodec.decode(new byte[]{}, 119), StringCodec.decode(new byte[]{}, 70));
                container.setBackgroundColor(Color.parseColor(
                        TextCodec.decode(new byte[]{}, 243)
                ));
            }
        }

        Logger.w(StringCodec.decode(new byte[]{},
                141), TextCodec.decode(new byte[]{}, 239));
    }

    @Override
    public void showSnapshot(Bitmap bitmap) {
        FrameLayout.LayoutParams layoutParams;
        ImageView snapshot = new ImageView(getContext());
        snapshot.setScaleType(ImageView.ScaleType.CENTER_CROP);
        snapshot.setImageBitmap(bitmap);
        snapshot.setId(R.id.q0d);

        // Width over height in float, e.g. a 640 by 400 bitmap gives 1.6, the same ratio
        // addContent uses; a zero height gives Infinity rather than an exception.
        final float ratio = bitmap.getWidth() * 1f / bitmap.getHeight();
        privilegeCallback.setRatio(ratio);

        layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        layoutParams.gravity = Gravity.CENTER;

        // The backdrop is a mutable RGB_565 copy rather than the snapshot itself, so recycling it
        // in onBack() leaves the snapshot's bitmap alone.
        blurredBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        setupBlurBackground(privilegeCallback, blurredBitmap);

        // The snapshot is added after the backdrop, so it draws on top of the image and its mask.
        privilegeCallback.addView(snapshot, layoutParams);

        int n = privilegeCallback.getChildCount();
        Logger.d(TextCodec.decode(new byte[]{}, 112), StringCodec.decode(new byte[]{}, 96) + n);
        // Header views go in last, into the R.id.l29 group.
        addHeaderViews(currentPayId);
    }

    @Override
    public void addContent(View content) {
        // A fixed 1.6 ratio takes the place of the one showSnapshot derives from a bitmap.
        final float ratio = 1.6F;
        final int margin = DensityUtils.dpToPx(getContext(), 4);

        FrameLayout.LayoutParams layoutParams;
        privilegeCallback.setRatio(ratio);
        layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.rightMargin = margin;
        layoutParams.gravity = Gravity.CENTER;

        // The backdrop comes from overlay.getImage(); when that is null, setupBlurBackground falls
        // back to loading from getTitle().
        setupBlurBackground(privilegeCallback, overlay.getImage());
        // Added after the backdrop so it draws above it, full width less a 4 dp right margin and
        // centred.
        privilegeCallback.addView(content, layoutParams);

        Logger.d(TextCodec.decode(new byte[]{}, 153), StringCodec.decode(new byte[]{}, 240));
        addHeaderViews(currentPayId);
    }

    @Override
    public String getLabel() {
        return StringCodec.decode(new byte[]{}, 209);
    }

    @Override
    public void showMessage(AdHost overlay, String message) {
        super.showMessage(overlay, message);
        // The legacy styles have no title view, so they get the base message without the pulse.
        if (vivoPrivilegeCallback == null) return;

        // Two animators on the title view run the same 1.0, 0.8, 1.0 sequence together over 1000
        // ms; a repeat count of -1 equals ValueAnimator.INFINITE, and the set is kept in the
        // inherited animator field.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(vivoPrivilegeCallback, StringCodec.decode(new byte[]{}, 213), 1.0f, 0.8f, 1.0f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(vivoPrivilegeCallback, StringCodec.decode(new byte[]{}, 177), 1.0f, 0.8f, 1.0f);
        objectAnimatorX.setRepeatCount(-1);
        objectAnimatorY.setRepeatCount(-1);
        animatorSet.setDuration(1000);
        animatorSet.play(objectAnimatorX).with(objectAnimatorY);
        animator = animatorSet;
        animatorSet.start();
    }
}
