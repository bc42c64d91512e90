/*
 * Shows a native ad full screen. setupViews inflates one of two layouts chosen by the variant
 * setting, finds its labels, the ratio frame and the progress button, registers their ids with the
 * layout builder and prepares a four second countdown. If an overlay is set, it then fills the
 * texts, the app's own name, version and icon and the listeners, and attaches the inflated root.
 * The ad's picture arrives through showSnapshot or its view through addContent, each putting the
 * button row over it at bottom right. showMessage starts the countdown; its end or a tap on the
 * label calls onBack, which stops the timer before closing.
 */
package app.ad.core.overlay.holder;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatia.PulseLoadingView;
import com.ex.wdyly.vivo.R;
import com.widget.RatioFrameLayout;

import app.ad.overlay.AdLayout;
import app.ad.overlay.AdOverlay;
import app.ad.overlay.AdOverlayImpl;
import app.popup.BaseSourceView;
import adsdk.core.nativead.proxy.AdHost;
import adsdk.core.nativead.proxy.AdSlot;
import image.cache.ImageLoader;
import app.asset.cipher.Logger;
import app.ui.splash.AdEventListener;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * Ad view with an app info header and a countdown label that closes it.
 */
public class NativeSplashView extends BaseSourceView {

    /**
     * Added over the content at bottom right by showSnapshot or addContent, then filled by
     * addHeaderViews.
     */
    public LinearLayout buttonRow;
    public TextView countdownLabel;
    public RatioFrameLayout container;
    public ViewGroup rootView;

    /**
     * Built in setupViews but started only by showMessage, so the countdown runs from when the ad
     * is shown.
     */
    public CountDownTimer countDownTimer;



