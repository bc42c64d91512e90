/*
 * Turns a payment result into a verification outcome: code 0 reports success to AuthManager, any
 * other code reports failure 105. Either way, the dialog reached through the owner chain is
 * cancelled afterwards.
 */
package com.vivo.sdkplugin.dialog;

import com.vivo.unionsdk.actions.AuthManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;

/** The verification passes when its payment was made, and fails otherwise. */
public class PayResultCallback implements VivoPayCallback {
    public final PayCallback owner;

    public PayResultCallback(PayCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onVivoPayResult(int code, OrderResultInfo info) {
        if (code == 0) {
            AuthManager.getInstance().onVerifySuccess();
        } else {
            AuthManager.getInstance().onVerifyFailed(105);
        }
        owner.owner.dialog.cancel();
    }
}
