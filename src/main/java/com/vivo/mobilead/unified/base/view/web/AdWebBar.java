/*
 * Builds four views once in the constructor and places them into a RelativeLayout that the caller
 * supplies: a white full-size background, an AdWebView, an AdTagView label and a rounded text
 * close button. attachViews adds whichever views are not already children, in the order
 * background, web view, tag, close button, so each later view draws over the earlier ones.
 * detachViews takes them out again. Ad binding, callbacks and the pause, resume and destroy calls
 * are passed on to the web view, which the constructor always creates.
 */
package com.vivo.mobilead.unified.base.view.web;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.cache2.CacheManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtil;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * @Description: AdWebView 的 UI 外层，包含背景、标签、关闭按钮等
 */
public class AdWebBar {

    private View topBackground;
    private AdWebView webView;
    private AdTagView tagView;
    private TextView closeButton;
    /**
     * Field initializers run before the constructor body, so initViews can already use this text
     * as the close button label.
     */
    private String buttonText = StringDecoder.decode(new byte[]{}, 18);

    public AdWebBar(Context context) {
        initViews(context);
    }

    /**
     * Only creates the views, styles them and gives them layout params; nothing is added to a
     * parent until attachViews runs.
     */
    private void initViews(Context context) {
        // 背景
        RelativeLayout.LayoutParams topBackgroundParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        topBackground = new View(context);
        topBackground.setBackgroundColor(Color.WHITE);
        topBackground.setLayoutParams(topBackgroundParams);
        // webview
        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView = new AdWebView(context);
        webView.setLayoutParams(webParams);
        // 关闭按钮
        closeButton = new TextView(context);
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setShape(GradientDrawable.RECTANGLE);
        buttonBackground.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 140)));
        buttonBackground.setStroke(1, Color.parseColor(StringDecoder2.decode(new byte[]{}, 198)));
        // A 12.67dp corner radius is about half of the 25.33dp button height, which rounds the
        // short ends fully.
        buttonBackground.setCornerRadius(DensityUtil.dp2px(context, 12.67f));
        closeButton.setText(buttonText);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 198)));
        closeButton.setBackground(buttonBackground);

        int closeButtonWidth = DensityUtil.dp2px(context, 54.67f);
        int closeButtonHeight = DensityUtil.dp2px(context, 25.33f);
        RelativeLayout.LayoutParams buttonParam = new RelativeLayout.LayoutParams(closeButtonWidth, closeButtonHeight);
        buttonParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // An orientation value of 1 gives a 20dp right margin; any other value gives 24.66dp.
        if (DensityUtil.getOrientation(context) == 1) {
            buttonParam.rightMargin = DensityUtil.dp2px(context, 20);
        } else {
            buttonParam.rightMargin = DensityUtil.dp2px(context, 24.66f);
        }
        buttonParam.topMargin = DensityUtil.dipToPx(context, 19.33f);
        closeButton.setLayoutParams(buttonParam);
        // 标签
        tagView = new AdTagView(context);
        GradientDrawable tagBackground = new GradientDrawable();
        tagBackground.setShape(GradientDrawable.RECTANGLE);
        tagBackground.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 136)));
        tagBackground.setStroke(1, Color.parseColor(StringDecoder2.decode(new byte[]{}, 75)));
        tagBackground.setCornerRadius(DensityUtil.dp2px(context, 3));
        tagView.setTagBackground(tagBackground);
        // Tag text is size 10 in white, drawn over the tagBackground built above.
        tagView.setTagTextStyle(10, Color.WHITE);
        RelativeLayout.LayoutParams tagLayoutParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tagLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tagLayoutParam.leftMargin = DensityUtil.dipToPx(context, 20);
        tagLayoutParam.topMargin = DensityUtil.dipToPx(context, 25);
        tagView.setLayoutParams(tagLayoutParam);
    }

    /**
     * Only checks the web view, so this returns true even if the tag or close button was never
     * added.
     */
    public boolean isAttached(RelativeLayout parent) {
        if (parent == null) {
            return false;
        }

        if (webView != null && parent.indexOfChild(webView) >= 0) {
            return true;
        }

        return false;
    }

    public void pause() {
        if (webView != null) {
            webView.pause();
        }
    }

    public void resume() {
        if (webView != null) {
            webView.resume();
        }
    }

    public void loadAd(AdItem ad, String src, BackUrlInfo backUrlInfo, int w, int h) {
        // Smart H5 mode is switched on before bindAd, so the bound ad is handled in that mode.
        webView.setSmartH5(true);
        webView.bindAd(ad, src, backUrlInfo, w, h);
    }

    public void setFrom(int from) {
        if (webView != null) {
            webView.setFrom(from);
        }
    }

    public void attachViews(RelativeLayout parent, boolean withCloseButton) {
        if (parent == null) {
            return;
        }

        // Each indexOfChild check keeps a repeated attachViews call from adding the same view
        // twice.
        if (parent.indexOfChild(topBackground) < 0) {
            parent.addView(topBackground);
        }

        // The preload flag reset and the default page load happen only when the web view is newly
        // added, so attaching again to the same parent does not reload it.
        if (parent.indexOfChild(webView) < 0) {
            parent.addView(webView);
            webView.setPreloadFlag(0);
            webView.loadDefaultPage();
        }

        if (parent.indexOfChild(tagView) < 0) {
            parent.addView(tagView);
        }


        // Calling attachViews again with false removes a close button that an earlier call added.
        if (withCloseButton) {
            if (parent.indexOfChild(closeButton) < 0) {
                parent.addView(closeButton);
            }
        } else {
            if (parent.indexOfChild(closeButton) >= 0) {
                parent.removeView(closeButton);
            }
        }
    }

    /**
     * Removes all four views without checking whether each one is a child, and leaves the web view
     * alive for a later attach.
     */
    public void detachViews(RelativeLayout parent) {
        if (parent == null) {
            return;
        }

        parent.removeView(topBackground);
        parent.removeView(webView);
        parent.removeView(tagView);
        parent.removeView(closeButton);
    }

    public void setWebCallback(WebCallback webCallback) {
        webView.setWebCallback(webCallback);
    }

    public void loadTag(String image, String title, String desc) {
        if (tagView != null) {
            // The bitmap is looked up in the shared CacheManager by the image key and shown
            // together with title and desc.
            tagView.setTagContent(CacheManager.getInstance().getBitmap(image), title, desc, false);
        }
    }

    /**
     * The listener goes on the close button whether or not that button is attached at the moment.
     */
    public void setButtonClickListener(View.OnClickListener listener) {
        if (closeButton != null) {
            closeButton.setOnClickListener(listener);
        }
    }

    /**
     * Only the web view is released; the other views stay in whatever parent still holds them.
     */
    public void destroy() {
        if (webView != null) {
            webView.destroy();
        }
    }
}
