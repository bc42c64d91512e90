/*
 * Builds the content of a rounded ad card inside the base card view and routes its clicks back to
 * the inherited callback. render rebuilds every child view from scratch, then picks one of four
 * layouts from the ad item: an icon layout, a file-info layout for download ads, a blurred-image
 * background layout, or a text-only layout. After the layout it adds the close image, an optional
 * interactive button widget, an optional close widget, and finally registers the card. Whole-card
 * and image clicks report onAdClick, button and widget clicks report onButtonClick, and close
 * clicks report onClose, always only when mCallBack is set. Icon images load asynchronously and
 * are applied on the view's UI thread through post.
 */
package com.vivo.mobilead.unified.base.view.x;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.WidgetInfo;
import com.vivo.ad.ui.drawable.ShapeUtil;
import com.vivo.ad.view.InfoLinkView;
import com.vivo.ad.view.OnADWidgetClickListener;
import com.vivo.ad.view.UnifiedAdPortraitImage;
import com.vivo.ad.view.WidgetView;
import com.vivo.mobilead.cache2.CacheManager;
import com.vivo.mobilead.model.click.ClickArea;
import com.vivo.mobilead.unified.base.view.AWButton;
import com.vivo.mobilead.util.AdTextUtil;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.AssetDrawableUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.MaterialUtil;
import com.vivo.mobilead.util.ViewIdGenerator;
import com.vivo.mobilead.util.imagecache.ImageLoader;
import com.vivo.mobilead.util.image.cache.callback.LoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * Every field below is reassigned on each render because initViews and the layout methods create
 * fresh views, so state never carries over from a previous ad.
 */
public class NativeCardView extends BaseCardView {

    private TextView mSummaryText;
    /**
     * Root container of the chosen layout; each layout method creates a new one and adds it
     * directly or inside a background frame.
     */
    private RelativeLayout mContentLayout;
    /**
     * Right-hand holder for the action button and any interactive widget; its generated id anchors
     * the LEFT_OF rule that stops the text area before the button.
     */
    private RelativeLayout mButtonLayout;
    /**
     * Top-left holder for the close image and optional close widget, created in addCloseIcon,
     * which must run before addLogoView uses it.
     */
    private RelativeLayout mLogoLayout;
    private AWButton mAWButton;

    private TextView mNameText;
    private TextView mSizeText;
    private TextView mPublishText;
    private ImageView mArrowView;
    /**
     * Link row that exists only in the file-info layout, where it is created and bound to the ad.
     */
    private InfoLinkView mTPButton;

    /**
     * Widget that takes over button clicks when the ad's button widget is enabled; otherwise it
     * stays null.
     */
    private WidgetView mInteractiveView;
    private WidgetView mLogoView;

    private TextView mTitleText;

    private ImageView mIconImage;

    private TextView mActionText;


    /**
     * 描述信息text
     */
    private TextView mDetailText;

    /**
     * 主内容图片
     */
    private UnifiedAdPortraitImage mImageView;

    private ImageView mCloseImg;

    /**
     * Shared by the action button and the interactive widget, so both report the same
     * onButtonClick with the click size, raw position and click area.
     */
    private final OnADWidgetClickListener mListener = new OnADWidgetClickListener() {
        @Override
        public void onClick(View v, int width, int height, int rawX,
                            int rawY, boolean isHotArea, ClickArea aw) {
            if (mCallBack != null) {
                mCallBack.onButtonClick(width, height, rawX, rawY, aw);
            }
        }
    };

