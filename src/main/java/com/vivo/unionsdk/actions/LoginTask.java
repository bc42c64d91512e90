/*
 * Runs a login request against SdkManager. When ensureReady returns true, it clears the pending
 * action and shows a toast in debug mode. It then asks the secretary helper to start the order,
 * and only if that succeeds reports an event and sends a type-2 JumpCommand to the command server.
 * When not ready, it records pending action 0 with the activity and shows progress.
 */
package com.vivo.unionsdk.actions;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.DeviceInfo;
import com.vivo.unionsdk.PackageChecker;
import com.vivo.unionsdk.SdkText;
import com.vivo.unionsdk.report.StatisticsReporter;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class LoginTask implements Runnable {
    public final SdkManager manager;
    public final Activity activity;

    public LoginTask(SdkManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The pending action is reset to -1 before work starts. 0 is what this task stores when
        // not ready, and PayTask stores 1.
        if (SdkManager.ensureReady(this.manager, false)) {
            SdkManager.setPendingAction(this.manager, -1);
            if (SdkManager.isDebuggable(this.manager)) {
                Toast.makeText(SdkManager.getContext(this.manager), SdkText.getText(StringDecoder2.timer(new byte[0], 8)), Toast.LENGTH_LONG).show();
            }
            // If startOrder returns false, nothing is reported or sent and the task just ends.
            if (SdkManager.getSecretaryHelper(this.manager).startOrder(this.activity, SdkManager.getAppType(this.manager))) {
                HashMap<String, String> params = new HashMap();
                // The first key always gets "false" and the second gets the device id. A third key
                // with "true" is added only when the package check passes, so the map holds two or
                // three entries.
                String value = String.valueOf(false);
                params.put(StringDecoder.configMap(new byte[0], 129), value);
                params.put(StringDecoder2.timer(new byte[0], 212), DeviceInfo.of(SdkManager.getContext(this.manager)).getDeviceId());
                if (PackageChecker.forActivity(this.activity).isInstalled(this.activity.getPackageName(), false)) {
                    Logger.debug(StringDecoder2.timer(new byte[0], 19), StringDecoder2.timer(new byte[0], 161));
                    value = String.valueOf(true);
                    params.put(StringDecoder.configMap(new byte[0], 157), value);
                }
                StatisticsReporter.reportEvent(SdkManager.getContext(this.manager), StringDecoder.configMap(new byte[0], 250), new String[]{StringDecoder.configMap(new byte[0], 70)});
                CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), new JumpCommand(this.activity, 2, params));
                return;
            }
            return;
        }
        // not ready yet: remember the request and show progress
        SdkManager.setPendingAction(this.manager, 0);
        SdkManager.setPendingActivity(this.manager, this.activity);
        SdkManager.showProgress(this.manager, this.activity);
        Logger.debug(StringDecoder.configMap(new byte[0], 122), StringDecoder.configMap(new byte[0], 87));
    }
}
