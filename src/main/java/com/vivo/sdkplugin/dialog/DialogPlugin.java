/*
 * Hosts one dialog inside a BaseUiView and picks its kind in onCreate from a type value in the
 * params map. One type builds a RetryDialog, another builds an ExitDialog, and any other value
 * finishes the view and reports verification failure 107. The two dialog classes wire their
 * buttons to this package's click listeners, which send statistics through the static report
 * helper and tell AuthManager the outcome. The dialog is kept in a field so that onResume can
 * forward host resumes to it, and a DialogCancelListener bound to this plugin is attached before
 * the dialog is shown.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.actions.AuthManager;
import com.vivo.unionsdk.report.StatisticsReporter;
import com.vivo.unionsdk.ui.BaseUiView;
import com.vivo.unionsdk.utils.Logger;

import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class DialogPlugin extends BaseUiView {
    /**
     * Null until onCreate matches a known type, and it stays null when the type is unrecognised.
     */
    private BaseDialog dialog;

    public DialogPlugin(Activity activity, Map params) {
        super(activity, params);
    }

    @Override
    public boolean onBackPressed() {
        Logger.d(StringDecoder.configMap(new byte[]{}, 145), StringDecoder.configMap(new byte[]{}, 111));
        return super.onBackPressed();
    }

    @Override
    public int getScreenOrientation() {
        return 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(StringDecoder.configMap(new byte[]{}, 229), StringDecoder.configMap(new byte[]{}, 247));
        // Read into a local and null-checked, because no dialog exists when onCreate took the
        // failure branch.
        BaseDialog current = this.dialog;
        if (current != null) {
            current.onHostResume();
        }
        // The dialog is told about the resume first, and then the view finishes with failure 102
        // when another params entry equals a fixed value.
        if (TextUtils.equals((CharSequence) this.params.get(StringDecoder2.timer(new byte[]{}, 63)), StringDecoder2.timer(new byte[]{}, 87))) {
            finish();
            AuthManager.getInstance().onVerifyFailed(102);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is null if the key is absent, and String.valueOf turns null into the text "null",
        // which matches neither type and so leads to the failure branch.
        String str = this.params.get(StringDecoder2.timer(new byte[]{}, 66));
        Logger.d(StringDecoder2.timer(new byte[]{}, 30), StringDecoder.configMap(new byte[]{}, 211) + str);
        // The requested type selects the dialog; any other type closes the view
        String type = String.valueOf(str);
        // 65535 is char -1 and means no match, while 0 and 1 stand for the two known types.
        char c = 65535;
        if (type.equals(StringDecoder.configMap(new byte[]{}, 140))) {
            c = 0;
        } else if (type.equals(StringDecoder2.timer(new byte[]{}, 191))) {
            c = 1;
        }
        if (c == 0) {
            Activity activity = this.activity;
            String[] strArr = new String[0];
            StatisticsReporter.reportEvent(activity, StringDecoder2.timer(new byte[]{}, 189), strArr);
            this.dialog = new RetryDialog(this.activity);
        } else if (c != 1) {
            finish();
            AuthManager.getInstance().onVerifyFailed(107);
        } else {
            String configMap = StringDecoder.configMap(new byte[]{}, 9);
            String[] strArr2 = new String[0];
            StatisticsReporter.reportEvent(this.activity, configMap, strArr2);
            this.dialog = new ExitDialog(this.activity);
        }
        // The cancel listener is attached before show, so a cancel while the dialog is displayed
        // reaches this plugin.
        BaseDialog current = this.dialog;
        if (current != null) {
            current.setOnCancelListener(new DialogCancelListener(this));
            this.dialog.show();
        }
    }

    /**
     * Wraps the single detail string in a one-element array for StatisticsReporter.
     */
    public static void report(Context context, String str, String str2) {
        StatisticsReporter.reportEvent(context, str, new String[]{str2});
    }

    /**
     * The positive button starts the pay flow through PayClickListener, and the negative button
     * cancels with failure 106.
     */
    public static class ExitDialog extends BaseDialog {
        public ExitDialog(Context context) {
            super(context);
            initView();
        }

        @Override
        public void onBackPressed() {
            // The base back handling runs first, and then this reports and fails with 106, the
            // same code the cancel button sends.
            super.onBackPressed();
            DialogPlugin.report(getContext(), StringDecoder2.timer(new byte[]{}, 217), StringDecoder.configMap(new byte[]{}, 202));
            AuthManager.getInstance().onVerifyFailed(106);
        }

        public void initView() {
            setTitleText(StringDecoder2.timer(new byte[]{}, 221));
            setMessageText(StringDecoder.configMap(new byte[]{}, 107));
            positiveButton(StringDecoder.configMap(new byte[]{}, 22)).setOnClickListener(new PayClickListener(this));
            negativeButton(StringDecoder2.timer(new byte[]{}, 37)).setOnClickListener(new CancelClickListener(this));
            Logger.d(StringDecoder2.timer(new byte[]{}, 108), StringDecoder.configMap(new byte[]{}, 178));
        }
    }

    public static class RetryDialog extends BaseDialog {
        /**
         * Starts false and is set by ConfirmClickListener on the first confirm tap.
         */
        public boolean clicked;

        public RetryDialog(Context context) {
            super(context);
            initView();
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            DialogPlugin.report(getContext(), StringDecoder2.timer(new byte[]{}, 146), StringDecoder.configMap(new byte[]{}, 35));
            // A back press fails with 101, the same code RetryClickListener sends.
            AuthManager.getInstance().onVerifyFailed(101);
        }

        public void initView() {
            setTitleText(StringDecoder2.timer(new byte[]{}, 167));
            setMessageText(StringDecoder.configMap(new byte[]{}, 154));
            positiveButton(StringDecoder2.timer(new byte[]{}, 132)).setOnClickListener(new ConfirmClickListener(this));
            negativeButton(StringDecoder2.timer(new byte[]{}, 150)).setOnClickListener(new RetryClickListener(this));
            Logger.d(StringDecoder.configMap(new byte[]{}, 70), StringDecoder.configMap(new byte[]{}, 203));
        }
    }
}