    public final void fillContainer(RatioFrameLayout frame, Bitmap bitmap) {
        // With a bitmap it is drawn at once; without one, the view's title is taken as an image
        // address and loaded; with neither, nothing is added.
        if (bitmap != null) {
            ImageView primaryView = createImageView(this.getContext(), bitmap);
            frame.addView(primaryView, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            ImageView maskView = new ImageView(this.getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The mask is added after the image, so it is drawn on top of it across the whole
            // frame.
            maskView.setImageResource(R.drawable.k4x);
            frame.addView(maskView, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        } else {
            String imageUrl = this.getTitle();
            if (!TextUtils.isEmpty(imageUrl)) {
                // The image view is placed empty right away, so the mask is already in place and
                // the picture fills in when loading ends.
                ImageView primaryView = createImageView(this.getContext(), null);
                frame.addView(primaryView, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
                ImageView maskView = new ImageView(this.getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.k4x);
                frame.addView(maskView, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
                loadImage(imageUrl, new ImageLoader.CacheEntry() {
                    @Override
                    public void onLoaded(String url, Bitmap bmp) {
                        AdSlot presenter = NativeSplashView.this.presenter;
                        // If the view has no presenter when loading ends, or no bitmap came back,
                        // the empty image view stays as it is.
                        if (presenter == null) {
                            Logger.warn(StringDecoder.decode(new byte[]{}, 36), StringDecoder2.decode(new byte[]{}, 107));
                            return;
                        }
                        if (bmp == null) {
                            Logger.log(StringDecoder.decode(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 45));
                            return;
                        }
                        Logger.log(StringDecoder2.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 162));
                        primaryView.setImageBitmap(bmp);
                    }

                    @Override
                    public void onFailed(String url, String error) {
                        Logger.log(StringDecoder2.decode(new byte[]{}, 195), StringDecoder2.decode(new byte[]{}, 244) + error);
                    }
                });
            }
        }
        Logger.log(StringDecoder.decode(new byte[]{}, 14), StringDecoder2.decode(new byte[]{}, 9));
    }

    @Override
    public boolean isReady() {
        // Fills its parent, centred; the view always reports itself ready.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        this.setLayoutParams(params);
        return true;
    }

    @Override
    public void showSnapshot(Bitmap snapshot) {
        if (snapshot != null) {
            ImageView snapshotView = new ImageView(this.getContext());
            snapshotView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            snapshotView.setImageBitmap(snapshot);
            snapshotView.setId(R.id.q0d);
            int snapshotWidth = snapshot.getWidth();
            int snapshotHeight = snapshot.getHeight();
            FrameLayout.LayoutParams snapParams = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
            snapParams.gravity = Gravity.CENTER;
            // A snapshot smaller than 150 pixels on either side keeps its own size instead of
            // filling the frame, e.g. 120 by 400 stays 120 by 400.
            if (snapshotWidth < 150 || snapshotHeight < 150) {
                snapParams.width = snapshotWidth;
                snapParams.height = snapshotHeight;
            }
            // Only a snapshot wider than it is tall sets the frame's ratio, width over height,
            // e.g. 1280 by 720 gives about 1.78; a tall one leaves the ratio unchanged.
            if (snapshotWidth > snapshotHeight) {
                container.setRatio((float) snapshotWidth * 1.0f / snapshotHeight);
            }
            container.addView(snapshotView, snapParams);
            FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            buttonParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            // The button row goes in after the picture, so it lies over it at bottom right.
            container.addView(buttonRow, buttonParams);
            addHeaderViews(buttonRow);
        } else {
            Logger.log(StringDecoder2.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 208));


            // Status -1 is a released slot: a slot not yet released reports through track, while a
            // released one sends the static report of kind source, tagged by one of its parameters
            // and carrying all of them.
            if (presenter.getStatus() != -1) {
                presenter.track(StringDecoder.decode(new byte[]{}, 132), "");
            } else {
                AdSlot.report(
                        presenter.getParam(StringDecoder.decode(new byte[]{}, 205)),
                        AdSlot.Kind.SOURCE,
                        presenter.getExtra()
                );
            }
            // The base view's dismissing flag is cleared only in this case.
            dismissing = false;
        }
    }

    @Override
    public void addContent(View content) {
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        contentParams.gravity = Gravity.CENTER;
        // Content always gets a fixed 4 to 3 frame, about 1.33, whatever its own size.
        float videoAspectRatio = 4.0f / 3.0f;
        container.setRatio(videoAspectRatio);
        Logger.log(StringDecoder.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 45) + videoAspectRatio);
        // The title's image is loaded first, so the content added next is drawn over that image
        // and its mask.
        fillContainer(container, null);
        container.addView(content, contentParams);
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        buttonParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        container.addView(buttonRow, buttonParams);
        addHeaderViews(buttonRow);
    }

    public NativeSplashView(Context context, AdOverlayImpl ad) {
        super(context, ad);
    }




    public final void bindListeners(PulseLoadingView progressView) {
        // An empty listener makes the whole view clickable, so taps on it are taken here and do
        // nothing instead of reaching what lies behind.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // A tap on the countdown label closes the ad early.
        this.countdownLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeSplashView.this.onBack();
            }
        });
        this.bindTextView(progressView.getLabel());
    }



    @Override
    public void setupViews() {
        int styleId = AdEventListener.getInstance().getVariant();
        // Variant 0 picks layout oqx and style mode 0; any other value picks f4a and style mode 1.
        if (styleId == 0) {
            this.rootView = (ViewGroup) LayoutInflater.from(this.getContext()).inflate(R.layout.oqx, null);
        } else {
            this.rootView = (ViewGroup) LayoutInflater.from(this.getContext()).inflate(R.layout.f4a, null);
        }
        TextView titleLabel = this.rootView.findViewById(R.id.title_text);
        this.countdownLabel = this.rootView.findViewById(R.id.d23);
        this.container = this.rootView.findViewById(R.id.hax);
        TextView descriptionLabel = this.rootView.findViewById(R.id.uho);
        PulseLoadingView progressView = this.rootView.findViewById(R.id.j8y);
        // The progress button's label gets its id before the builder below refers to it by that
        // id.
        progressView.getLabel().setId(R.id.u93);
        // The button row is made in code, not taken from the layout, and is attached only later by
        // showSnapshot or addContent.
        this.buttonRow = new LinearLayout(this.getContext());
        this.buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        this.buttonRow.setId(R.id.l29);
        AdLayout.Builder builder = new AdLayout.Builder(rootView);
        builder.setWidth(R.id.u93);
        builder.setOffsetY(R.id.title_text);
        builder.setHeight(R.id.uho);
        builder.setMargin(R.id.hax);
        builder.setGravity(R.id.l29);
        this.builder = builder;
        if (styleId == 0) {
            this.container.setStyleMode(0);
        } else {
            this.container.setStyleMode(1);
        }
        // Runs four seconds, ticking every tenth of a second.
        this.countDownTimer = new CountDownTimer(4000L, 100L) {
            @Override
            public void onFinish() {
                NativeSplashView.this.onBack();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The label shows the whole seconds left plus one, e.g. 3950 ms shows 4 and 950 ms
                // shows 1; a tick at 4000 ms or more leaves the label untouched.
                long seconds = millisUntilFinished / 1000L;
                if (NativeSplashView.this.countdownLabel != null && seconds < 4L) {
                    NativeSplashView.this.countdownLabel.setVisibility(View.VISIBLE);
                    NativeSplashView.this.countdownLabel.setText(StringDecoder.decode(new byte[]{}, 142) + (seconds + 1L) + StringDecoder2.decode(new byte[]{}, 14));
                }
            }
        };
        View maskView = this.rootView.findViewById(R.id.fvc);
        maskView.setBackgroundColor(Color.WHITE);
        maskView.setPadding(0, 0, 0, 0);
        // The cast holds only while this view's parent in the inflated layout is a FrameLayout.
        FrameLayout.LayoutParams maskParams = (FrameLayout.LayoutParams) maskView.getLayoutParams();
        maskParams.setMargins(0, 0, 0, 0);
        maskView.setLayoutParams(maskParams);
        this.childViews.add(maskView);
        // Without an overlay, setup stops here: the texts, app info and listeners are skipped, and
        // the root is never added to this view.
        if (this.overlay == null) {
            return;
        }
        if (progressView != null) {
            progressView.setCoreColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 3)));
            progressView.setCircleColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 221)));
        }
        String adTitle = !TextUtils.isEmpty(this.overlay.getTitle()) ? this.overlay.getTitle() : "";
        // The title falls back to empty, while the caption and the button text fall back to fixed
        // texts.
        String adDescription = !TextUtils.isEmpty(this.overlay.getCaption()) ? this.overlay.getCaption() : StringDecoder.decode(new byte[]{}, 83);
        String ctaText = TextUtils.isEmpty(this.overlay.getHeadline()) ? StringDecoder.decode(new byte[]{}, 38) : this.overlay.getHeadline();
        if (titleLabel != null && !TextUtils.isEmpty(adDescription)) {
            // The title label shows the caption, not the title.
            titleLabel.setText(adDescription);
        }
        if (!TextUtils.isEmpty(adTitle) || !TextUtils.isEmpty(adDescription)) {
            // The description label shows the title, or the caption when the title is empty.
            String displayTitle = TextUtils.isEmpty(adTitle) ? adDescription : adTitle;
            descriptionLabel.setVisibility(View.VISIBLE);
            descriptionLabel.setText(displayTitle);
        }
        this.childViews.add(this.container);
        this.childViews.add(progressView);
        progressView.getLabel().setText(ctaText);
        this.bindAppInfo();
        this.bindListeners(progressView);
        Logger.log(StringDecoder.decode(new byte[]{}, 239), StringDecoder2.decode(new byte[]{}, 112));
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        // The root is added last, after all of its views are filled.
        this.addView(this.rootView, rootParams);
    }



    @Override
    public void onBack() {
        if (countDownTimer != null) {
            // Stopping the timer first keeps onFinish from calling onBack a second time after an
            // early close.
            countDownTimer.cancel();
        }
        super.onBack();
    }

    public final void bindAppInfo() {
        TextView appNameLabel = this.rootView.findViewById(R.id.bmh);
        TextView appVersionLabel = this.rootView.findViewById(R.id.ywh);
        ImageView appIconView = this.rootView.findViewById(R.id.dio);
        try {
            // Reads this app's own package for its label resource, version name and icon; if the
            // package isn't found, the trace is printed and the inflated texts stay.
            PackageManager pm = this.getContext().getPackageManager();
            PackageInfo info = pm.getPackageInfo(this.getContext().getPackageName(), 0);
            int labelRes = info.applicationInfo.labelRes;
            appNameLabel.setText(this.getContext().getResources().getString(labelRes));
            appVersionLabel.setText(info.versionName);
            appIconView.setImageDrawable(info.applicationInfo.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getLabel() {
        return StringDecoder.decode(new byte[]{}, 174);
    }

    @Override
    public void showMessage(AdHost adHost, String m) {
        super.showMessage(adHost, m);
        if (countDownTimer != null) {
            // The countdown starts after the base view has shown the message.
            countDownTimer.start();
        }
    }
}
