/*
 * Builds a jump command from the Activity, page type 49 and params.toMap(), and sends it under the
 * Activity's package name. params must not be null, because toMap is called on it when the task
 * runs, not when it is built.
 */
package com.vivo.unionsdk.actions;

import android.app.Activity;

import com.vivo.sdkplugin.model.PayParams;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;

/** Opens the service app's signing page for the agreement in the params. */
public class SignPayFlowTask implements Runnable {
    public final SdkManager owner;
    public final PayParams params;
    public final String signOrderNo;
    public final String signCpNo;
    public final String agreementNo;
    public final String signTag;
    /**
     * The Activity supplies both the command's context and the package name the command is sent
     * under.
     */
    public final Activity activity;

    public SignPayFlowTask(SdkManager owner, PayParams params, String signOrderNo, String signCpNo,
                           String agreementNo, String signTag, Activity activity) {
        this.owner = owner;
        this.params = params;
        this.signOrderNo = signOrderNo;
        this.signCpNo = signCpNo;
        this.agreementNo = agreementNo;
        this.signTag = signTag;
        this.activity = activity;
    }

    @Override
    public void run() {
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(),
                new JumpCommand(activity, 49, params.toMap()));
    }
}
