/*
 * Builds the visible body of a native ad overlay and reports how showing it went. bindConfig picks
 * one of three sources: a ready-made ad view from the overlay, an icon bitmap the overlay already
 * holds, or an image loaded from the first non-empty headline. It runs from the constructor when
 * isReady() holds, and once content is shown it sets moreGameCallback. setData and the image-load
 * callback then apply the builder's style and call showMessage. showMessage dismisses the
 * presenter, then reloads or reports, then forwards the click to a listener or to AdSettings.
 */
package app.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.wdyly.vivo.R;

import java.util.List;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import app.ad.overlay.AdLayout;
import app.ad.overlay.AdOverlay;
import app.ad.overlay.AdOverlayImpl;
import adsdk.core.nativead.proxy.AdHost;
import adsdk.core.nativead.proxy.AdSettings;
import adsdk.core.nativead.proxy.AdSlot;
import image.cache.ImageLoader;
import app.asset.cipher.Logger;
import app.logging.core.output.DensityUtils;

public abstract class BaseSourceView extends BaseOverlayView
{
    public BaseSourceView(Context context, AdOverlayImpl unifiedNativeAdView)
    {
        // Passes null attributes so every constructor ends in the four-argument one, where binding
        // happens.
        this(context, null, unifiedNativeAdView);
    }

    public BaseSourceView(Context context, AttributeSet attrs, AdOverlayImpl unifiedNativeAdView)
    {
        this(context, attrs, 0, unifiedNativeAdView);
    }

    public BaseSourceView(Context context, AttributeSet attrs, int defStyleAttr, AdOverlayImpl unifiedNativeAdView)
    {
        super(context, attrs, defStyleAttr, unifiedNativeAdView);

        // Binding at construction runs only when the base view reports ready; the null listener
        // means showMessage later falls back to AdSettings.
        if (isReady()) {
            bindConfig(null);
        }
    }

