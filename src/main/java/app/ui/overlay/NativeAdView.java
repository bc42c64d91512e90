/*
 * Builds and sizes a full-screen overlay ad. setupViews chooses a layout resource from the
 * presenter's layout index and records the display size. It inflates that layout, looks up the
 * child views, fills in title, body and caption text with fallbacks, and registers ids and views
 * with the AdLayout builder and childViews. isReady reads position and size values from presenter
 * config and clamps them to the screen. It then sizes text and children for the chosen layout
 * type, applies the result to this view and writes the final numbers back to the presenter, so it
 * depends on fields that setupViews sets. showSnapshot or addContent then fills ratioLayout with a
 * background from setupBackground and the ad content, and showMessage reveals downloadCallback,
 * whose tap runs onBack.
 */
package app.ui.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ex.wdyly.vivo.R;
import com.widget.RatioFrameLayout;

import stringguard.runtime.core.codec.impl.StringBank;
import stringguard.runtime.core.codec.impl.StringTable;
import app.logging.core.output.DensityUtils;
import image.cache.ImageLoader;
import app.asset.cipher.Logger;
import app.ad.overlay.AdLayout;
import app.ad.overlay.AdOverlay;
import app.ad.overlay.AdOverlayImpl;
import app.popup.BaseSourceView;
import adsdk.core.nativead.proxy.AdHost;

/**
 * Overlay ad with layout selection.
 */
public class NativeAdView extends BaseSourceView {

    /**
     * Root of the inflated layout; every child lookup goes through it, and setupViews adds it to
     * this view.
     */
    public ViewGroup channelId;
    /**
     * 0–6 once resolveLayout has run; isReady branches on it to size the children.
     */
    public int layoutType;
    public int layoutRes;

    public ImageView downloadCallback;
    public RatioFrameLayout ratioLayout;

    /**
     * pluginHost is the display width and screenHeight the display height, in pixels, both set in
     * setupViews before isReady reads them.
     */
    public int pluginHost;
    public int screenHeight;

    /**
     * exitGameHost is the top margin and payAction the left margin, both in pixels; isReady
     * computes them with adWidth and adHeight and writes all four to the presenter.
     */
    public int exitGameHost;
    public int payAction;
    public int adWidth;
    public int adHeight;

    public TextView vivoPrivilegeCallback;
    public TextView captionView;

    public ImageView privilegeCallback;
    /**
     * Released in onBack; holds either the bitmap loaded in setupBackground or the RGB_565 copy
     * made in showSnapshot.
     */
    public Bitmap snapshot;
    public Bitmap backgroundBitmap;

    public TextView lastSwitchKey;
    public LinearLayout currentPayId;

    public NativeAdView(Context context, AdOverlayImpl callback) {
        super(context, callback);
    }

