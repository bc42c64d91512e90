/*
 * Receives the pay info for the exit dialog's pay command. With no info it reports verification
 * failure 105 and cancels the dialog. Otherwise it starts payment through the SDK adapter on the
 * host activity, and the result goes to a PayResultCallback linked back here.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;

import com.vivo.unionsdk.actions.AuthManager;
import com.vivo.unionsdk.actions.SdkInitManager;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class PayCallback implements com.vivo.sdkplugin.callback.Callback1 {
    public final PayClickListener owner;

    public PayCallback(PayClickListener payClickListener) {
        this.owner = payClickListener;
    }

    @Override
    public void onPayInfo(VivoPayInfo vivoPayInfo) {
        if (vivoPayInfo == null) {
            AuthManager.getInstance().onVerifyFailed(105);
            this.owner.dialog.cancel();
            return;
        }
        // The host context must be an Activity, or this cast throws.
        Activity activity = (Activity) this.owner.dialog.getHostContext();
        Logger.d(StringDecoder.configMap(new byte[]{}, 194), StringDecoder2.timer(new byte[]{}, 230));
        SdkInitManager.getInstance().getAdapter().pay(activity, vivoPayInfo, new PayResultCallback(this));
    }
}
