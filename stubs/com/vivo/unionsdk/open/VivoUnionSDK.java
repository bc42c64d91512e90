package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the union SDK's public facade (vendor code that can't be had). It does not start the
 * SDK's own code yet (the union SDK's issue joins it to SdkInitManager): its login and pay servers
 * can't be reached, so a login is cancelled and a payment ends unpaid, and the exit question is a
 * plain dialog.
 */
public final class VivoUnionSDK {

    /** The result code of a payment that could not reach the pay server. */
    public static final int PAY_FAILED = -1;
    /** The real-name status when the account app can't be reached. */
    public static final int REAL_NAME_UNAVAILABLE = 5;

    private VivoUnionSDK() {
    }

    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
    }

    public static void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        callback.onVivoPayResult(PAY_FAILED,
                new OrderResultInfo.Builder().cpOrderNumber(payInfo.getCpOrderNo()).build());
    }

    /**
     * The platform's account app and login server can't be reached, so a login never completes:
     * the account callback hears that the login was cancelled.
     */
    public static void registerAccountCallback(Activity activity, final VivoAccountCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onVivoAccountLoginCancel();
            }
        });
    }

    public static void showExitDialog(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /** The platform's game center is another app, which this machine does not have: nothing opens. */
    public static void openGameCenter(Activity activity) {
    }

    /** Filling in the real name needs the platform's account app, which this machine does not have. */
    public static void fillRealName(Activity activity, FillRealNameCallback callback) {
        callback.onRealNameStatus(REAL_NAME_UNAVAILABLE);
    }
}
