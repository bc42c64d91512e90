/*
 * Runs a sign-pay request. When SdkManager is ready, it validates the request, requires
 * checkVersion4200 to pass and registers the callback under the cp agreement number. It then fills
 * a missing uid from the plugin record and sends jump command 49. Otherwise it saves the request
 * as pending action 5 and shows progress.
 */
package com.vivo.unionsdk.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.sdkplugin.model.PayParams;
import com.vivo.sdkplugin.model.PluginManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.core.codec.impl.TextDecoder;

public class SignPayRunnable implements Runnable {
    public final SdkManager controller;
    public final SignPayInfo signInfo;
    public final SignPayResultCallback callback;
    public final Activity activity;

    public SignPayRunnable(SdkManager controller, SignPayInfo signInfo, SignPayResultCallback callback, Activity activity) {
        this.controller = controller;
        this.signInfo = signInfo;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkManager.ensureReady(controller, false)) {
            SdkManager.setPendingAction(controller, -1);
            // An invalid request is logged and answered with -3, before any version check or
            // callback registration.
            if (!signInfo.check()) {
                String msg = signInfo.toString();
                Logger.i(TextDecoder.decode(new byte[]{}, 147), msg);
                callback.onSignPayResult(-3, null);
                return;
            }

            // A failing version check answers -1; nothing has been registered yet, so no map entry
            // is left behind.
            if (!SdkManager.getSecretaryHelper(controller).checkVersion4200(activity)) {
                callback.onSignPayResult(-1, null);
                return;
            }

            SdkManager.getSignPayCallbacks(controller).put(signInfo.getCpAgreementNo(), callback);
            // An empty uid is filled from the display name of the plugin found for the SdkManager
            // package; if no plugin is found, the uid stays empty.
            if (TextUtils.isEmpty(signInfo.getUid())) {
                PayParams info = PluginManager.getInstance().findPlugin(SdkManager.getPackageName(controller));
                if (info != null) {
                    signInfo.setUid(info.getDisplayName());
                }
            }

            JumpCommand jumpCommand = new JumpCommand(activity, 49, signInfo.toMapParams());
            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);

        } else {
            SdkManager.setPendingAction(controller, 5);
            SdkManager.setPendingActivity(controller, activity);
            SdkManager.setPendingSignPayInfo(controller, signInfo);
            SdkManager.setPendingSignPayCallback(controller, callback);
            SdkManager.showProgress(controller, activity);
        }
    }
}
