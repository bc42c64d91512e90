/*
 * Builds and sizes an overlay popup around a content area, then decorates it according to the
 * presenter's mode, keyword and platform. setupViews creates the view tree, either a plain white
 * frame holding a ratio layout or an inflated layout with extra images, and wires their listeners.
 * isReady reads numeric config from the presenter to size and place this view, picks one of three
 * branches by mode, and returns false after reporting a failure. Content reaches the ratio layout
 * through addContent or showSnapshot, and the close images call onBack. onClick and isReady rely
 * on the fields and mode that setupViews assigns.
 */
package app.core.ui.overlay.popup;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ex.wdyly.vivo.R;
import com.widget.RatioFrameLayout;

import app.asset.cipher.DeviceInfo;
import app.asset.cipher.Logger;
import app.asset.cipher.Size;
import app.logging.core.output.DensityUtils.DensityConverter;
import app.ui.ViewUtils;
import app.popup.BaseOverlayView;
import app.core.common.runtime.prefs.AppPrefs;
import app.ads.sdk.core.AdManager;
import app.ad.overlay.AdLayout;
import app.ad.overlay.AdOverlayImpl;
import app.popup.BaseSourceView;
import app.core.ui.tag.ViewTagCache;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.TextDecoder;

/**
 * Overlay popup view whose size, position and decorations depend on the configured mode and keyword.
 */
public class OverlayView extends BaseSourceView {

    // --- UI Elements ---
    public ViewGroup rootView;
    /**
     * Container that isReady resizes, pads or gives a framed background depending on the keyword;
     * it is only assigned in the inflated branch of setupViews.
     */
    public RelativeLayout lastSwitchKey;
    /**
     * Receives the content views and snapshot images; isReady sets its width and, on phones, a 1:1
     * ratio.
     */
    public RatioFrameLayout ratioLayout;
    public ImageView channelId;
    /**
     * Icon whose size setIconSize sets and which closes the popup when clicked.
     */
    public ImageView currentPayId;
    public ImageView helpIcon;
    public ImageView vivoPrivilegeCallback;
    public ImageView privilegeCallback;

    // --- State & Configuration ---
    public String mode;
    /**
     * Tag used by most log calls in this class.
     */
    public String logTag = TextDecoder.decode(new byte[]{}, 54);

    public OverlayView(Context context, AdOverlayImpl overlay) {
        super(context, overlay);
    }

    @Override
    public void onClick() {
        // Null or empty keywords become "", and the keyword is lowercased, so the match below only
        // has to compare against one spelling.
        String firstGame = TextUtils.isEmpty(presenter.getKeyword()) ? "" : presenter.getKeyword().toLowerCase();

        String targetKeyword = StringDecoder.decode(new byte[]{}, 65);
        if (TextUtils.equals(firstGame, targetKeyword)) {
            String targetMode = StringDecoder.decode(new byte[]{}, 254);
            if (targetMode.equals(this.mode)) {
                Logger.logEvent(this.logTag, StringDecoder.decode(new byte[]{}, 152));
                // Enlarges the icon to its 20 dp maximum, but only for this keyword and mode pair.
                setIconSize(20);
            }
        }
    }

    @Override
    public void onBack() {
        super.onBack();
    }

    /**
     * Takes the size in dp and converts it to pixels for both sides; sizes of 10 or less also get
     * a 22 px top and left margin, which is not converted from dp.
     */
    public final void setIconSize(float n) {
        // Add margins when the icon is small
        if (n <= 10) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(currentPayId.getLayoutParams());
            layoutParams.setMargins(22, 22, 0, 0);
            currentPayId.setLayoutParams(layoutParams);
        }