    /**
     * Crops the bitmap to fill the view; with no bitmap it shows only a solid background colour in
     * its place.
     */
    public ImageView createImageView(Context context, final Bitmap image) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(StringDecoder.decode(new byte[]{}, 140));
        if (image != null) {
            imageView.setImageBitmap(image);
        } else {
            imageView.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 167)));
        }
        return imageView;
    }

    /**
     * Returns the first non-empty entry of getItems(), else getLabel(), else null without an
     * overlay; e.g. items ["", "x"] give "x". bindConfig uses the result as the image address to
     * load.
     */
    public String getTitle() {
        if (overlay != null) {
            List<String> headlines = overlay.getItems();
            if (headlines != null && headlines.size() > 0) {
                for (String headline : headlines) {
                    if (!TextUtils.isEmpty(headline)) {
                        return headline;
                    }
                }
            }

            return overlay.getLabel();
        }

        return null;
    }

    public void addHeaderViews(LinearLayout header) {
        if (overlay == null) return;

        // The sponsor label is added only when there is sponsor text, so the header may hold just
        // the logo.
        if (!TextUtils.isEmpty(overlay.getSponsor())) {
            TextView sponsorView = new TextView(getContext());
            sponsorView.setId(R.id.tv_source);
            sponsorView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 107)));
            sponsorView.setText(overlay.getSponsor());
            sponsorView.setPadding(DensityUtils.dpToPx(getContext(), 5), 0, DensityUtils.dpToPx(getContext(), 5), 0);
            sponsorView.setGravity(Gravity.CENTER);
            sponsorView.setTextColor(Color.WHITE);
            sponsorView.setTextSize(10);
            sponsorView.setText(overlay.getSponsor());
            header.addView(sponsorView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        int imageHeight = DensityUtils.dpToPx(getContext(), 15);

        ImageView imageView = new ImageView(getContext());
        int imageWidth;
        // For example, a 200x100 logo at a 45px header height gets width 200*45/100 = 90px; the
        // integer division drops any fraction.
        if (overlay.getImage() != null) {
            // keep the logo's aspect ratio at the fixed header height
            imageWidth = (overlay.getImage().getWidth() * imageHeight) / overlay.getImage().getHeight();
            imageView.setImageBitmap(overlay.getImage());
        } else {
            // With no logo bitmap, a bundled drawable is shown at a fixed 30dp width.
            imageWidth = DensityUtils.dpToPx(getContext(), 30);
            imageView.setImageResource(R.drawable.q7_);
        }
        imageView.setId(R.id.ord);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(imageWidth, DensityUtils.dpToPx(getContext(), 15));
        // The 10dp left margin spaces the logo from the sponsor label before it.
        iconParams.leftMargin = DensityUtils.dpToPx(getContext(), 10);
        header.addView(imageView, iconParams);
    }

    public void bindTextView(TextView messageView) {
        overlay.setConfig(new AdOverlay.AdOverlayConfig() {
        });
    }

    @Override
    public void setData(AdHost iListener) {
        // Acts only after bindConfig has shown content and set the flag; otherwise the call does
        // nothing.
        if (moreGameCallback) {
            if (builder != null) {
                applyStyle(builder.build());
            }
            showMessage(iListener, getLabel());
        }
    }

    public int resolveTimeout(AdSlot unitConfig) {
        // Negative values fall back to 1000, while zero and positive values are kept; e.g. -1
        // gives 1000.
        int timeout = unitConfig.getInt(StringDecoder2.decode(new byte[]{}, 245));
        if (timeout < 0) {
            timeout = 1000;
        }
        return timeout;
    }

    @Override
    public void applyStyle(AdLayout unifiedNativeAd) {
        // Each layout call has its own try, so a failure in the first, such as the cast to
        // FrameLayout.LayoutParams failing, is logged and the second still runs.
        try {
            overlay.layoutAdWith(unifiedNativeAd, childViews, (FrameLayout.LayoutParams) unifiedNativeAd.getView().getLayoutParams());
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 102), e);
        }
        try {
            overlay.layoutAdGeneric((ViewGroup) unifiedNativeAd.getView(), childViews, unifiedNativeAd.getView().getLayoutParams());
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 74), StringDecoder2.decode(new byte[]{}, 122), e);
        }
    }

    public void loadImage(String imageFile, ImageLoader.CacheEntry callback) {
        // The result arrives later through onLoaded or onFailed on the given callback.
        ImageLoader.getInstance().load(getContext(), imageFile, callback);
    }

    @Override
    public void bindConfig(AdHost listener) {
        View contentView = overlay.getAdView();
        if (contentView != null) {
            // An Android view with a parent cannot be added to another group, so it is detached
            // first.
            if (contentView.getParent() != null) {
                final ViewGroup group = (ViewGroup) contentView.getParent();
                group.removeView(contentView);
            }

            // Marks content as shown so setData goes on to style and report.
            moreGameCallback = true;
            addContent(contentView);
        } else {
            final String url = getTitle();
            final Bitmap icon = overlay.getIcon();
            // A held icon is shown at once, with no load.
            if (icon != null) {
                moreGameCallback = true;
                showSnapshot(icon);
            } else {
                // With neither icon nor address there is nothing to show: the failure is tracked
                // on the presenter when it has a slot index, else reported as NOT_READY. The flag
                // stays false, so setData then does nothing.
                if (TextUtils.isEmpty(url)) {
                    if (presenter.getSlotIndex() != -1) {
                        presenter.trackEvent(StringDecoder.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 29), "", "");
                    } else {
                        AdSlot.report(presenter.getValue(StringDecoder2.decode(new byte[]{}, 31)), AdSlot.PayResultCallback.NOT_READY, presenter.getUnitId());
                    }
                    return;
                }
                loadImage(url, new ImageLoader.CacheEntry() {
                    @Override
                    public void onLoaded(String path, Bitmap icon) {
                        // The presenter is read again inside the callback because the load
                        // finishes later, and it may be null by then.
                        AdSlot config = presenter;
                        if (config == null) {
                            Logger.warn(StringDecoder.decode(new byte[]{}, 146), StringDecoder2.decode(new byte[]{}, 206));
                            return;
                        }
                        if (icon == null) {
                            config.trackEvent(StringDecoder.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 203), "", "");
                            return;
                        }
                        // A recycled bitmap cannot be drawn, so it is treated as a failure.
                        if (icon.isRecycled()) {
                            presenter.trackEvent(StringDecoder.decode(new byte[]{}, 80), StringDecoder2.decode(new byte[]{}, 70), "", "");
                            return;
                        }
                        // Storing the icon on the overlay lets a later bindConfig take the icon
                        // branch without loading again.
                        overlay.setIcon(icon);

                        moreGameCallback = true;
                        showSnapshot(icon);
                        // Performs the same steps as setData right after the load, since the flag
                        // was only just set.
                        if (builder != null) {
                            applyStyle(builder.build());
                        }
                        showMessage(listener, getLabel());
                    }

                    @Override
                    public void onFailed(String path, String error) {
                        AdSlot config = presenter;
                        if (config == null) {
                            Logger.warn(StringDecoder.decode(new byte[]{}, 142), StringDecoder2.decode(new byte[]{}, 253));
                            return;
                        }
                        // Uses the same split as the no-address case, passing the loader's error
                        // text when a slot index exists.
                        if (config.getSlotIndex() != -1) {
                            presenter.trackEvent(StringDecoder2.decode(new byte[]{}, 127), error, "", "");
                        } else {
                            AdSlot.report(presenter.getValue(StringDecoder.decode(new byte[]{}, 108)), AdSlot.PayResultCallback.NOT_READY, presenter.getUnitId());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void showMessage(AdHost listener, String reason) {
        // The presenter is dismissed and cancelled first. With a slot index it reloads unless one
        // configured value matches a set word, ignoring case; without one it reports NOT_SHOWN.
        if (presenter != null) {
            presenter.dismiss();
            presenter.cancel();
            if (presenter.getSlotIndex() != -1) {
                if (!StringDecoder.decode(new byte[]{}, 218).equalsIgnoreCase(presenter.getValue(StringDecoder.decode(new byte[]{}, 46)))) {
                    presenter.reload();
                }
            } else {
                AdSlot.report(presenter.getValue(StringDecoder2.decode(new byte[]{}, 63)), AdSlot.PayResultCallback.NOT_SHOWN, presenter.getUnitId());
            }
        }
        try {
            // The click goes to the given listener, or to the shared AdSettings when it is null.
            // Any exception from either is logged, not thrown to the caller.
            if (listener != null) {
                listener.onAdViewClick(this, reason);
            } else {
                AdSettings.getInstance().handleClick(this, reason);
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 87), StringDecoder2.decode(new byte[]{}, 189), e);
        }
    }
}
