package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.vivo.unionsdk.actions.SdkInitManager;

/**
 * Stand-in for the union SDK's public facade (vendor code that can't be had). initSdk starts the
 * SDK's own init (SdkInitManager), and once it has run each entry goes to the back end the init
 * chose. Before that nothing can take a call, and no server can be reached: a payment ends
 * unpaid, a login is cancelled, the exit question is a plain dialog.
 */
public final class VivoUnionSDK {

    /** The result code of a payment that could not reach the pay server. */
    public static final int PAY_FAILED = -1;
    /** The real-name status when the account app can't be reached. */
    public static final int REAL_NAME_UNAVAILABLE = 5;

    private static boolean started;

    private VivoUnionSDK() {
    }

    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        SdkInitManager.getInstance().start(context, appId, debug, configInfo);
        started = !SdkInitManager.getInstance().isProcessMismatch();
    }

    public static void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        if (started) {
            SdkInitManager.getInstance().getAdapter().pay(activity, payInfo, callback);
            return;
        }
        callback.onVivoPayResult(PAY_FAILED,
                new OrderResultInfo.Builder().cpOrderNumber(payInfo.getCpOrderNo()).build());
    }

    public static void registerAccountCallback(Activity activity, final VivoAccountCallback callback) {
        if (started) {
            SdkInitManager.getInstance().getAdapter().registerAccountCallback(activity, callback);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onVivoAccountLoginCancel();
            }
        });
    }

    public static void showExitDialog(Activity activity, final VivoExitCallback callback) {
        if (started) {
            SdkInitManager.getInstance().getAdapter().showExitDialog(activity, callback);
            return;
        }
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

    /** The platform's game center is another app, which this machine does not have. */
    public static void openGameCenter(Activity activity) {
        if (started) {
            SdkInitManager.getInstance().getAdapter().openGameCenter(activity);
        }
    }

    public static void fillRealName(Activity activity, FillRealNameCallback callback) {
        if (started) {
            SdkInitManager.getInstance().getAdapter().fillRealName(activity, callback);
            return;
        }
        callback.onRealNameStatus(REAL_NAME_UNAVAILABLE);
    }
}