        // Set new size
        currentPayId.getLayoutParams().width = DensityConverter.toPx(AdManager.getInstance().getApplication(), n);
        currentPayId.getLayoutParams().height = DensityConverter.toPx(AdManager.getInstance().getApplication(), n);
        currentPayId.requestLayout();
    }

    @Override
    public boolean isReady() {
        // Screen size in pixels, used below for the square, landscape and overflow calculations.
        Size screenSize = DeviceInfo.getScreenSize(AdManager.getInstance().getApplication());

        // These four config values feed the final geometry: the first becomes the width, the
        // second the height, the third the left margin and the fourth the top margin. They are
        // parsed outside the try block, so a non-numeric value throws to the caller instead of
        // being reported.
        int refreshTime = Integer.parseInt(presenter.getConfig(StringDecoder.decode(new byte[]{}, 89)));
        int cleanTime = Integer.parseInt(presenter.getConfig(StringDecoder.decode(new byte[]{}, 215)));
        int width = Integer.parseInt(presenter.getConfig(TextDecoder.decode(new byte[]{}, 168)));
        int height = Integer.parseInt(presenter.getConfig(TextDecoder.decode(new byte[]{}, 1)));

        // Two platforms get content-sized params; every other platform spans the parent's width.
        FrameLayout.LayoutParams frameParams;
        String firstWrapPlatform = TextDecoder.decode(new byte[]{}, 87);
        String secondWrapPlatform = TextDecoder.decode(new byte[]{}, 154);
        // Adjust layout params based on platform
        if (presenter.getPlatform().equalsIgnoreCase(firstWrapPlatform) || presenter.getPlatform().equalsIgnoreCase(secondWrapPlatform)) {
            frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        String logPrefix = TextDecoder.decode(new byte[]{}, 89);
        String speedRate = presenter.getIdentifier();
        Logger.logInfo(logTag, logPrefix + speedRate);

        try {
            String firstGame = TextUtils.isEmpty(presenter.getKeyword()) ? "" : presenter.getKeyword().toLowerCase();
            if (this.mode.equals(StringDecoder.decode(new byte[]{}, 59))) {
                // 10 dp in pixels, used as the padding of the framed container further down.
                int useragent = DensityConverter.toPx(getContext(), 10);
                Logger.logInfo(StringDecoder.decode(new byte[]{}, 138), TextDecoder.decode(new byte[]{}, 148) + presenter.getPlatform());
                String centeredPlatform = TextDecoder.decode(new byte[]{}, 140);
                String secondCenteredPlatform = StringDecoder.decode(new byte[]{}, 146);
                // Set background based on platform
                if (presenter.getPlatform().equalsIgnoreCase(centeredPlatform) || presenter.getPlatform().equalsIgnoreCase(secondCenteredPlatform)) {
                    frameParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    frameParams.gravity = Gravity.CENTER;
                } else {
                    String backgroundColor = StringDecoder.decode(new byte[]{}, 211);
                    setBackgroundColor(Color.parseColor(backgroundColor));
                    frameParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }

                String squareKeyword = TextDecoder.decode(new byte[]{}, 54);
                if (TextUtils.equals(firstGame, squareKeyword)) {
                    // Makes the container square at full screen width, for example 1080 x 1080 on
                    // a 1080 px wide screen.
                    ViewGroup.LayoutParams params = lastSwitchKey.getLayoutParams();
                    params.width = screenSize.getWidth();
                    params.height = params.width;
                    lastSwitchKey.setLayoutParams(params);
                }
                String textButton = presenter.getTitleText();
                int orientation = AdManager.getInstance().getActivity().getResources().getConfiguration().orientation;
                // Adjust layout in landscape for a specific keyword and title
                if (TextUtils.equals(firstGame, StringDecoder.decode(new byte[]{}, 9))
                        && textButton.contains(TextDecoder.decode(new byte[]{}, 180)) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // In landscape the container takes three quarters of the screen width at a 4:3
                    // shape; a 1080 px width gives 810 x 607 after integer division.
                    ViewGroup.LayoutParams params = lastSwitchKey.getLayoutParams();
                    params.width = (screenSize.getWidth() * 3) / 4;
                    params.height = (params.width * 3) / 4;
                    lastSwitchKey.setLayoutParams(params);
                }

                String framedKeyword = TextDecoder.decode(new byte[]{}, 93);
                String secondFramedKeyword = StringDecoder.decode(new byte[]{}, 98);
                String thirdFramedKeyword = TextDecoder.decode(new byte[]{}, 239);
                if (TextUtils.equals(firstGame, framedKeyword) || TextUtils.equals(firstGame, secondFramedKeyword)
                        || TextUtils.equals(firstGame, thirdFramedKeyword)) {
                    lastSwitchKey.setPadding(useragent, useragent, useragent, useragent);
                    lastSwitchKey.setBackgroundResource(R.drawable.ige);
                    // A stored rotation of 0 shows one close image; any other value shows another
                    // view and the second close image.
                    int launch = AppPrefs.getInstance().getRotation();
                    if (launch == 0) {
                        privilegeCallback.setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.h2_).setVisibility(View.VISIBLE);
                        vivoPrivilegeCallback.setVisibility(View.VISIBLE);
                    }
                }
                String countedKeyword = StringDecoder.decode(new byte[]{}, 147);
                if (TextUtils.equals(firstGame, countedKeyword)) {
                    String countKey = StringDecoder.decode(new byte[]{}, 119);
                    int count = presenter.getCount(countKey);
                    Logger.logEvent(logTag, StringDecoder.decode(new byte[]{}, 162) + count);
                    // The count is clamped to 10..20 before sizing the icon: 25 gives 20, 15 stays
                    // 15, and 5 gives 10, which also adds the small-size margins.
                    if (count > 0) {
                        channelId.setVisibility(View.VISIBLE);
                        helpIcon.setVisibility(View.VISIBLE);
                        currentPayId.setVisibility(View.VISIBLE);
                        setIconSize(count >= 20 ? 20 : count < 10 ? 10 : count);
                    }
                }
            } else if (this.mode.equals(TextDecoder.decode(new byte[]{}, 160))) {
                // Replaces the platform-dependent params from above, so in this mode the view
                // always spans the width and is centered.
                frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                frameParams.gravity = Gravity.CENTER;
            } else {
                // Overwrites the mode field, which later affects the mode check in onClick.
                this.mode = TextDecoder.decode(new byte[]{}, 146);
                // When the view would run past the bottom, the width shrinks to the space below
                // the top margin and the left margin centers it horizontally. Screen 1080 x 1920,
                // top 1700, height 400: 2100 > 1920, so the width becomes 220 and the left margin
                // (1080 - 220) / 2 = 430.
                if ((height + cleanTime) > screenSize.getHeight()) {
                    refreshTime = screenSize.getHeight() - height;
                    width = (screenSize.getWidth() - refreshTime) / 2;
                } else if (height > screenSize.getHeight()) {
                    // Reports and returns false before setLayoutParams, so this view's layout
                    // params are left unchanged.
                    String reportType = StringDecoder.decode(new byte[]{}, 230);
                    String reportDetail = StringDecoder.decode(new byte[]{}, 196);
                    presenter.report(reportType, reportDetail, "", "");
                    return false;
                }
                String minSizeKeyword = StringDecoder.decode(new byte[]{}, 25);
                // For this keyword the width is raised to at least 240 dp, and the height is set
                // to the same value, making the view square; at density 3 both become 720 px.
                if (TextUtils.equals(firstGame, minSizeKeyword)
                        && refreshTime < DensityConverter.toPx(AdManager.getInstance().getContext(), 240)) {
                    cleanTime = DensityConverter.toPx(AdManager.getInstance().getContext(), 240);
                    refreshTime = cleanTime;
                }

                frameParams.width = refreshTime;
                frameParams.height = cleanTime;
                frameParams.topMargin = height;
                frameParams.leftMargin = width;

                String shrinkKeyword = StringDecoder.decode(new byte[]{}, 145);
                if (TextUtils.equals(firstGame, shrinkKeyword)) {
                    // The root's params are cast to FrameLayout params; both the root and this
                    // view get a height of 90% of the width, truncated, so a 300 px width gives
                    // 270.
                    FrameLayout.LayoutParams mgr = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                    int maxCount = (int) (refreshTime * 0.9);
                    frameParams.height = maxCount;
                    mgr.height = maxCount;
                    rootView.setLayoutParams(mgr);
                }
                // Passes the final geometry back to the presenter as strings, after the overflow
                // and minimum-size adjustments above.
                java.lang.String widthKey = StringDecoder.decode(new byte[]{}, 146);
                presenter.setParam(widthKey, refreshTime + "");
                java.lang.String heightKey = StringDecoder.decode(new byte[]{}, 136);
                presenter.setParam(heightKey, cleanTime + "");
                java.lang.String leftMarginKey = TextDecoder.decode(new byte[]{}, 117);
                presenter.setParam(leftMarginKey, width + "");
                java.lang.String topMarginKey = StringDecoder.decode(new byte[]{}, 236);
                presenter.setParam(topMarginKey, height + "");
                java.lang.String paddedKeyword = TextDecoder.decode(new byte[]{}, 243);
                java.lang.String secondPaddedKeyword = StringDecoder.decode(new byte[]{}, 190);
                if (TextUtils.equals(firstGame, paddedKeyword) || TextUtils.equals(firstGame, secondPaddedKeyword)) {
                    // Thinner 5 dp frame than the 10 dp one used in the other mode.
                    int q = DensityConverter.toPx(getContext(), 5);
                    lastSwitchKey.setPadding(q, q, q, q);
                    lastSwitchKey.setBackgroundResource(R.drawable.ige);
                    privilegeCallback.setVisibility(View.VISIBLE);
                }

                ViewGroup.LayoutParams layoutParams = ratioLayout.getLayoutParams();
                // On phones the content area is forced square with ratio 1 and max width 0; on
                // tablets only the width is set to fill the parent.
                if (!ViewUtils.isTablet(AdManager.getInstance().getActivity())) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    ratioLayout.setRatio(1);
                    ratioLayout.setMaxWidth(0);
                } else {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                ratioLayout.setLayoutParams(layoutParams);
            }

            setLayoutParams(frameParams);
            return true;
        } catch (Exception e) {
            java.lang.String errorReportType = TextDecoder.decode(new byte[]{}, 173);
            java.lang.String errorReportDetail = TextDecoder.decode(new byte[]{}, 208);
            presenter.report(errorReportType, errorReportDetail, "", "");
            Logger.logError(logTag, StringDecoder.decode(new byte[]{}, 18) + presenter.getIdentifier() + StringDecoder.decode(new byte[]{}, 235), e);
            return false;
        }
    }

    @Override
    public void showSnapshot(Bitmap bitmap) {
        // Adds the bitmap scaled to fit inside a full-width, centered image view; each call adds
        // another view to the ratio layout.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lp.gravity = Gravity.CENTER;
        ratioLayout.addView(imageView, lp);
    }

    @Override
    public void addContent(View view) {
        // Content keeps its own size and is centered in the ratio layout before being passed to
        // ViewTagCache.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        ratioLayout.addView(view, lp);
        ViewTagCache.cachedTagOne(view);
    }

    @Override
    public void setupViews() {
        FrameLayout.LayoutParams frameLayoutParams;
        // The mode is read here once; isReady and onClick compare against this field.
        mode = presenter.getMode();
        if (TextUtils.equals(mode, StringDecoder.decode(new byte[]{}, 13))) {
            // Plain branch: only the root and ratio layout are created, so the image fields and
            // lastSwitchKey are not assigned here, and bindClickListeners skips the images because
            // of its null checks.
            rootView = new FrameLayout(getContext());
            rootView.setBackgroundColor(Color.WHITE);
            ratioLayout = new RatioFrameLayout(getContext());
            rootView.addView(ratioLayout);
            frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ddv, null);

            lastSwitchKey = rootView.findViewById(R.id.fvc);
            ratioLayout = rootView.findViewById(R.id.hax);
            vivoPrivilegeCallback = rootView.findViewById(R.id.d23);
            privilegeCallback = rootView.findViewById(R.id.jvv);
            helpIcon = rootView.findViewById(R.id.whz);
            channelId = rootView.findViewById(R.id.yo1);
            currentPayId = rootView.findViewById(R.id.k48);
            frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Setup the ad layout builder
        builder = new AdLayout.Builder(rootView);
        // Uses the same id as the ratio layout found in the inflated branch.
        builder.setRootId(R.id.hax);

        // Must run after the fields above are assigned, since each listener is only attached to a
        // non-null view.
        bindClickListeners();

        // In the plain branch this adds whatever lastSwitchKey holds, which is null if it was
        // never assigned.
        childViews.add(lastSwitchKey);
        childViews.add(ratioLayout);

        frameLayoutParams.gravity = Gravity.CENTER;
        addView(rootView, frameLayoutParams);
    }

    @Override
    public String getLabel() {
        // Reads the presenter's mode directly, so it is not affected by isReady overwriting the
        // field.
        return presenter.getMode();
    }

    /**
     * Both close images and the icon end in onBack; the help icon only logs.
     */
    public final void bindClickListeners() {
        if (vivoPrivilegeCallback != null) {
            vivoPrivilegeCallback.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBack();
                }
            });
        }

        if (privilegeCallback != null) {
            privilegeCallback.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBack();
                }
            });
        }
        if (helpIcon != null) {
            // Returning true consumes every touch event, so each down, move and up is logged and
            // the icon never gets a click.
            helpIcon.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    String touchEvent = StringDecoder.decode(new byte[]{}, 251);
                    Logger.logEvent(logTag, touchEvent);
                    return true;
                }
            });
        }

        if (currentPayId != null) {
            currentPayId.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs before closing, so the event is recorded even if onBack removes the
                    // view.
                    String closeEvent = TextDecoder.decode(new byte[]{}, 97);
                    Logger.logEvent(logTag, closeEvent);
                    onBack();
                }
            });
        }

        // Consume clicks on the overlay so they don't reach the views below
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
}
