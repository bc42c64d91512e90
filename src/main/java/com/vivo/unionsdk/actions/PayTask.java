/*
 * Runs a payment request against SdkManager, picking the JumpCommand type from the pay info and a
 * package version code read through CheckUtils. When ensureReady returns true, it clears the
 * pending action, may stop early for pay info with a second number, and starts the payment through
 * the secretary helper. On success it stores the callback, builds and logs the command, sends it
 * and reports the payment. When not ready, it stores pending action 1 with the activity, pay info
 * and callback, then shows progress.
 */
package com.vivo.unionsdk.actions;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.SdkText;
import com.vivo.unionsdk.payment.InstallTask;
import com.vivo.unionsdk.payment.PayChannel;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.StatisticsReporter;
import com.vivo.unionsdk.utils.CheckUtils;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class PayTask implements Runnable {
    public final SdkManager manager;
    public final Activity activity;
    public final VivoPayCallback callback;
    public final VivoPayInfo payInfo;

    public PayTask(SdkManager manager, VivoPayInfo vivoPayInfo, Activity activity, VivoPayCallback vivoPayCallback) {
        this.manager = manager;
        this.payInfo = vivoPayInfo;
        this.activity = activity;
        this.callback = vivoPayCallback;
    }

    @Override
    public void run() {
        // is529 starts true and is cleared only when the version code is below 1500. It chooses
        // between the newer and older command forms below.
        boolean is529 = true;
        JumpCommand command;
        int libV;
        PayChannel channel;
        if (SdkManager.ensureReady(this.manager, false)) {
            SdkManager.setPendingAction(this.manager, -1);
            if (SdkManager.isDebuggable(this.manager)) {
                Toast.makeText(SdkManager.getContext(this.manager), SdkText.getText(StringDecoder.configMap(new byte[0], 149)), Toast.LENGTH_LONG).show();
            }
            // Pay info with a second number needs checkVersion4200 to pass. If the check fails,
            // the task returns before any payment state is touched.
            if (this.payInfo.hasSecondNum() && !SdkManager.getSecretaryHelper(this.manager).checkVersion4200(this.activity)) {
                return;
            }
            if (SdkManager.getSecretaryHelper(this.manager).startPayment(this.activity, this.payInfo, this.callback, SdkManager.getAppType(this.manager))) {
                SdkManager.sendStartCommand(this.manager);
                // A repeated callback key replaces the earlier callback in the map.
                SdkManager.getPayCallbacks(this.manager).put(this.payInfo.getCallbackKey(), this.callback);
                command = null;
                // versions below 1500 take the older command path
                if (CheckUtils.getVersionCode(SdkManager.getContext(this.manager), StringDecoder2.timer(new byte[0], 137)) < 1500) {
                    is529 = false;
                }
                // Command types: withhold pay gives 45 with buildPayParams. With no ext uid and no
                // access openid, newer versions give 39 and older ones give 27. Everything else
                // gives 3. Example: version 1400 with empty ext uid and openid gives is529 false,
                // converted units, and type 27 when the account helper's task is an InstallTask.
                if (this.payInfo.isWithHoldPay()) {
                    command = new JumpCommand(this.activity, 45, SdkManager.buildPayParams(this.manager, this.payInfo));
                } else if (TextUtils.isEmpty(this.payInfo.getExtUid()) && TextUtils.isEmpty(this.payInfo.getAccessOpenid())) {
                    if (is529) {
                        command = new JumpCommand(this.activity, 39, this.payInfo.toMapParams());
                    } else {
                        // unitConvert changes payInfo in place before toMapParams. The converted
                        // values are therefore what is sent, logged and reported.
                        this.payInfo.unitConvert();
                        channel = SdkManager.getAccountHelper(this.manager).getTask();
                        if (channel instanceof InstallTask) {
                            InstallTask task = (InstallTask) channel;
                            task.setMode(0);
                            command = new JumpCommand(this.activity, 27, this.payInfo.toMapParams());
                        }
                    }
                } else if (is529) {
                    command = new JumpCommand(this.activity, 3, SdkManager.buildPayParams(this.manager, this.payInfo));
                } else {
                    // The mode passed to InstallTask defaults to 1 and otherwise takes the app
                    // type. Example: app type -1 gives mode 1, and app type 3 gives mode 3.
                    libV = 1;
                    if (SdkManager.getAppType(this.manager) != -1) {
                        libV = SdkManager.getAppType(this.manager);
                    }
                    channel = SdkManager.getAccountHelper(this.manager).getTask();
                    if (channel instanceof InstallTask) {
                        ((InstallTask) channel).setMode(libV);
                    }
                    command = new JumpCommand(this.activity, 3, SdkManager.buildPayParams(this.manager, this.payInfo));
                }
                SdkManager.logPayInfo(this.manager, this.payInfo);
                CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), command);
                StatisticsReporter.reportPay(this.activity, this.payInfo);
                return;
            }
            return;
        }
        // not ready yet: remember the pay request and show progress
        SdkManager.setPendingAction(this.manager, 1);
        SdkManager.setPendingActivity(this.manager, this.activity);
        SdkManager.setPendingPayInfo(this.manager, this.payInfo);
        SdkManager.setPendingPayCallback(this.manager, this.callback);
        SdkManager.showProgress(this.manager, this.activity);
    }
}