    /**
     * Shared by the close image and the close widget; addLogoView moves it from the image to the
     * widget when that widget is enabled.
     */
    private final View.OnClickListener mClose = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mCallBack != null){
                mCallBack.onClose();
            }
        }
    };

    public NativeCardView(Context context) {
        this(context, null);
    }

    /**
     * 公开的圆角位图辅助方法
     *
     * @param adsView 用于处理的视图
     * @param bm      要处理的bitmap位图
     * @param round   圆角弧度
     * @return bitmap 返回已处理的bitmap位图
     */
    public static Bitmap roundCorners(NativeCardView adsView, Bitmap bm, float round) {
        // Static entry point that only forwards to the instance helper; adsView must be non-null.
        return adsView.createRoundedBitmap(bm, round);
    }

    public NativeCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeCardView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clears all previous children and recreates the shared child views; the layout methods only
     * arrange and fill these views, so render must call this first.
     */
    private void initViews(Context context) {
        removeAllViews();
        // Clicks anywhere on the card that no child consumes report onAdClick with the touch
        // coordinates recorded in the inherited mDownX, mDownY, mUpX and mUpY fields and
        // ClickArea.VIEW.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.onAdClick(mDownX, mDownY, mUpX,
                            mUpY, ClickArea.VIEW);
                }
            }
        });
        // Rounded card background with a 16 radius, using the colour string from
        // StringDecoder2.timer.
        setBackground(
                ShapeUtil.createRoundDrawable(getContext(), 16, StringDecoder2.timer(new byte[]{},101)));

        mImageView = new UnifiedAdPortraitImage(context, DensityUtil.dp2px(context, 15));

        // A 60dp square image with 14dp top and bottom margins takes 14 + 60 + 14 = 88dp of the
        // 90dp default card height.
        int mainSize = DensityUtil.dp2px(context, 60);

        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                mainSize,
                mainSize);
        int imageTopMargin = DensityUtil.dp2px(context, 14);
        int imageLeftMargin = DensityUtil.dp2px(context, 15);
        imageParams.leftMargin = imageLeftMargin;
        imageParams.topMargin = imageTopMargin;
        imageParams.bottomMargin = imageTopMargin;
        mImageView.setLayoutParams(imageParams);
        // The generated id lets the text area in the icon and file-info layouts use RIGHT_OF
        // against this image.
        mImageView.setId(ViewIdGenerator.generateViewId());
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Image clicks report onAdClick with the click data from the image widget rather than the
        // card's recorded touch points.
        mImageView.setOnADWidgetClickListener(new OnADWidgetClickListener() {
            @Override
            public void onClick(View v, int width, int height, int rawX,
                                int rawY, boolean isHotArea, ClickArea aw) {
                if (mCallBack != null) {
                    mCallBack.onAdClick(width, height, rawX, rawY, aw);
                }
            }
        });
        mTitleText = new TextView(context);
        mTitleText.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP, 16);
        mTitleText.setTextColor(Color.BLACK);
        mTitleText.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleText.setSingleLine();
        mTitleText.setEllipsize(TextUtils.TruncateAt.END);

        mIconImage = new ImageView(context);
        LinearLayout.LayoutParams icParams = new LinearLayout.LayoutParams(
                DensityUtil.dp2px(context, 8),
                DensityUtil.dp2px(context, 9));
        icParams.rightMargin = DensityUtil.dp2px(context, 3);
        mIconImage.setImageDrawable(AssetDrawableUtil.getDrawable(context, StringDecoder.configMap(new byte[]{},41)));
        mIconImage.setScaleType(ImageView.ScaleType.FIT_XY);
        mIconImage.setLayoutParams(icParams);

        mActionText = new TextView(context);
        mActionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mActionText.setTextColor(Color.parseColor(StringDecoder2.timer(new byte[]{}, 130)));
        mActionText.setSingleLine();
        mActionText.setIncludeFontPadding(false);

        mDetailText = new TextView(context);
        mDetailText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mDetailText.setTextColor(Color.parseColor(StringDecoder.configMap(new byte[]{},136)));
        mDetailText.setSingleLine();
        // Lower alpha makes the description text lighter than the download count beside it.
        mDetailText.setAlpha(0.7f);
        mDetailText.setIncludeFontPadding(false);

        mArrowView = new ImageView(context);
        mArrowView.setImageDrawable(AssetDrawableUtil.getDrawable(context, StringDecoder.configMap( new byte[]{},169)));
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 7.42f), DensityUtil.dp2px(context, 7.4f));
        arrowParams.leftMargin = DensityUtil.dp2px(context, 4.3f);
        mArrowView.setScaleType(ImageView.ScaleType.FIT_XY);
        mArrowView.setLayoutParams(arrowParams);

        mSummaryText = new TextView(context);
        mSummaryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mSummaryText.setTextColor(Color.BLACK);
        mSummaryText.setAlpha(0.5f);
        mSummaryText.setSingleLine();
        mSummaryText.setEllipsize(TextUtils.TruncateAt.END);

        mNameText = new TextView(context);
        mNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mNameText.setTextColor(Color.parseColor(StringDecoder2.timer(new byte[]{}, 234)));
        mNameText.setSingleLine();
        mNameText.setAlpha(0.5f);

        mSizeText = new TextView(context);
        mSizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mSizeText.setTextColor(Color.parseColor(StringDecoder.configMap(new byte[]{},67)));
        mSizeText.setSingleLine();
        mSizeText.setAlpha(0.5f);

        mPublishText = new TextView(context);
        mPublishText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        mPublishText.setTextColor(Color.parseColor(StringDecoder.configMap(new byte[]{},49)));
        mPublishText.setSingleLine();
        mPublishText.setEllipsize(TextUtils.TruncateAt.END);

        // Wraps its width but matches parent height, so the button inside can centre itself
        // vertically across the whole content area.
        mButtonLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams relativeLayoutParams =
                new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.MATCH_PARENT);

        mAWButton = new AWButton(context);

        RelativeLayout.LayoutParams actionBtnParams =
                new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
        actionBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mAWButton.setLayoutParams(actionBtnParams);
        // Id is set here, before any layout method adds a LEFT_OF rule pointing at it.
        mButtonLayout.setId(ViewIdGenerator.generateViewId());
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        int buttonRightMargin = DensityUtil.dp2px(context, 15);
        relativeLayoutParams.rightMargin = buttonRightMargin;
        mButtonLayout.setLayoutParams(relativeLayoutParams);
        mButtonLayout.addView(mAWButton);
        // Default click handling for the button; addInteractiveView clears it when an enabled
        // widget takes over.
        mAWButton.setOnAWClickListener(mListener);
    }

    /**
     * Icon layout for non-download app, quick-app or appointment ads: icon on the left, title, a
     * short info row and summary in the middle, action button on the right.
     */
    private void layoutWithIcon(AdItem adItem) {

        Context context = getContext();

        mContentLayout = new RelativeLayout(context);
        // The content layout fills the default card size, so its children are positioned against
        // that width and height.
        addView(mContentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout textAreaLayout = new LinearLayout(context);
        textAreaLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtil.dp2px(context, 10);

        params.rightMargin = DensityUtil.dp2px(context, 11);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Placing the text area right of the image and left of the button keeps long titles from
        // overlapping either; the title then ellipsizes at its end.
        params.addRule(RelativeLayout.RIGHT_OF, mImageView.getId());
        params.addRule(RelativeLayout.LEFT_OF, mButtonLayout.getId());

        // Info row in order: small icon, download count, a 1 by 8 dp divider, description and
        // arrow.
        LinearLayout shortInfoLayout = new LinearLayout(context);
        shortInfoLayout.setGravity(Gravity.CENTER_VERTICAL);
        shortInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
        shortInfoLayout.addView(mIconImage);
        shortInfoLayout.addView(mActionText);

        View spaceView = new View(context);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                DensityUtil.dp2px(context, 1), DensityUtil.dp2px(context, 8));
        dividerParams.leftMargin = DensityUtil.dp2px(context, 7);
        dividerParams.rightMargin = DensityUtil.dp2px(context, 7);
        dividerParams.topMargin = DensityUtil.dp2px(context, 0.33f);
        spaceView.setLayoutParams(dividerParams);
        spaceView.setBackgroundColor(Color.parseColor(StringDecoder.configMap(new byte[]{},96)));
        spaceView.setAlpha(0.7f);
        shortInfoLayout.addView(spaceView);
        shortInfoLayout.addView(mDetailText);
        shortInfoLayout.addView(mArrowView);
        textAreaLayout.addView(mTitleText);
        LinearLayout.LayoutParams shortInfoParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int topMargin4 = DensityUtil.dp2px(context, 4);
        shortInfoParams.topMargin = topMargin4;
        textAreaLayout.addView(shortInfoLayout, shortInfoParams);
        LinearLayout.LayoutParams subTitleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        subTitleParams.topMargin = topMargin4;
        textAreaLayout.addView(mSummaryText, subTitleParams);

        mContentLayout.addView(mImageView);
        mContentLayout.addView(textAreaLayout, params);
        mContentLayout.addView(mButtonLayout);

        // The icon loads asynchronously; the view shows nothing until loadImageInto delivers a
        // bitmap or GIF.
        String url = MaterialUtil.getIconUrl(adItem);
        loadImageInto(mImageView, url);

        AdMaterial adMaterial = adItem.getAdMaterial();
        if (adMaterial != null) {
            AdTextUtil.setTitle(getContext(), adItem, mTitleText, adMaterial.getTitle());
        }

        AdData data = adItem.getAdData();
        if (data != null) {
            // Appointment ads and ads without AdData hide the whole info row, leaving title and
            // summary only.
            if (adItem.isAppointmentAd()) {
                shortInfoLayout.setVisibility(GONE);
            } else {
                // The download count is turned into text by string concatenation, so a count of 0
                // shows as "0".
                mActionText.setText((data.getDownloadCount() + ""));
                String desc = buildDescription(data);
                mDetailText.setText(desc);
            }
        } else {
            shortInfoLayout.setVisibility(View.GONE);
        }
        mSummaryText.setText(getSummary(adItem));
        // The button is initialised, refreshed and then given the ad's text, in the same order
        // every layout uses.
        mAWButton.initButton();
        mAWButton.refreshButton();
        mAWButton.setText(adItem);
    }

    /**
     * File-info layout for download ads: title, a name and size row, then a row with publisher,
     * divider and link view, with the action button on the right.
     */
    private void layoutWithFileInfo(AdItem adItem) {
        Context context = getContext();

        mContentLayout = new RelativeLayout(context);
        addView(mContentLayout, getDefaultWidth(), getDefaultHeight());

        // 在内容区内创建文案和按钮
        LinearLayout textAreaLayout = new LinearLayout(context);
        textAreaLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtil.dp2px(context, 10);

        params.rightMargin = DensityUtil.dp2px(context, 11);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.RIGHT_OF, mImageView.getId());
        params.addRule(RelativeLayout.LEFT_OF, mButtonLayout.getId());

        // Name and size row, separated by a 1 by 10 dp divider with 7dp on each side.
        LinearLayout ll = new LinearLayout(context);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.addView(mNameText);

        View divider1 = new View(context);
        LinearLayout.LayoutParams dividerParams1 = new LinearLayout.LayoutParams(
                DensityUtil.dp2px(context, 1), DensityUtil.dp2px(context, 10));
        dividerParams1.leftMargin = DensityUtil.dp2px(context, 7);
        dividerParams1.rightMargin = DensityUtil.dp2px(context, 7);
        divider1.setLayoutParams(dividerParams1);
        divider1.setBackgroundColor(Color.parseColor(StringDecoder.configMap(new byte[]{},174)));
        ll.addView(divider1);
        ll.addView(mSizeText);

        LinearLayout downloadInfoLayout = new LinearLayout(context);
        downloadInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
        downloadInfoLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams publishLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the publisher text take the space left over in its row, ellipsizing at its
        // end when the text is too long.
        publishLp.weight = 1;
        downloadInfoLayout.addView(mPublishText, publishLp);

        View divider2 = new View(context);
        int leftMargin = DensityUtil.dp2px(context, 4);
        int rightMargin = DensityUtil.dp2px(context, 4);
        LinearLayout.LayoutParams dividerParams2 = new LinearLayout.LayoutParams(
                DensityUtil.dp2px(context, 1), DensityUtil.dp2px(context, 8));
        dividerParams2.leftMargin = leftMargin;
        dividerParams2.rightMargin = rightMargin;
        dividerParams2.weight = 0;
        divider2.setBackgroundColor(Color.parseColor(StringDecoder2.timer(new byte[]{},113)));
        downloadInfoLayout.addView(divider2, dividerParams2);

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        p.weight = 0;
        mTPButton = new InfoLinkView(getContext());

        mTPButton.setTextStyle(Color.parseColor(StringDecoder.configMap(new byte[]{},125)),9);
        mTPButton.setId(ViewIdGenerator.generateViewId());
        downloadInfoLayout.addView(mTPButton, p);

        textAreaLayout.addView(mTitleText);
        LinearLayout.LayoutParams detailLinearLayoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        int topMargin4 = DensityUtil.dp2px(context, 4);
        detailLinearLayoutParams.topMargin = topMargin4;
        textAreaLayout.addView(ll, detailLinearLayoutParams);
        LinearLayout.LayoutParams priceLinearLayoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        priceLinearLayoutParams.topMargin = topMargin4;
        textAreaLayout.addView(downloadInfoLayout, priceLinearLayoutParams);

        mContentLayout.addView(mImageView);
        mContentLayout.addView(textAreaLayout, params);
        mContentLayout.addView(mButtonLayout);

        String url = MaterialUtil.getIconUrl(adItem);
        loadImageInto(mImageView, url);

        // Without AdData the name and size row is hidden; appointment ads hide it too and, in that
        // case, the publisher and title are not filled here.
        AdData data = adItem.getAdData();
        if (data != null) {
            if (adItem.isAppointmentAd()) {
                ll.setVisibility(GONE);
            } else {
                // The prefix is joined before truncation, so the 8-character limit counts the
                // prefix: with a prefix of length p, at most 8 - p characters of the name remain.
                if (!TextUtils.isEmpty(data.getName())) {
                    String name = data.getName();
                    // 名称前加前缀，最多显示8个字符
                    name = StringDecoder.configMap(new byte[]{},97).concat(name);
                    if (name.length() > 8){
                        name = name.substring(0,8);
                    }
                    mNameText.setText((name));
                }
                // Size is integer-divided by 1024 and floored at 1: a size of 5,000,000 gives
                // 4882, while 500 gives 0 and is shown as 1.
                int appSize = (int) (data.getSize() / 1024);
                appSize = appSize > 0 ? appSize : 1;
                mSizeText.setText((appSize + StringDecoder2.timer(new byte[]{},18)));
                mPublishText.setText(data.getPublisher());
                // Here the title comes from AdData, whereas the other layouts take it from
                // AdMaterial.
                AdTextUtil.setTitle(getContext(), adItem, mTitleText, data.getTitle());
            }
        } else {
            ll.setVisibility(View.GONE);
        }

        // The link view is bound with the inherited mExtraParam before the button is prepared.
        mTPButton.bindData(adItem, mExtraParam);
        mAWButton.initButton();
        mAWButton.refreshButton();
        mAWButton.setText(adItem);
    }

    /**
     * Background layout for ads with at least one material image: a rounded frame holds a
     * 52dp-high content strip with white title and summary on the left and the button on the
     * right.
     */
    private void layoutWithBackground(AdItem adItem) {
        // 创建最外层布局
        Context context = getContext();

        FrameLayout bkgFrameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                getDefaultWidth(), getDefaultHeight());
        bkgFrameLayout.setBackground(ShapeUtil.createRoundDrawable(context, 16, StringDecoder2.timer(new byte[]{},87)));
        // The frame takes the default card size and carries the rounded background; mContentLayout
        // is added into it at the end, not to the card directly.
        addView(bkgFrameLayout, p);

        mContentLayout = new RelativeLayout(context);

        LinearLayout textAreaLayout = new LinearLayout(context);
        textAreaLayout.setOrientation(LinearLayout.VERTICAL);

        // These style changes only affect this render, since initViews recreates the text views
        // before the next one.
        mTitleText.setTextColor(Color.WHITE);
        mTitleText.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleText.setShadowLayer(4, 0, 4, Color.parseColor(StringDecoder2.timer(new byte[]{},163)));

        mSummaryText.setTextColor(Color.WHITE);
        mSummaryText.setTypeface(Typeface.DEFAULT_BOLD);
        mSummaryText.setShadowLayer(4, 0, 4, Color.parseColor(StringDecoder.configMap(new byte[]{},234)));
        mSummaryText.setAlpha(1f);

        textAreaLayout.addView(mTitleText);
        textAreaLayout.addView(mSummaryText);
        RelativeLayout.LayoutParams textAreaLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Text margins are 24dp on the left and 27dp on the top and bottom; the variable named
        // rightMargin sets the bottom margin.
        int leftMargin = DensityUtil.dp2px(context, 24);
        int topMargin = DensityUtil.dp2px(context, 27);
        int rightMargin = DensityUtil.dp2px(context, 27);
        textAreaLayoutParams.leftMargin = leftMargin;
        textAreaLayoutParams.topMargin = topMargin;
        textAreaLayoutParams.bottomMargin = rightMargin;
        textAreaLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textAreaLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // LEFT_OF can point at mButtonLayout before it is added, since RelativeLayout resolves
        // sibling ids at layout time.
        textAreaLayoutParams.addRule(RelativeLayout.LEFT_OF, mButtonLayout.getId());
        mContentLayout.addView(textAreaLayout, textAreaLayoutParams);
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int buttonRightMargin = DensityUtil.dp2px(context, 15);
        buttonLayoutParams.rightMargin = buttonRightMargin;
        mContentLayout.addView(mButtonLayout, buttonLayoutParams);

        mAWButton.initButton();
        mAWButton.refreshButton();
        mAWButton.setText(adItem);
        final AdMaterial adMaterial = adItem.getAdMaterial();
        if (adMaterial != null) {
            AdTextUtil.setTitle(getContext(), adItem, mTitleText, adMaterial.getTitle());
            List<String> mUrls = adMaterial.getImageUrls();
            if (mUrls != null && !mUrls.isEmpty()) {
                String url = mUrls.get(0);
                // Only an image already in CacheManager is used; if it is not cached, the strip
                // keeps no image background and nothing is loaded here.
                Bitmap bmp = CacheManager.getInstance().getBitmap(url);
                if (bmp != null) {
                    // The unscaled cached bitmap is shown at once; a copy scaled to the default
                    // card size is then passed to BitmapUtil.blur with a BlurCallback bound to
                    // this view, the context and that copy.
                    mContentLayout.setBackground(new BitmapDrawable(bmp));
                    bmp = BitmapUtil.scaleBitmap(bmp, getDefaultWidth(), getDefaultHeight());
                    BitmapUtil.blur(bmp, 1f, 50, new BlurCallback(this, context, bmp));
                }
            }
        }

        mSummaryText.setText(getSummary(adItem));

        // A 52dp strip centred vertically in the 90dp frame leaves 19dp above and below.
        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(
                getDefaultWidth(), DensityUtil.dp2px(context, 52));
        contentLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        bkgFrameLayout.addView(mContentLayout, contentLayoutParams);
    }

    /**
     * Text-only layout for ads that have no material image list: title and summary on the left,
     * button on the right, with the same margins as the background layout but the default text
     * styles.
     */
    private void layoutTextOnly(AdItem adItem) {
        Context context = getContext();

        mContentLayout = new RelativeLayout(context);
        addView(mContentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout textAreaLayout = new LinearLayout(context);
        textAreaLayout.setOrientation(LinearLayout.VERTICAL);

        textAreaLayout.addView(mTitleText);
        textAreaLayout.addView(mSummaryText);

        RelativeLayout.LayoutParams textAreaLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        int leftMargin = DensityUtil.dp2px(context, 24);
        int topMargin = DensityUtil.dp2px(context, 27);
        int rightMargin = DensityUtil.dp2px(context, 27);
        textAreaLayoutParams.leftMargin = leftMargin;
        textAreaLayoutParams.topMargin = topMargin;
        textAreaLayoutParams.bottomMargin = rightMargin;
        textAreaLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textAreaLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textAreaLayoutParams.addRule(RelativeLayout.LEFT_OF, mButtonLayout.getId());
        mContentLayout.addView(textAreaLayout, textAreaLayoutParams);
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int buttonRightMargin = DensityUtil.dp2px(context, 15);
        buttonLayoutParams.rightMargin = buttonRightMargin;
        mContentLayout.addView(mButtonLayout, buttonLayoutParams);

        final AdMaterial adMaterial = adItem.getAdMaterial();
        if (adMaterial != null) {
            AdTextUtil.setTitle(getContext(), adItem, mTitleText, adMaterial.getTitle());
        }

        mSummaryText.setText(getSummary(adItem));

        mAWButton.initButton();
        mAWButton.refreshButton();
        mAWButton.setText(adItem);
    }

    /**
     * With a non-empty description, the StringDecoder2.timer suffix is appended to it; with a null
     * AdData or an empty description, a separate string from the same decoder is returned alone.
     */
    private String buildDescription(AdData data) {
        String desc;
        if (data != null && !TextUtils.isEmpty(data.getDescription())) {
            desc = data.getDescription() + StringDecoder2.timer(new byte[]{},241);
        } else {
            desc = StringDecoder2.timer(new byte[]{},140);
        }
        return desc;
    }

    @Override
    public int getDefaultHeight() {
        // Fixed card height of 90dp, independent of the screen.
        return DensityUtil.dp2px(getContext(), 90);
    }

    @Override
    public int getDefaultWidth() {
        // Width is the smaller of 360dp and the shorter screen side, minus 15dp on each side: at
        // density 3 on a 1080 by 2340 screen, min(1080, 1080) - 90 = 990 pixels.
        return Math.min(DensityUtil.dp2px(getContext(), 360),
                Math.min(DeviceInfo.getScreenWidth(), DeviceInfo.getScreenHeight())) -
                DensityUtil.dp2px(getContext(), 15) * 2;
    }

    /**
     * Rebuilds the whole card for the given ad, and the order of calls matters: views are created,
     * a layout fills them, then the close image must exist before the close widget is added, and
     * registration comes last once all children are in place.
     */
    @Override
    public void render(final AdItem adItem, int flag) {
        initViews(getContext());

        // 应用类广告使用图标布局，其余按是否有素材图选择布局
        boolean hasNoBackground =
                adItem.isAppAd() || adItem.isQuickAppAd() || adItem.isAppointmentAd();
        // App, quick-app and appointment ads never use the material-image layouts; among them,
        // download ads get the file-info layout and the rest the icon layout.
        if (hasNoBackground) {
            boolean isDownload = AdTypeUtil.isDownloadAd(adItem);
            if (isDownload) {
                layoutWithFileInfo(adItem);
            } else {
                layoutWithIcon(adItem);
            }
        } else {
            AdMaterial adMaterial = adItem.getAdMaterial();
            // A null material, a null image list or an empty one all count as no image, which
            // selects the text-only layout.
            boolean noMaterialList = adMaterial == null || adMaterial.getImageUrls() == null || adMaterial.getImageUrls().size() <= 0;
            if (noMaterialList) {
                layoutTextOnly(adItem);
            } else {
                layoutWithBackground(adItem);
            }
        }
        addCloseIcon();
        // Runs after the layout so mButtonLayout already sits in the content tree when a widget is
        // added to it.
        addInteractiveView(adItem);
        addLogoView(adItem);
        this.mState = null;
        // Registers the fully built card with the ad item as the last step.
        registerView(this, adItem);
    }

    /**
     * Adds an interactive widget over the button when the ad defines an enabled button widget;
     * with no widget info nothing changes.
     */
    private void addInteractiveView(AdItem adItem) {
        WidgetInfo info = adItem.getButtonWidget();

        if (info != null) {
            if (mInteractiveView != null) {
                mButtonLayout.removeView(mInteractiveView);
            }
            // The button is bound to the ad whenever widget info exists, even if the widget itself
            // is disabled.
            mAWButton.bindAd(adItem,1);
            if (info.isEnabled()) {
                mInteractiveView = new WidgetView(getContext());
                // Clearing the button's listener leaves the widget as the only source of
                // onButtonClick.
                mAWButton.setOnAWClickListener(null);
                mInteractiveView.setOnADWidgetClickListener(mListener);
                mInteractiveView.setDataToView(info);
                mButtonLayout.addView(mInteractiveView);
            }
        }
    }

    /**
     * Resizes the close image from the ad's close widget and, when that widget is enabled, moves
     * close handling onto a widget view in the same holder.
     */
    private void addLogoView(AdItem adItem) {
        WidgetInfo info = adItem.getCloseWidget();

        if (info != null) {
            mLogoView = new WidgetView(getContext());
            ViewGroup.LayoutParams layoutParams = mCloseImg.getLayoutParams();
            mCloseImg.setScaleType(ImageView.ScaleType.FIT_XY);
            // The close image is created with FrameLayout params, but adding it to the
            // RelativeLayout holder replaces them with RelativeLayout params, so this branch
            // applies after addCloseIcon.
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) layoutParams;
                closeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                // The widget gives the width and height, with 16 passed in, the same dp size
                // addCloseIcon uses.
                closeParams.width = info.getWidth(getContext(), 16);
                closeParams.height = info.getHeight(getContext(), 16);
                mCloseImg.setLayoutParams(closeParams);
            }
            if (info.isEnabled()) {
                // Once the widget is enabled, the image no longer closes the card; only the widget
                // reports onClose.
                mCloseImg.setOnClickListener(null);
                mLogoView.setDataToView(info);
                mLogoView.setOnClickListener(mClose);
                mLogoLayout.addView(mLogoView);
            }
        }
    }

    /**
     * Creates a fresh holder with a 16dp close image and adds it last to the card, 8dp from the
     * left and 2.33dp from the top, so it draws above the layout content.
     */
    private void addCloseIcon() {
        mLogoLayout = new RelativeLayout(getContext());

        mCloseImg = new ImageView(getContext());
        mCloseImg.setLayoutParams(new FrameLayout.LayoutParams(DensityUtil.dp2px(getContext(), 16), DensityUtil.dp2px(getContext(), 16)));
        mCloseImg.setImageDrawable(AssetDrawableUtil.getDrawable(getContext(),StringDecoder2.timer(new byte[]{},102)));

        mCloseImg.setOnClickListener(mClose);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtil.dp2px(getContext(), 8);
        params.topMargin = DensityUtil.dp2px(getContext(), 2.33f);
        mLogoLayout.addView(mCloseImg);
        addView(mLogoLayout, params);
    }

    /**
     * 生成圆角位图
     *
     * @param bitmap 要处理的bitmap位图
     * @param round  圆角弧度
     * @return Bitmap 已处理的bitmap位图
     */
    private Bitmap createRoundedBitmap(Bitmap bitmap, float round) {
        // Returns a new ARGB_4444 bitmap of the same size; the input bitmap is not modified.
        Bitmap mackBitmap = Bitmap.createBitmap(
                bitmap.getWidth(),
                bitmap.getHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(mackBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0,
                bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        // Starts from a fully transparent canvas so the corners outside the rounded rectangle stay
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, round, round, paint);
        PorterDuffXfermode porterDuffXfermode =
                new PorterDuffXfermode(
                        PorterDuff.Mode.SRC_IN);
        // SRC_IN keeps source pixels only where the rounded rectangle was drawn, which clips the
        // bitmap to rounded corners.
        paint.setXfermode(porterDuffXfermode);
        canvas.drawBitmap(bitmap, rect, rectF, paint);
        return mackBitmap;
    }

    /**
     * Loads an image by URL and applies it on the UI thread: bitmaps are set directly, while GIF
     * data is set together with an overlay colour.
     */
    private void loadImageInto(final UnifiedAdPortraitImage image, String url) {
        ImageLoader.getInstance().loadImage(url, new LoadListener() {
            @Override
            public void onBitmapLoaded(String url, final Bitmap bitmap) {
                // The loader's callback is posted onto this view's message queue, so the image
                // view is touched from the UI thread.
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (image != null) {
                            image.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onFileLoaded(String url, final byte[] gifData, final File file) {
                NativeCardView.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (image != null) {
                            // The overlay colour is set before the GIF data, using the colour
                            // string from StringDecoder2.timer.
                            image.setGifRoundWithOverlayColor(Color.parseColor(StringDecoder2.timer(new byte[]{},112)));
                            image.setGifData(gifData, file);
                        }
                    }
                });
            }
        });
    }

}
