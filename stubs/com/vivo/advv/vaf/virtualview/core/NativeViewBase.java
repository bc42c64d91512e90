package com.vivo.advv.vaf.virtualview.core;

import android.text.TextUtils;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

import java.util.Locale;

/**
 * Stand-in for the template engine's virtual view backed by an Android view: its gravity bits,
 * scale and corner radii as the template sets them.
 */
public abstract class NativeViewBase extends ViewBase {

    protected View __mNative;
    protected int mGravity;
    protected float mScaleFactor = 1f;
    protected int mBorderTopLeftRadius;
    protected int mBorderTopRightRadius;
    protected int mBorderBottomLeftRadius;
    protected int mBorderBottomRightRadius;

    public NativeViewBase(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    @Override
    public void onParseValueFinished(float scaleFactor) {
        mScaleFactor = scaleFactor;
    }

    protected boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    protected int rp2px(double rp) {
        return mContext.getViewManager().rp2px(rp);
    }
}
