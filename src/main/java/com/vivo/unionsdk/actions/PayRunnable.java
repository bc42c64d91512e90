/*
 * Runs one payment request. When SdkManager reports ready, it validates the request through the
 * secretary helper and registers the caller's callback. It then picks one of three jump commands
 * by account state and service version and sends it to the service. If SdkManager is not ready, it
 * parks the request in SdkManager's pending fields and shows progress.
 */
package com.vivo.unionsdk.actions;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.SdkText;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.payment.InstallTask;
import com.vivo.unionsdk.payment.PayChannel;
import com.vivo.unionsdk.report.StatisticsReporter;
import com.vivo.unionsdk.utils.CheckUtils;

import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.TextDecoder;

public class PayRunnable implements Runnable {
    public final SdkManager controller;
    public final VivoPayInfo payInfo;
    public final Activity activity;
    public final VivoPayCallback callback;
    public final int payType;

    public PayRunnable(SdkManager controller, VivoPayInfo payInfo, Activity activity, VivoPayCallback callback, int payType) {
        this.controller = controller;
        this.payInfo = payInfo;
        this.activity = activity;
        this.callback = callback;
        this.payType = payType;
    }

    @Override
    public void run() {
        if (SdkManager.ensureReady(controller, false)) {
            // Clears the pending-action code, the same slot that the deferred branch below sets to
            // 2.
            SdkManager.setPendingAction(controller, -1);
            if (SdkManager.isDebuggable(controller)) {
                Toast.makeText(SdkManager.getContext(controller), SdkText.get(
                        StringDecoder.decode(new byte[]{}, 1)), 1).show();
            }
            boolean hasExtUid = !TextUtils.isEmpty(payInfo.getExtUid());

            // Requests with a second number need checkVersion3370 to pass; on failure the method
            // returns without invoking the callback here.
            if (payInfo.hasSecondNum()) {
                if (!SdkManager.getSecretaryHelper(controller).checkVersion3370(activity)) {
                    return;
                }
            }

            // Nothing is registered or sent unless startPaymentWithCheck accepts the request.
            if (SdkManager.getSecretaryHelper(controller).startPaymentWithCheck(activity, payInfo, callback, payType, SdkManager.getAppType(controller), hasExtUid)) {
                SdkManager.sendStartCommand(controller);
                // The callback is stored under the request's callback key before the command goes
                // out, so a reply that arrives quickly can still find it.
                SdkManager.getPayCallbacks(controller).put(payInfo.getCallbackKey(), callback);

                JumpCommand jumpCommand = null;
                // Account-linked requests (ext uid or access openid) get command 40, but only when
                // the account task is an InstallTask.
                if (hasExtUid || !TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                    PayChannel channel = SdkManager.getAccountHelper(controller).getTask();
                    Map<String, String> map = SdkManager.buildPayParams(controller, payInfo);
                    map.put(TextDecoder.decode(new byte[]{}, 255), String.valueOf(payType));
                    if (channel instanceof InstallTask) {
                        jumpCommand = new JumpCommand(activity, 40, map);
                    }
                } else {
                    // Older service versions use the legacy payment command.
                    long ver = CheckUtils.getLongParam(SdkManager.getContext(controller), StringDecoder.decode(new byte[]{}, 215));
                    // A service reporting 1499 takes the legacy command 27 path, while 1500 or
                    // above takes command 39.
                    if (ver < 1500) {
                        // Converts units before toMapParams, so the map is built from the
                        // converted values.
                        payInfo.unitConvert();
                        Map<String, String> map = payInfo.toMapParams();
                        String payTypeText = String.valueOf(payType);
                        map.put(TextDecoder.decode(new byte[]{}, 51), payTypeText);
                        PayChannel channel = SdkManager.getAccountHelper(controller).getTask();
                        if (channel instanceof InstallTask) {
                            ((InstallTask) channel).start(0);
                            jumpCommand = new JumpCommand(activity, 27, map);
                        }
                    } else {
                        Map<String, String> map = payInfo.toMapParams();
                        String payTypeText = String.valueOf(payType);
                        map.put(TextDecoder.decode(new byte[]{}, 243), payTypeText);
                        jumpCommand = new JumpCommand(activity, 39, map);
                    }
                }
                SdkManager.logPayInfo(controller, payInfo);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                StatisticsReporter.reportPay(activity, payInfo);
            }
        } else {
            // Not ready: stores 2 as the pending action together with the activity, pay info,
            // callback and pay type of this request, then shows progress over the activity.
            SdkManager.setPendingAction(controller, 2);
            SdkManager.setPendingActivity(controller, activity);
            SdkManager.setPendingPayInfo(controller, payInfo);
            SdkManager.setPendingPayCallback(controller, callback);
            SdkManager.setPendingPayMode(controller, payType);
            SdkManager.showProgress(controller, activity);
        }
    }
}
