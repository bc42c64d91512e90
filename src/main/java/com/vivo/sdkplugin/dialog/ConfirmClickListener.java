/*
 * Handles the retry dialog's positive button: the first tap reports a statistics event and passes
 * the host context, cast to Activity, to CheckUtils.launch, and later taps do nothing because of
 * the dialog's clicked flag.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.view.View;

import com.vivo.unionsdk.utils.CheckUtils;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ConfirmClickListener implements View.OnClickListener {

    public final DialogPlugin.RetryDialog dialog;

    public ConfirmClickListener(DialogPlugin.RetryDialog retryDialog) {
        this.dialog = retryDialog;
    }

    @Override
    public void onClick(View view) {
        // Only the first click is handled
        if (!this.dialog.clicked) {
            // The flag is set before reporting and launching, and nothing in these files resets
            // it, so the launch happens at most once per dialog.
            this.dialog.clicked = true;
            DialogPlugin.report(this.dialog.getContext(), StringDecoder2.timer(new byte[]{}, 254), StringDecoder.configMap(new byte[]{}, 63));
            // Throws ClassCastException if the host context is not an Activity.
            CheckUtils.launch((Activity) this.dialog.getHostContext(), StringDecoder.configMap(new byte[]{}, 227));
        }
    }
}
