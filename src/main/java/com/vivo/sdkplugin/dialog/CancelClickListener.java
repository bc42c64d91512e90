/*
 * Handles the exit dialog's negative button by reporting a statistics event, cancelling the dialog
 * and telling AuthManager that verification failed with code 106.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import com.vivo.unionsdk.actions.AuthManager;

import stringguard.runtime.core.codec.impl.StringDecoder;

public class CancelClickListener implements View.OnClickListener {

    public final DialogPlugin.ExitDialog dialog;

    public CancelClickListener(DialogPlugin.ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DialogPlugin.report(this.dialog.getContext(), StringDecoder.configMap(new byte[]{}, 45), StringDecoder.configMap(new byte[]{}, 161));
        // Cancel, unlike dismiss, also runs the cancel listener that DialogPlugin attached before
        // showing.
        this.dialog.cancel();
        AuthManager.getInstance().onVerifyFailed(106);
    }
}
