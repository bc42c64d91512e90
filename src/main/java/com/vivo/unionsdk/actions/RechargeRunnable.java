/*
 * Runs a recharge request. When SdkManager is ready, it gives the request a fresh transaction
 * number, registers the callback under it and sends jump command 13. On services below version 622
 * it fails the callback at once instead. Otherwise it saves the request in SdkManager's pending
 * fields and shows progress.
 */
package com.vivo.unionsdk.actions;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.utils.CheckUtils;

import java.util.Map;

import stringguard.runtime.core.codec.impl.TextDecoder;

public class RechargeRunnable implements Runnable {
    public final SdkManager controller;
    public final VivoRechargeInfo rechargeInfo;
    public final VivoPayCallback callback;
    public final Activity activity;

    public RechargeRunnable(SdkManager controller, VivoRechargeInfo rechargeInfo, VivoPayCallback callback, Activity activity) {
        this.controller = controller;
        this.rechargeInfo = rechargeInfo;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkManager.ensureReady(controller, false)) {
            SdkManager.setPendingAction(controller, -1);
            // Set before toMapParams and the callback registration below, so both see the new
            // number.
            rechargeInfo.setTransNo(String.valueOf(SdkManager.nextRequestId()));
            Map<String, String> param = rechargeInfo.toMapParams();
            SdkManager.getPayCallbacks(controller).put(rechargeInfo.getTransNo(), callback);
            param.put(TextDecoder.decode(new byte[]{}, 112), String.valueOf(true));

            // Older service versions cannot recharge: fail the callback right away.
            if (CheckUtils.getLongParam(activity, TextDecoder.decode(new byte[]{}, 211)) < 622) {
                // For example, a reported version of 621 lands here: the callback gets code -1
                // with a result holding only the transaction number, and its map entry is removed
                // so the map does not keep it.
                String transNo = rechargeInfo.getTransNo();
                OrderResultInfo resultInfo = new OrderResultInfo.Builder().transNo(transNo).build();

                controller.invokePayCallback(-1, resultInfo,
                        (VivoPayCallback) SdkManager.getPayCallbacks(controller).get(transNo));
                SdkManager.getPayCallbacks(controller).remove(transNo);
                return;
            }
            // Versions of 622 or above reach the command send.
            JumpCommand jumpCommand = new JumpCommand(activity, 13, param);
            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
        } else {
            SdkManager.setPendingActivity(controller, activity);
            SdkManager.setPendingRechargeInfo(controller, rechargeInfo);
            SdkManager.setPendingPayCallback(controller, callback);
            SdkManager.showProgress(controller, activity);
        }
    }
}
