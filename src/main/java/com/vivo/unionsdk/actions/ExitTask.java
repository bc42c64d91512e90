/*
 * Runnable that handles an exit request: it stores the caller's VivoExitCallback on the
 * SdkManager, then either confirms the exit at once or asks the server for a confirmation step.
 * The JumpCommand of type 31 is sent only when the account helper's current PayChannel is an
 * InstallTask that has not yet confirmed exit, and in that case the callback is left stored on the
 * SdkManager. In debuggable builds a long toast is shown first.
 */
package com.vivo.unionsdk.actions;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.SdkText;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.payment.InstallTask;
import com.vivo.unionsdk.payment.PayChannel;

import stringguard.runtime.core.codec.impl.StringDecoder;

public class ExitTask implements Runnable {
    public final SdkManager owner;
    public final VivoExitCallback callback;
    public final Activity activity;

    public ExitTask(SdkManager owner, VivoExitCallback callback, Activity activity) {
        this.owner = owner;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkManager.isDebuggable(owner)) {
            Toast.makeText(
                    SdkManager.getContext(owner),
                    SdkText.getText(StringDecoder.configMap(new byte[]{}, 113)),
                    Toast.LENGTH_LONG).show();
        }

        // Stored before branching so both immediate paths read it back through getExitCallback;
        // each of them clears it to null after calling onExitConfirm.
        SdkManager.setExitCallback(owner, callback);

        PayChannel ch = SdkManager.getAccountHelper(owner).getTask();
        if (ch instanceof InstallTask) {
            if (((InstallTask) ch).isExitConfirmed()) {
                SdkManager.getExitCallback(owner).onExitConfirm();
                SdkManager.setExitCallback(owner, null);
            } else {
                JumpCommand cmd = new JumpCommand(activity, 31, null);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
            }
        } else { // do not need confirm
            SdkManager.getExitCallback(owner).onExitConfirm();
            SdkManager.setExitCallback(owner, null);
        }
    }
}