    /**
     * Three cases: a given bitmap is center-cropped under a full-size mask drawable. With no
     * bitmap, a non-empty getTitle() value is loaded as an image URL; an empty one leaves only a
     * solid background color.
     */
    public final void setupBackground(RatioFrameLayout container, Bitmap bmp) {
        if (bmp != null) {
            bmp.getWidth();
            bmp.getHeight();
            ImageView bgImage = createImageView(getContext(), bmp);
            bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(bgImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            ImageView mask = new ImageView(getContext());
            mask.setScaleType(ImageView.ScaleType.FIT_XY);
            mask.setImageResource(R.drawable.k4x);
            container.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // This value goes to loadImage as the image address, so an empty one skips loading
            // entirely.
            String imgUrl = getTitle();
            if (!TextUtils.isEmpty(imgUrl)) {
                final ImageView defaultImg = createImageView(getContext(), null);

                FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                container.addView(defaultImg, fl);

                // The mask is added right after the empty placeholder so it stays above the
                // picture that arrives later; stacking order is fixed when addView runs, not when
                // the bitmap is set.
                ImageView mask = new ImageView(getContext());
                mask.setScaleType(ImageView.ScaleType.FIT_XY);
                mask.setImageResource(R.drawable.k4x);

                container.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                loadImage(imgUrl, new ImageLoader.CacheEntry() {
                    @Override
                    public void onLoaded(String id, Bitmap bit) {
                        // A null presenter means the result comes too late to use, so the views
                        // are left untouched.
                        if (presenter == null) {
                            Logger.i(StringTable.decode(new byte[]{}, 35),
                                    StringBank.decode(new byte[]{}, 39));
                            return;
                        }
                        // A successful load that still yields no bitmap falls back to a solid
                        // color, as a failed load does.
                        if (bit == null) {
                            Logger.w(StringBank.decode(new byte[]{}, 195),
                                    StringBank.decode(new byte[]{}, 162));
                            container.setBackgroundColor(Color.parseColor(StringTable.decode(new byte[]{}, 192)));
                            return;
                        }
                        Logger.w(StringTable.decode(new byte[]{}, 143),
                                StringBank.decode(new byte[]{}, 30));
                        // Kept in snapshot so onBack can recycle it.
                        snapshot = bit;
                        defaultImg.setImageBitmap(snapshot);
                    }

                    @Override
                    public void onFailed(String id, String msg) {
                        if (presenter == null) {
                            Logger.i(StringBank.decode(new byte[]{}, 170),
                                    StringBank.decode(new byte[]{}, 129));
                            return;
                        }
                        Logger.w(StringBank.decode(new byte[]{}, 87),
                                StringBank.decode(new byte[]{}, 115) + msg);
                        container.setBackgroundColor(Color.parseColor(StringTable.decode(new byte[]{}, 238)));
                    }
                });
            } else {
                container.setBackgroundColor(Color.parseColor(StringBank.decode(new byte[]{}, 229)));
            }
        }
        Logger.w(StringBank.decode(new byte[]{}, 216),
                StringBank.decode(new byte[]{}, 44));
    }

    /**
     * Maps the presenter's index to a layout resource. Any index outside 0–6, for example 9,
     * becomes type 0 with R.layout.v48, so isReady always sees a known type.
     */
    public final void resolveLayout() {
        layoutType = presenter.getLayoutIndex();
        switch (layoutType) {
            case 0:
                layoutRes = R.layout.v48;
                break;
            case 1:
                layoutRes = R.layout.bh_;
                break;
            case 2:
                layoutRes = R.layout.sg0;
                break;
            case 3:
                layoutRes = R.layout.arv;
                break;
            case 4:
                layoutRes = R.layout.a7q;
                break;
            case 5:
                layoutRes = R.layout.djm;
                break;
            case 6:
                layoutRes = R.layout.puy;
                break;
            default:
                layoutType = 0;
                layoutRes = R.layout.v48;
                break;
        }
    }

    @Override
    public void onBack() {
        Logger.i(StringBank.decode(new byte[]{}, 35),
                StringTable.decode(new byte[]{}, 13) + presenter.getLayoutKey());

        // The isRecycled check and the null reset make a second call harmless. The bitmap passed
        // to showSnapshot itself is not recycled here, only its copy.
        super.onBack();
        if (snapshot != null && !snapshot.isRecycled()) {
            snapshot.recycle();
            snapshot = null;
        }
    }

    @Override
    public boolean isReady() {
        try {
            Logger.w(StringBank.decode(new byte[]{}, 245),
                    StringTable.decode(new byte[]{}, 144) + presenter.getLayoutKey());

            // Missing or non-numeric config values make parseInt throw; the catch at the end
            // reports this and returns false.
            adWidth = Integer.parseInt(presenter.getConfigValue(StringBank.decode(new byte[]{}, 77)));
            payAction = Integer.parseInt(presenter.getConfigValue(StringBank.decode(new byte[]{}, 45)));
            int maxHeight = Integer.parseInt(presenter.getConfigValue(StringBank.decode(new byte[]{}, 99)));
            // This value is used as the top offset of the ad, not as a height.
            exitGameHost = maxHeight;

            // Shrink the ad when it would reach past the bottom of the screen
            if (adWidth + maxHeight > screenHeight && maxHeight <= screenHeight) {
                // Example: screen 1080x1600, top 600, width 1200. Since 1800 > 1600, the width
                // becomes 1000 and the left margin becomes (1080 - 1000) / 2 = 40, centering the
                // ad horizontally.
                adWidth = screenHeight - maxHeight;
                payAction = (pluginHost - adWidth) / 2;
            } else if (maxHeight > screenHeight) {
                // A top offset past the screen cannot be clamped, so the ad is reported and
                // refused before any view is touched.
                presenter.report(StringBank.decode(new byte[]{}, 250), StringBank.decode(new byte[]{}, 133), "", "");
                moreGameCallback = false;
                return false;
            }

            // The ad starts square; only types 1 and 3 change the height below.
            adHeight = adWidth;
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(adWidth, adHeight);
            fl.topMargin = exitGameHost;
            fl.leftMargin = payAction;
            // Types 4–6 resize captionView. Types 4 and 6 use 3/7 of the ad width and 4/9 of that
            // as height, e.g. width 700 gives 300x133. Type 5 keeps the layout width and uses a
            // sixth of the ad height.
            if (layoutType > 3 && layoutType < 7) {   // 4,5,6
                ViewGroup.LayoutParams lpTxt = captionView.getLayoutParams();
                int w = lpTxt.width;
                int h = lpTxt.height;
                if (layoutType == 4) {
                    w = adWidth * 3 / 7;
                    h = w * 4 / 9;
                } else if (layoutType == 5) {
                    h = adHeight / 6;
                } else if (layoutType == 6) {
                    try {
                        // If ratioLayout's parent does not supply RelativeLayout params, the cast
                        // fails and only this margin is skipped; sizing goes on.
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ratioLayout.getLayoutParams();
                        lp.topMargin = adHeight / 20;
                        ratioLayout.setLayoutParams(lp);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    w = adWidth * 3 / 7;
                    h = w * 4 / 9;
                }

                // The height is only ever lowered, never raised, while the width is always
                // replaced.
                if (lpTxt.height > h)
                    lpTxt.height = h;
                lpTxt.width = w;
                // The text size is 2/5 of the final caption height in integer pixels, e.g. 133
                // gives 53, converted to sp. The caption caps it at 18, the body uses it as is,
                // and the title gets 5 more.
                float textsize = DensityUtils.toSp(getContext(), 2 * lpTxt.height / 5);

                captionView.setTextSize(textsize > 18.0F ? 18.0F : textsize);
                captionView.setLayoutParams(lpTxt);

                vivoPrivilegeCallback.setTextSize(textsize);

                TextView titleView = channelId.findViewById(R.id.title_text);
                if (titleView != null) {
                    titleView.setTextSize(textsize + 5);
                }
            } else if (layoutType == 1) {
                // Type 1 fills the screen with no margins. The fields are reset to the screen size
                // so the values written to the presenter match, and ratioLayout is held at
                // 1280:720.
                fl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                fl.height = ViewGroup.LayoutParams.MATCH_PARENT;
                fl.topMargin = 0;
                fl.leftMargin = 0;
                adWidth = pluginHost;
                adHeight = screenHeight;
                payAction = 0;
                exitGameHost = 0;
                float ratio = 1280.0f / 720;
                ratioLayout.setRatio(ratio);
            } else if (layoutType == 2) {
            } else if (layoutType == 3) {
                // Height is 3/4 of the width, e.g. 720 gives 540. Text sizes are pixels scaled
                // from a 720-wide reference: a 360 width gives a 20 px title and a 16 px body.
                adHeight = fl.width * 3 / 4;
                fl.height = adHeight;
                TextView titleView = lastSwitchKey;
                if (titleView != null) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * adWidth / 720);
                }
                TextView bodyView = vivoPrivilegeCallback;
                if (bodyView != null) {
                    bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33 * adWidth / 720);
                }

                TextView captionView = this.captionView;
                if (captionView != null) {
                    ViewGroup.LayoutParams lp = captionView.getLayoutParams();
                    lp.width = adWidth / 2;
                    // The caption is half the ad width and 110/598 of it tall, e.g. 598 gives
                    // 299x110. Its text is 40% of that height converted to sp.
                    int ch = 110 * adWidth / 598;
                    lp.height = ch;
                    float textsize = DensityUtils.toSp(getContext(), adWidth * 110.0f / 598);
                    captionView.setTextSize(textsize * 4 / 10);
                    captionView.setLayoutParams(lp);
                }

                // The view with id r4k is filled through Glide with the animated border drawable.
                ImageView cta = channelId.findViewById(R.id.r4k);
                Glide.with(getContext()).load(R.drawable.native_msg_gif_border)
                        .into(cta);
            } else {
                // Within resolveLayout's range this branch handles type 0; the title scales from
                // 30 px at a 720 width.
                TextView titleView = lastSwitchKey;
                if (titleView != null) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * adWidth / 720);
                }
                TextView bodyView = vivoPrivilegeCallback;
                if (bodyView != null) {
                    bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33 * adWidth / 720);
                }

                ImageView privilegeCallback = this.privilegeCallback;
                if (privilegeCallback != null) {
                    ViewGroup.LayoutParams lp = privilegeCallback.getLayoutParams();
                    // A square icon of 54/720 of the ad width, e.g. 720 gives 54 px. Evaluation
                    // runs left to right, so the multiplications happen before the division.
                    lp.width = lp.height = 18 * adWidth * 3 / 720;
                    privilegeCallback.setLayoutParams(lp);
                }

                TextView captionView = this.captionView;
                if (captionView != null) {
                    ViewGroup.LayoutParams lp = captionView.getLayoutParams();
                    lp.width = adWidth / 2;
                    int ch = 110 * adWidth / 598;
                    lp.height = ch;
                    float textsize = DensityUtils.toSp(getContext(), adWidth * 110.0f / 598);
                    captionView.setTextSize(textsize * 4 / 10);
                    captionView.setLayoutParams(lp);
                }

                ImageView cta = channelId.findViewById(R.id.r4k);
                Glide.with(getContext()).load(R.drawable.native_msg_gif_border)
                        .into(cta);
            }

            // The margins computed above place this view; the sizes set its box.
            setLayoutParams(fl);

            // Width, height, left margin and top margin go to the presenter as decimal strings, in
            // that order.
            presenter.put(StringTable.decode(new byte[]{}, 238), "" + adWidth);
            presenter.put(StringTable.decode(new byte[]{}, 57), "" + adHeight);
            presenter.put(StringBank.decode(new byte[]{}, 163), "" + payAction);
            presenter.put(StringBank.decode(new byte[]{}, 193), "" + exitGameHost);
        } catch (Exception err) {
            // Any exception in the sizing, such as a parse failure or a view missing from the
            // chosen layout, is reported and logged, and the ad is refused.
            presenter.report(StringTable.decode(new byte[]{}, 79), StringTable.decode(new byte[]{}, 54), "", "");
            Logger.e(StringTable.decode(new byte[]{}, 23),
                    StringBank.decode(new byte[]{}, 128) + presenter.getLayoutKey() +
                            StringTable.decode(new byte[]{}, 192),
                    err);
            return false;
        }
        return true;
    }

    @Override
    public void showSnapshot(Bitmap bit) {
        // bit must not be null, since its size is read below.
        final ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setImageBitmap(bit);
        iv.setId(R.id.q0d);
        int w = bit.getWidth();
        int h = bit.getHeight();

        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        // A bitmap under 150 px on either side keeps its own size, centered, instead of filling
        // the container; e.g. 120x300 stays 120x300.
        if (w < 150 || h < 150) {
            fl.width = w;
            fl.height = h;
        }

        Logger.w(StringTable.decode(new byte[]{}, 159),
                StringBank.decode(new byte[]{}, 223) + layoutType
                        + StringBank.decode(new byte[]{}, 48) + ratioLayout.describe());
        // A mutable RGB_565 copy serves as snapshot and background. The image view is added after
        // setupBackground so it draws above the background and mask.
        snapshot = bit.copy(Bitmap.Config.RGB_565, true);
        setupBackground(ratioLayout, snapshot);
        ratioLayout.addView(iv, fl);

        addHeaderViews(currentPayId);
    }

    @Override
    public void addContent(View contentView) {
        // Content fills the width and wraps its height, centered. overlay.getImage() may return
        // null, which sends setupBackground down its URL or color path.
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        Bitmap bit = overlay.getImage();
        setupBackground(ratioLayout, bit);
        // Added after the background so it draws on top of it.
        ratioLayout.addView(contentView, fl);
        addHeaderViews(currentPayId);
    }

    @Override
    public void setupViews() {
        // Must run first because inflation needs layoutRes.
        resolveLayout();
        WindowManager wm = (WindowManager) getContext().getSystemService(StringTable.decode(new byte[]{}, 131));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        pluginHost = dm.widthPixels;
        screenHeight = dm.heightPixels;

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // With a null parent the root's own layout params are not applied; the params passed to
        // addView at the end replace them.
        channelId = (ViewGroup) layoutInflater.inflate(layoutRes, null);
        downloadCallback = channelId.findViewById(R.id.d23);
        ratioLayout = channelId.findViewById(R.id.hax);
        vivoPrivilegeCallback = channelId.findViewById(R.id.uho);
        captionView = channelId.findViewById(R.id.u93);
        privilegeCallback = channelId.findViewById(R.id.jx_);
        lastSwitchKey = channelId.findViewById(R.id.title_text);
        currentPayId = channelId.findViewById(R.id.l29);

        View ctaView = channelId.findViewById(R.id.fvc);

        // Ids of the inflated views are registered with the builder; the title, body and caption
        // ids are added below only when those views exist.
        builder = new AdLayout.Builder(channelId);
        builder.setMargin(R.id.hax);
        builder.setGravity(R.id.l29);

        if (privilegeCallback != null)
            builder.setPrivilegeId(privilegeCallback.getId());

        ratioLayout.setMode(1);
        // captionView joins childViews later, only when the layout has one.
        childViews.add(ctaView);
        childViews.add(ratioLayout);

        // The icon loads only when the layout has one and a URL is given; a failed load leaves it
        // unchanged.
        if (privilegeCallback != null && !TextUtils.isEmpty(overlay.getImageUrl())) {
            loadImage(overlay.getImageUrl(), new ImageLoader.CacheEntry() {
                @Override
                public void onLoaded(String id, Bitmap bit) {
                    if (presenter == null) {
                        Logger.i(StringTable.decode(new byte[]{}, 79),
                                StringTable.decode(new byte[]{}, 144));
                        return;
                    }
                    backgroundBitmap = bit;
                    privilegeCallback.setImageBitmap(backgroundBitmap);
                }

                @Override
                public void onFailed(String id, String msg) {
                }
            });

        }

        String titleText;
        // An empty title falls back to a fixed string; an empty caption below does the same with
        // its own string.
        if (!TextUtils.isEmpty(overlay.getTitle())) {
            titleText = overlay.getTitle();
        } else {
            titleText = StringTable.decode(new byte[]{}, 39);
        }

        String bodyText;
        if (!TextUtils.isEmpty(overlay.getBody())) {
            bodyText = overlay.getBody();
        } else {
            bodyText = "";
        }

        String captionText;
        if (!TextUtils.isEmpty(overlay.getCaption())) {
            captionText = overlay.getCaption();
        } else {
            captionText = StringBank.decode(new byte[]{}, 75);
        }

        if (lastSwitchKey != null) {
            lastSwitchKey.setText(titleText);

            builder.setOffsetY(lastSwitchKey.getId());
        }

        // When both texts are empty the body view keeps the visibility the layout gave it and is
        // not registered with the builder.
        if (!TextUtils.isEmpty(bodyText) || !TextUtils.isEmpty(titleText)) {
            // Fall back to the title when there is no body text
            if (TextUtils.isEmpty(bodyText))
                bodyText = titleText;

            if (vivoPrivilegeCallback != null) {
                vivoPrivilegeCallback.setVisibility(View.VISIBLE);
                vivoPrivilegeCallback.setText(bodyText);
                builder.setOffsetX(vivoPrivilegeCallback.getId());
            }
        }

        if (captionView != null) {
            childViews.add(captionView);
            captionView.setText(captionText);
            builder.setWidth(R.id.u93);
        }

        // The close control stays hidden until showMessage reveals it.
        downloadCallback.setVisibility(View.INVISIBLE);

        bindListeners();
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        addView(channelId, fl);
    }

    @Override
    public String getLabel() {
        return StringBank.decode(new byte[]{}, 42);
    }

    public final void bindListeners() {
        // The empty listener makes this view clickable, so taps on the overlay do not reach views
        // beneath it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Tapping the close control runs the same teardown as back navigation.
        downloadCallback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });
        if (captionView != null) {
            bindTextView(captionView);
        }
    }

    @Override
    public void showMessage(AdHost source, String message) {
        super.showMessage(source, message);

        // A positive timeout in milliseconds delays the close control; zero or less shows it at
        // once. The Handler is bound to the calling thread's Looper, so this must run on such a
        // thread.
        int delay = resolveTimeout(presenter);
        if (delay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    downloadCallback.setVisibility(VISIBLE);
                }
            }, delay);
        } else {
            downloadCallback.setVisibility(VISIBLE);
        }
    }
}
