/*
 * Handles the retry dialog's negative button by reporting an event, telling AuthManager that
 * verification failed with code 101, and then cancelling the dialog.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import com.vivo.unionsdk.actions.AuthManager;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class RetryClickListener implements View.OnClickListener {

    public final DialogPlugin.RetryDialog dialog;

    public RetryClickListener(DialogPlugin.RetryDialog retryDialog) {
        this.dialog = retryDialog;
    }

    @Override
    public void onClick(View view) {
        DialogPlugin.report(this.dialog.getContext(), StringDecoder.configMap(new byte[]{}, 194), StringDecoder2.timer(new byte[]{}, 116));
        // The failure is signalled before cancel, so it comes ahead of the cancel listener's work.
        AuthManager.getInstance().onVerifyFailed(101);
        this.dialog.cancel();
    }
}
