/*
 * Decides whether to show a consent dialog by comparing a stored version code and acceptance flag,
 * both saved through SPUtil, with the running app's version code. When the flag is set and the
 * codes match, check() calls the confirm listener straight away. Otherwise it builds a
 * PrivacyDialog whose tip text has two key phrases coloured, enlarged and made tappable, opening
 * the user agreement and privacy policy through DeeplinkManager. Pressing enter saves the current
 * version code and the flag, so the dialog is not shown again until the version changes. Pressing
 * exit saves nothing. Set the listeners before calling check(), since it reads them at once.
 */
package com.landeno.privacyview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.lifecycle.tracker.DeeplinkManager;

/**
 * Privacy dialog helper。
 */
public class PrivicyHelper {

    /**
     * Supplies resources, preferences, the window service and the dialog's context, and is
     * captured by both button listeners.
     */
    private Context act;

    /**
     * The three static fields are shared by every instance and are reloaded on each check().
     */
    private static long versionCode;
    /**
     * Read by the enter button when it saves. If showPrivacy() is called without an earlier
     * check(), this still holds the last value a check() loaded, or 0.
     */
    private static long currentVersionCode;
    private static boolean isCheckPrivacy;

    private static String SP_VERSION_CODE = "sp_version_code";
    private static String SP_PRIVACY = "sp_privacy";
    private OnSweetClickListener mConfirmClickListener, mCancelClickListener;

    public PrivicyHelper(Context act) {
        this.act = act;
    }

    public void check() {
        currentVersionCode = AppUtil.getAppVersionCode(act);
        // The default is a long (0l), so the cast still holds when nothing is stored. On a fresh
        // install, versionCode is 0 and the flag is false, so the dialog shows.
        versionCode = (long) SPUtil.get(act, SP_VERSION_CODE, 0l);
        isCheckPrivacy = (boolean) SPUtil.get(act, SP_PRIVACY, false);
        // Both conditions are needed. For example, accepted at version 5 with the app now at 6
        // gives 5 != 6, so the dialog shows again.
        if (isCheckPrivacy && versionCode == currentVersionCode) {
            // With no confirm listener, a passing check does nothing.
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick();
            }
        } else {
            showPrivacy();
        }
    }

    public PrivicyHelper setCancelClickListener(OnSweetClickListener cancelClickListener) {

        mCancelClickListener = cancelClickListener;
        return this;
    }

    public PrivicyHelper setConfirmClickListener(OnSweetClickListener confirmClickListener) {

        mConfirmClickListener = confirmClickListener;
        return this;
    }

    /**
     * Shows the privacy dialog。
     */
    public void showPrivacy() {
        // Delegates with true.
        showPrivacy(true);
    }

    /**
     * Shows the privacy dialog。
     */
    public void showPrivacy(boolean isShowLeft) {
        final PrivacyDialog dialog = new PrivacyDialog(act);
        // The views are looked up by resource name, so the dialog's layout must define these ids.
        TextView tv_privacy_tips = dialog.findViewById(ResourceUtil.getId(act.getApplicationContext(), "tv_privacy_tips"));
        TextView btn_exit = dialog.findViewById(ResourceUtil.getId(act.getApplicationContext(), "btn_exit"));
        TextView btn_enter = dialog.findViewById(ResourceUtil.getId(act.getApplicationContext(), "btn_enter"));
        // The dialog is shown before its text and window attributes are set. The attributes are
        // applied to the already-visible window further down.
        dialog.show();
        String totalStr = act.getResources()
                .getString(ResourceUtil.getStringId(act.getApplicationContext(), "privacy_tips"));
        String key1 = act.getResources()
                .getString(ResourceUtil.getStringId(act.getApplicationContext(), "privacy_tips_key1"));
        String key2 = act.getResources()
                .getString(ResourceUtil.getStringId(act.getApplicationContext(), "privacy_tips_key2"));
        // Each key must occur in privacy_tips. Otherwise indexOf returns -1 and setSpan rejects
        // the negative range. Only the first occurrence of each key is styled.
        int startIndex1 = totalStr.indexOf(key1);
        int startIndex2 = totalStr.indexOf(key2);
        SpannableString ss = new SpannableString(totalStr);
        ss.setSpan(new ForegroundColorSpan(act.getResources()
                        .getColor(ResourceUtil.getColorId(act.getApplicationContext(), "colorBlue"))), startIndex1, startIndex1 + key1.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(act.getResources()
                        .getColor(ResourceUtil.getColorId(act.getApplicationContext(), "colorBlue"))), startIndex2, startIndex2 + key2.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Passing true makes the size 18dp rather than 18px.
        ss.setSpan(new AbsoluteSizeSpan(18, true), startIndex1, startIndex1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(18, true), startIndex2, startIndex2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // updateDrawState replaces ClickableSpan's default without calling super. It only turns
        // off the underline, so the link colour is not applied and the blue ForegroundColorSpan
        // above stays visible.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                DeeplinkManager.getInstance().openUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, startIndex1, startIndex1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                DeeplinkManager.getInstance().openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, startIndex2, startIndex2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // A highlight colour of 0 is fully transparent, so tapping a link leaves no highlight.
        tv_privacy_tips.setHighlightColor(0);
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());

        tv_privacy_tips.setText(ss);
        WindowManager windowManager = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // For example, on a 1080x1920 display the width becomes 864 px and y becomes -288 px.
        lp.width = (int) (display.getWidth() * 0.8);
        lp.y = -(int) (display.getHeight() * 0.15);
        dialog.getWindow().setAttributes(lp);

        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm callback runs before the values are saved. If it throws, the dialog
                // stays open and nothing is stored.
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
                // Saves the version code that was current when acceptance happened, which is what
                // check() compares against.
                SPUtil.put(act, SP_VERSION_CODE, currentVersionCode);
                SPUtil.put(act, SP_PRIVACY, true);
            }
        });

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit saves nothing, so the next check() shows the dialog again.
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick();
                }
                dialog.dismiss();
            }
        });

    }

    /**
     * Click callback。
     */
    public interface OnSweetClickListener {
        /**
         * onclick。
         */
        void onClick();
    }
}
