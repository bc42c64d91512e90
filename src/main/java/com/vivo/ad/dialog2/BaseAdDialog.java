/*
 * Builds a borderless ad dialog entirely in code: a RelativeLayout root holding a vertical content
 * column, and optionally a narrow column of three option labels to its left. The content column
 * gets, top to bottom, a corner close control, whatever the subclass adds in initAdView, and a
 * centered close button. The constructor runs a fixed build order (fields, window setup,
 * initLayout, initTitleView, loadAdView), and the two abstract hooks supply subclass content.
 * Option taps record which label was chosen in clickedOption and open a SubDialog with it; setMode
 * and updateLayout later swap which close control is visible and shift the option column. When a
 * position listener is set, onShow reports the container's screen rectangle.
 */
package com.vivo.ad.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dialog.AdView;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdContainer;
import com.vivo.ad.view.AdEventHandler;
import com.vivo.ad.view.SubDialog;
import com.vivo.mobilead.callback.AdCallback;
import com.vivo.mobilead.wrapper.ShowListenerWrapper;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.OptionsUtil;
import com.vivo.mobilead.util.SizeFormatter;
import com.vivo.mobilead.util.ViewIdGenerator;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public abstract class BaseAdDialog
        extends Dialog
        implements DialogInterface.OnShowListener {

    /**
     * Index of the last tapped option label: 0, 1 or 2 for the first, second and third label,
     * handed to SubDialog.showWithOption.
     */
    public int clickedOption;
    public LinearLayout contentLayout;
    /**
     * Not assigned in this class; loadAdView adds the ad view to it, so a subclass must set it in
     * initAdView or initTitleView, both of which run before loadAdView in the constructor.
     */
    public AdContainer container;
    public AdView adView;
    public TextView firstTextView;
    public TextView secondTextView;
    public TextView thirdTextView;
    public TextView fourthTextView;
    public TextView fifthTextView;
    public TextView sixthTextView;
    public TextView seventhTextView;
    public TextView eighthTextView;
    public RelativeLayout rootLayout;
    public Button closeButton;
    public ShowPositionListener showPositionListener;
    private LinearLayout optionLayout;
    /**
     * Both margins are in dp and are converted by setOptionsMargin; updateLayout uses 45 dp when
     * the corner close icon is shown and 20 dp when the centered button is shown.
     */
    private float expandedMargin = 45.0f;
    private float collapsedMargin = 20.0f;
    public int adType;
    private FrameLayout closeContainer;
    private Button closeIcon;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Only 0 and 1 select a branch in updateLayout; any other value leaves the close controls and
     * option margin as they are.
     */
    private int mode = 0;
    private DialogInterface.OnShowListener showListener;
    /**
     * A field initializer, so it is already set when the constructor body runs initLayout and
     * wires both close controls to it.
     */
    public View.OnClickListener dismissClickListener = new View.OnClickListener() {
        public void onClick(View param1View) {
            BaseAdDialog.this.dismiss();
        }
    };
    public AdCallback callback;
    public AdItem adModel;
    public AdData adData;
    public String adId;
    public AdDialogInfo dialogInfo;
    public AdEventHandler adEventHandler;

    /**
     * adModel and the other fields are assigned before initLayout because initLayout calls
     * OptionsUtil.shouldShowOptions(adModel). loadAdView runs last, after both abstract hooks, so
     * it can rely on anything they set up.
     */
    public BaseAdDialog(Context paramContext, AdItem paramAdItem, AdData paramAdData, AdDialogInfo paramAdDialogInfo, String paramString, AdEventHandler adEventHandler, AdCallback paramCallback, int paramInt) {
        super(paramContext, android.R.style.Theme_Dialog);
        this.adType = paramInt;
        this.callback = paramCallback;
        this.adModel = paramAdItem;
        this.adId = paramString;
        this.adData = paramAdData;
        this.dialogInfo = paramAdDialogInfo;
        this.adEventHandler = adEventHandler;
        setCanceledOnTouchOutside(false);
        if (paramContext instanceof Activity)
            setOwnerActivity((Activity) paramContext);
        // A ColorDrawable of color 0 is fully transparent, so only the views built below are
        // visible, not the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setFeatureDrawableAlpha(0, 0);
        // Feature id 1 is Window.FEATURE_NO_TITLE; requestWindowFeature must come before any
        // content is set on the window.
        requestWindowFeature(1);
        initLayout();
        initTitleView();
        loadAdView(paramAdItem, paramContext);
    }

    public static void openSubDialog(BaseAdDialog paramBaseAdDialog) {
        paramBaseAdDialog.showSubDialog();
    }

    // Builds the vertical column of three option labels shown beside the content.
    private View createOptionsView() {
        // When DensityUtil.getOrientation returns 2 the column sits 10 dp below the top instead of
        // 20 dp.
        int optionsMarginTop = DensityUtil.dp2px(getContext(), 20.0F);
        if (DensityUtil.getOrientation(getContext()) == 2)
            optionsMarginTop = DensityUtil.dp2px(getContext(), 10.0F);
        this.optionLayout = new LinearLayout(getContext());
        this.optionLayout.setOrientation(LinearLayout.VERTICAL);
        // The column is fixed at 16 dp wide and as tall as its three labels.
        RelativeLayout.LayoutParams relativeLayoutParam = new RelativeLayout.LayoutParams(DensityUtil.dp2px(getContext(), 16.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayoutParam.topMargin = optionsMarginTop;
        this.optionLayout.setLayoutParams(relativeLayoutParam);
        this.optionLayout.setId(ViewIdGenerator.generateViewId());
        float f = DensityUtil.dp2px(getContext(), 3.0F);
        // GradientDrawable reads eight radii as x/y pairs for top-left, top-right, bottom-right,
        // bottom-left, so this rounds only the two left corners by 3 dp and keeps the right edge
        // square.
        float[] arrayOfFloat = new float[]{f, f, 0.0F, 0.0F, 0.0F, 0.0F, f, f};
        int dp3 = DensityUtil.dp2px(getContext(), 3.0F);
        TextView option1View = new TextView(getContext());
        option1View.setText(StringDecoder.configMap(new byte[]{}, 248));
        option1View.setId(ViewIdGenerator.generateViewId());
        option1View.setTextColor(Color.parseColor(StringDecoder.configMap(new byte[]{}, 88)));
        option1View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
        option1View.setPadding(dp3, dp3, dp3, dp3);
        option1View.setBackground(createRoundDrawable(Color.parseColor(StringDecoder.configMap(new byte[]{}, 112)), arrayOfFloat));
        LinearLayout.LayoutParams option1Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView option2View = new TextView(getContext());
        option2View.setText(StringDecoder.configMap(new byte[]{}, 37));
        option2View.setTextColor(Color.parseColor(StringDecoder.configMap(new byte[]{}, 164)));
        option2View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
        option2View.setPadding(dp3, dp3, dp3, dp3);
        option2View.setBackground(createRoundDrawable(Color.parseColor(StringDecoder.configMap(new byte[]{}, 122)), arrayOfFloat));
        LinearLayout.LayoutParams option2Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        option2Params.topMargin = DensityUtil.dp2px(getContext(), 4.0F);
        TextView option3View = new TextView(getContext());
        option3View.setText(StringDecoder.configMap(new byte[]{}, 186));
        option3View.setTextColor(Color.parseColor(StringDecoder.configMap(new byte[]{}, 251)));
        option3View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
        option3View.setPadding(dp3, dp3, dp3, dp3);
        option3View.setBackground(createRoundDrawable(Color.parseColor(StringDecoder2.configMap(new byte[]{}, 79)), arrayOfFloat));
        LinearLayout.LayoutParams option3Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        option3Params.topMargin = DensityUtil.dp2px(getContext(), 4.0F);
        // Labels are stacked in order 1, 2, 3; the second and third get a 4 dp top gap and the
        // first none.
        this.optionLayout.addView(option1View, option1Params);
        this.optionLayout.addView(option2View, option2Params);
        this.optionLayout.addView(option3View, option3Params);
        // The column is added to rootLayout before contentLayout, so rootLayout must exist first
        // and the column is the root's first child.
        this.rootLayout.addView(this.optionLayout);
        // All three listeners differ only in the index stored: set clickedOption first, report the
        // click, then open the sub dialog, which reads clickedOption.
        option2View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View param1View) {
                BaseAdDialog.this.clickedOption = 1;
                SizeFormatter.reportOptionClick(BaseAdDialog.this.adModel, BaseAdDialog.this.adId);
                BaseAdDialog.openSubDialog(BaseAdDialog.this);
            }
        });
        option1View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View param1View) {
                BaseAdDialog.this.clickedOption = 0;
                SizeFormatter.reportOptionClick(BaseAdDialog.this.adModel, BaseAdDialog.this.adId);
                BaseAdDialog.openSubDialog(BaseAdDialog.this);
            }
        });
        option3View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View param1View) {
                BaseAdDialog.this.clickedOption = 2;
                SizeFormatter.reportOptionClick(BaseAdDialog.this.adModel, BaseAdDialog.this.adId);
                BaseAdDialog.openSubDialog(BaseAdDialog.this);
            }
        });
        return this.optionLayout;
    }

    private void initLayout() {
        this.rootLayout = new RelativeLayout(getContext());
        // The content column is fixed at 266.67 dp wide; its height follows its children.
        int dip266 = DensityUtil.dp2px(getContext(), 266.67F);
        RelativeLayout.LayoutParams relativeLayoutParam = new RelativeLayout.LayoutParams(dip266, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.contentLayout = new LinearLayout(getContext());
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Only when options are shown is the content column anchored to the right of the option
        // column, using the id given to it in createOptionsView.
        if (OptionsUtil.shouldShowOptions(this.adModel)) {
            View optionsView = createOptionsView();
            relativeLayoutParam.addRule(RelativeLayout.ALIGN_LEFT);
            relativeLayoutParam.addRule(RelativeLayout.ALIGN_TOP);
            relativeLayoutParam.addRule(RelativeLayout.RIGHT_OF, optionsView.getId());
        }
        this.rootLayout.addView(this.contentLayout, relativeLayoutParam);
        // Call order sets the vertical stacking: corner close control on top, subclass ad content
        // in the middle, centered close button at the bottom.
        initCornerCloseButton();
        initAdView();
        initCenterCloseButton();
    }

    private void showSubDialog() {
        SubDialog subDialog = new SubDialog(getContext(), this.adModel, this.adId);
        // The sub dialog's show and dismiss are forwarded to onDialogStateChanged as true and
        // false; that hook does nothing here, so a subclass must override it to react.
        subDialog.setVisibilityListener(new SubDialog.VisibilityListener() {
            public void dismiss() {
                BaseAdDialog.this.onDialogStateChanged(false);
            }

            public void onShow() {
                BaseAdDialog.this.onDialogStateChanged(true);
            }
        });
        subDialog.showWithOption(this.clickedOption);
    }

    public abstract void initAdView();

    /**
     * A 33 dp square button, 27 dp below the content above it and centered horizontally; tapping
     * it dismisses the dialog.
     */
    public void initCenterCloseButton() {
        this.closeButton = new Button(getContext());
        this.closeButton.setBackgroundDrawable(DrawableUtil.loadDrawable(getContext(), StringDecoder.configMap(new byte[]{}, 188)));
        int dip33 = DensityUtil.dp2px(getContext(), 33.0F);
        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(dip33, dip33);
        imgParam.topMargin = DensityUtil.dp2px(getContext(), 27.0F);
        imgParam.gravity = Gravity.CENTER_HORIZONTAL;
        this.closeButton.setLayoutParams(imgParam);
        this.contentLayout.addView(this.closeButton);
        this.closeButton.setOnClickListener(this.dismissClickListener);
    }

    /**
     * The 15.33 dp icon is not clickable, so taps land on the 25 dp right-aligned FrameLayout
     * around it, which carries the dismiss listener and gives a larger touch target than the icon.
     */
    public void initCornerCloseButton() {
        FrameLayout.LayoutParams interiorLayout = new FrameLayout.LayoutParams(DensityUtil.dp2px(getContext(), 15.33F), DensityUtil.dp2px(getContext(), 15.33F));
        interiorLayout.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        this.closeIcon = new Button(getContext());
        this.closeIcon.setClickable(false);
        this.closeIcon.setBackgroundDrawable(DrawableUtil.loadDrawable(getContext(), StringDecoder2.configMap(new byte[]{}, 20)));
        this.closeIcon.setLayoutParams(interiorLayout);
        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(DensityUtil.dp2px(getContext(), 25.0F), DensityUtil.dp2px(getContext(), 25.0F));
        imgParam.gravity = Gravity.RIGHT;
        this.closeContainer = new FrameLayout(getContext());
        this.closeContainer.setLayoutParams(imgParam);
        this.closeContainer.addView(this.closeIcon);
        this.contentLayout.addView(this.closeContainer);
        this.closeContainer.setOnClickListener(this.dismissClickListener);
    }

    public abstract void initTitleView();

    /**
     * Empty hook, called with true when the option sub dialog shows and false when it is
     * dismissed.
     */
    public void onDialogStateChanged(boolean paramBoolean) {
    }

    public void onOptionsVisibilityChanged(boolean paramBoolean) {
    }

    // Reports the on-screen bounds of the ad container once the dialog is shown.
    public void onShow(DialogInterface paramDialogInterface) {
        // Nothing is reported unless both the listener and container are set and both arrays hold
        // at least two values. The rectangle is left, top, left plus width, top plus height:
        // location {100, 200} and size {300, 400} yield (100, 200, 400, 600).
        if (this.showPositionListener != null && this.container != null) {
            int[] position = DeviceInfo.getLocation(this.container);
            int[] size = DeviceInfo.getSize(this.container);
            if (position != null && position.length > 1 && size != null && size.length > 1) {
                this.showPositionListener.onShowPosition(paramDialogInterface, position[0], position[1], position[0] + size[0], position[1] + size[1]);
                return;
            }
        }
    }

    public void loadAdView(AdItem adItem, Context context) {
        // When called from the constructor, showListener and dismissListener are still null, since
        // their setters can only run after construction; values set later reach the ad view only
        // through another loadAdView call.
        AdView.AdViewBuilder adViewBuilder = new AdView.AdViewBuilder(context, adItem, this.adId);
        adViewBuilder.setOnShowListener(this.showListener);
        adViewBuilder.setOnDismissListener(this.dismissListener);
        // The first call builds the view, gives it a fresh id and pins it to the container's right
        // edge; later calls pass the new builder to update on the existing view instead of adding
        // another.
        if (this.adView == null) {
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            this.adView = adViewBuilder.build();
            this.adView.setId(ViewIdGenerator.generateViewId());
            this.container.addView(this.adView, relativeLayoutParams);
            return;
        }
        this.adView.update(adViewBuilder);
    }

    public void setDismissListener(DialogInterface.OnDismissListener paramOnDismissListener) {
        this.dismissListener = paramOnDismissListener;
    }

    public void setShowListener(DialogInterface.OnShowListener paramOnShowListener) {
        this.showListener = paramOnShowListener;
    }

    /**
     * Takes effect immediately; the close controls already exist because the constructor built
     * them.
     */
    public void setMode(int paramInt) {
        this.mode = paramInt;
        updateLayout();
    }

    public void setShowPositionListener(ShowPositionListener paramShowPositionListener) {
        this.showPositionListener = paramShowPositionListener;
        // Registers a ShowListenerWrapper built from this dialog as the window's show listener;
        // onShow above is this dialog's implementation of that callback.
        setOnShowListener(new ShowListenerWrapper<>(this));
    }

    // Switches between the centered close button and the corner close icon depending on mode and orientation.
    public void updateLayout() {
        // A new 33 dp layout is built on each call but applied only in branches that show the
        // centered button.
        int size33 = DensityUtil.dp2px(getContext(), 33.0F);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(size33, size33);
        int orientation = DensityUtil.getOrientation(getContext());
        // Mode 0 with orientation 1 shows the centered button 27 dp down and a 20 dp option
        // margin; mode 0 with any other orientation hides it, shows the corner icon and uses 45
        // dp. Mode 1 always shows the centered button, 27 dp down for orientation 1 and 13 dp
        // otherwise, with the 20 dp margin.
        if (this.mode == 0) {
            if (orientation == 1) {
                layoutParam.topMargin = DensityUtil.dp2px(getContext(), 27.0F);
                layoutParam.gravity = Gravity.CENTER_HORIZONTAL;
                this.closeButton.setLayoutParams(layoutParam);
                this.closeButton.setVisibility(View.VISIBLE);
                this.closeContainer.setVisibility(View.GONE);
                setOptionsMargin(this.collapsedMargin);
            } else {
                this.closeContainer.setVisibility(View.VISIBLE);
                this.closeButton.setVisibility(View.GONE);
                setOptionsMargin(this.expandedMargin);
            }
        } else if (this.mode == 1) {
            this.closeButton.setVisibility(View.VISIBLE);
            this.closeContainer.setVisibility(View.GONE);
            if (orientation == 1) {
                layoutParam.topMargin = DensityUtil.dp2px(getContext(), 27.0F);
            } else {
                layoutParam.topMargin = DensityUtil.dp2px(getContext(), 13.0F);
            }
            layoutParam.gravity = Gravity.CENTER_HORIZONTAL;
            this.closeButton.setLayoutParams(layoutParam);
            setOptionsMargin(this.collapsedMargin);
        }
    }

    /**
     * The returned drawable takes the color as a packed ARGB int and the radii array as described
     * where the option labels are styled.
     */
    public Drawable createRoundDrawable(int paramInt, float[] paramArrayOffloat) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(paramInt);
        gradientDrawable.setCornerRadii(paramArrayOffloat);
        return gradientDrawable;
    }

    /**
     * paramFloat is in dp: a call with 45 sets the option column's top margin to dp2px(45) pixels.
     * Nothing happens when options are disabled for adModel or the column was never built.
     */
    public void setOptionsMargin(float paramFloat) {
        if (!OptionsUtil.shouldShowOptions(this.adModel))
            return;
        if (this.optionLayout != null) {
            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) this.optionLayout.getLayoutParams();
            layoutParam.topMargin = DensityUtil.dp2px(getContext(), paramFloat);
            this.optionLayout.setLayoutParams(layoutParam);
        }
    }

    /**
     * Receives the dialog and the ad container's left, top, right and bottom edges as computed in
     * onShow.
     */
    public interface ShowPositionListener {
        void onShowPosition(DialogInterface param1DialogInterface, int param1Int1, int param1Int2, int param1Int3, int param1Int4);
    }
}
