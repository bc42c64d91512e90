/*
 * Handles the exit dialog's pay button: it reports an event, dismisses the dialog, and sends a
 * PayCommand carrying AuthManager's params and this app's package name. The reply reaches a
 * PayCallback bound to this listener.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import com.vivo.sdkplugin.command.PayCommand;
import com.vivo.unionsdk.actions.AuthManager;
import com.vivo.unionsdk.actions.SdkManager;

import stringguard.runtime.core.codec.impl.StringDecoder;

public class PayClickListener implements View.OnClickListener {

    public final DialogPlugin.ExitDialog dialog;

    public PayClickListener(DialogPlugin.ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DialogPlugin.report(this.dialog.getContext(), StringDecoder.configMap(new byte[]{}, 59), StringDecoder.configMap(new byte[]{}, 242));
        // Dismiss skips the cancel listener, and PayCallback still holds the dialog so it can
        // cancel it if no pay info arrives.
        this.dialog.dismiss();
        PayCommand command = new PayCommand();
        command.setAccountInfo(AuthManager.getInstance().getParams());
        SdkManager.getInstance().sendPayCommand(command, new PayCallback(this), this.dialog.getContext().getPackageName());
    }
}
