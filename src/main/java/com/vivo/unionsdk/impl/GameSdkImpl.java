/*
 * Adapts the channel interface to the account, pay, order and statistics managers. init stores the
 * context, app id and a main-looper Handler and records a start time. Most other calls either
 * delegate to a singleton manager or answer the caller's callback at once with a fixed value. Call
 * order matters: setMissOrderHandler throws unless init ran first, showMessage throws unless
 * setMissOrderHandler ran, and reportOrders does nothing without it. The static accessors let the
 * listener and task classes read this instance's private state.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.model.PayParams;
import com.vivo.sdkplugin.order.OrderManager;
import com.vivo.unionsdk.SdkText;
import com.vivo.unionsdk.TaskRunner;
import com.vivo.unionsdk.actions.AccountManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.net.HttpRequest;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.StatisticsReporter;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;
import com.vivo.unionsdk.web.CookieUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class GameSdkImpl implements ChannelAdapter {
    /**
     * Set only by init and null before it; setMissOrderHandler, fillRealName and showJumpTip read
     * it.
     */
    private Context context;
    /**
     * Created by setMissOrderHandler; showMessage and reportOrders check it before doing any work.
     */
    private OrderManager missOrderHandler;
    /**
     * Milliseconds at init; ExitConfirmListener subtracts it from the exit time to get the session
     * length.
     */
    private long startTime;
    /**
     * Bound to the main looper in init; until then postToMainThread silently drops work.
     */
    private Handler mainHandler;

    private String appId;

    /**
     * Static accessors that give helper classes such as ExitConfirmListener access to this
     * instance's private fields.
     */
    public static Context getContext(GameSdkImpl sdk) {
        return sdk.context;
    }

    public static String getAppIdOf(GameSdkImpl sdk) {
        return sdk.appId;
    }

    public static OrderManager getMissOrderHandler(GameSdkImpl sdk) {
        return sdk.missOrderHandler;
    }

    public static long getStartTime(GameSdkImpl sdk) {
        return sdk.startTime;
    }

    @Override
    public void initActivity(Activity activity) {
        // Hands the activity to ActivityInitTask on TaskRunner instead of doing the setup on the
        // calling thread.
        TaskRunner.execute(new ActivityInitTask(this, activity));
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStart(int activityNum) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onConfigChange(int config) {
    }

    @Override
    public void init(final Context context, String appId, final boolean isLand, VivoConfigInfo configInfo) {
        // Initializes the account manager first, before this instance stores its own state.
        AccountManager.getInstance().init(context, appId, isLand, configInfo);
        this.context = context;
        mainHandler = new Handler(context.getMainLooper());
        this.appId = appId;
        //启动统计
        startTime = System.currentTimeMillis();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder2.decode(new byte[]{}, 44), String.valueOf(startTime));
        map.put(StringDecoder2.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 152));
        map.put(StringDecoder2.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 99));
        StatisticsReporter.putBasicParams(map, this.context, 1, this.context.getPackageName(), null);
    }

    @Override
    public PayParams getPayParams(String orderTransactionNo) {
        // Ignores orderTransactionNo and returns the current account session, whatever the order.
        return AccountManager.getInstance().getSession();
    }

    @Override
    public void payNotSupported(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // Only logs; the callback is never invoked.
        Logger.e(StringDecoder.decode(new byte[]{}, 245), StringDecoder2.decode(new byte[]{}, 30));
    }

    @Override
    public void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        PayManager.getInstance().pay(activity, payInfo, callback);
    }

    @Override
    public void payWithType(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        PayManager.getInstance().payWithType(activity, payInfo, callback, payType);
    }

    @Override
    public String getSessionToken() {
        PayParams session = AccountManager.getInstance().getSession();
        // Returns null rather than throwing when no session exists yet.
        return session == null ? null : session.getSessionToken();
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        AccountManager.getInstance().registerCallback(activity, callback);
    }



    @Override
    public void onEvent(Activity activity, String guid, String eventName, String eventValue, String paramsExtra) {
    }

    @Override
    public void onPlatformEvent(Context context, String platformId, String eventName, VivoCallback callback) {
        // do nothing
    }

    @Override
    public void showMessage(String message) {
        // Requires setMissOrderHandler to have run; without it the call fails instead of silently
        // dropping the message.
        if (missOrderHandler == null) {
            throw new RuntimeException(StringDecoder2.decode(new byte[]{}, 41));
        }
        // The message is shown on the main thread, while the statistics event is reported right
        // away on the calling thread.
        postToMainThread(new ShowMessageTask(this, message));
        StatisticsReporter.reportEvent(context, StringDecoder.decode(new byte[]{}, 13));
    }

    @Override
    public void reportOrders(List orders, boolean needRecheckNow) {
        // Unlike showMessage, a missing order handler makes this a silent no-op.
        if (missOrderHandler == null) {
            return;
        }
        // ListTask is posted before the string is built, so an empty list still reaches the main
        // thread even though no event is reported for it.
        postToMainThread(new ListTask(this, orders));
        StringBuilder ordersBuilder = new StringBuilder();
        // Joins the orders with a separator placed only between items: for a list a, b, c this
        // gives a, separator, b, separator, c. Each element is cast to String, so any other
        // element type throws ClassCastException.
        for (int i = 0; i < orders.size(); i++) {
            ordersBuilder.append((String) orders.get(i));
            if (i < orders.size() - 1) {
                ordersBuilder.append(StringDecoder.decode(new byte[]{}, 51));
            }
        }
        if (!TextUtils.isEmpty(ordersBuilder.toString())) {
            StatisticsReporter.reportEvent(context, StringDecoder2.decode(new byte[]{}, 70),
                    (needRecheckNow ? StringDecoder2.decode(new byte[]{}, 119) : StringDecoder.decode(new byte[]{}, 38)), ordersBuilder.toString());
        }
    }

    private void postToMainThread(Runnable runnable) {
        if (mainHandler != null) {
            mainHandler.post(runnable);
        }
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        // Always answers 3, without querying anything.
        callback.onReceivedVibrateStatus(3);
    }

    @Override
    public void openCommunity(VivoCommunityCallback callback) {
        // Always reports false with empty strings.
        callback.onCommunityResult(false, "", "");
    }

    @Override
    public void setMissOrderHandler(Context context, MissOrderEventHandler callback) {
        // Requires init first; the context argument is ignored and the stored one is used.
        if (this.context == null) {
            throw new RuntimeException(StringDecoder2.decode(new byte[]{}, 111));
        }
        // Each call replaces any earlier handler, and each call also switches the pay manager's
        // debug mode on.
        missOrderHandler = new OrderManager(this.context, callback);
        PayManager.getInstance().setDebugMode(true);
    }

    @Override
    public void setSecretaryHandler(Context context, SecretaryHandler secretaryHandler) {
        if (secretaryHandler == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 232));
        }
        // Always answers false with 4; a null handler throws instead.
        secretaryHandler.onSecretaryEnable(false, 4);
    }

    @Override
    public void openGameCenter(Activity activity) {
        // Builds the extra map passed along with the game-center jump; three of its entries reuse
        // the activity's package name.
        Map<String, String> extra = new HashMap<String, String>();
        extra.put(StringDecoder.decode(new byte[]{}, 235), StringDecoder2.decode(new byte[]{}, 47));
        extra.put(StringDecoder2.decode(new byte[]{}, 85), activity.getPackageName());
        extra.put(StringDecoder.decode(new byte[]{}, 108), activity.getPackageName());
        extra.put(StringDecoder.decode(new byte[]{}, 198), StringDecoder2.decode(new byte[]{}, 194));
        extra.put(StringDecoder2.decode(new byte[]{}, 88), StringDecoder2.decode(new byte[]{}, 208));
        JumpUtils.jumpToGameCenter(activity, StringDecoder.decode(new byte[]{}, 186), activity.getPackageName(), extra);
    }

    @Override
    public void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        PayParams sdkCookie = CookieUtil.parseSdkCookie(SdkText.sdkCookie);
        // When the SDK cookie cannot be parsed, the request carries only the device ids.
        if (sdkCookie != null) {
            params.put(StringDecoder.decode(new byte[]{}, 232), sdkCookie.getDisplayName());
            params.put(StringDecoder2.decode(new byte[]{}, 82), sdkCookie.getUserId());
        }

        MapUtils.putDeviceIds(activity, params);

        // RealNameInfoListener receives this instance and the caller's callback, while
        // RealNameRequestCallback turns the response JSON into a RealNameInfo.
        HttpRequest.send(StringDecoder.decode(new byte[]{}, 94),
                params, new RealNameInfoListener(this, callback),
                new RealNameRequestCallback(this));
    }

    @Override
    public void fillRealName(Activity activity, FillRealNameCallback callback) {
        // Reports the same status value that it then hands to the callback.
        StatisticsReporter.reportEvent(context, StringDecoder2.decode(new byte[]{}, 155),
                String.valueOf(5));
        callback.onRealNameStatus(5);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        // Recharge is not supported here; report failure right away
        callback.onVivoPayResult(-11, null);
    }

    @Override
    public void showJumpTip(VivoConstants.JumpType jumpType) {
        // Uses the stored context and ignores jumpType, so every jump type shows the same text.
        Toast.makeText(context, StringDecoder2.decode(new byte[]{}, 253), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showExitDialog(Activity activity, VivoExitCallback callback) {
        // Null arguments are ignored silently, and no dialog is shown.
        if (activity == null || callback == null) {
            return;
        }

        // The negative button goes to ExitCancelListener and the positive button to
        // ExitConfirmListener; because the dialog is not cancelable, only these buttons can close
        // it.
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setTitle(StringDecoder2.decode(new byte[]{}, 39)).
                setNegativeButton(StringDecoder.decode(new byte[]{}, 109), new ExitCancelListener(this, callback)).
                setPositiveButton(StringDecoder.decode(new byte[]{}, 180), new ExitConfirmListener(this, callback)).
                setCancelable(false).create();

        // Also blocks dismissal by touches outside the dialog, so the back key and outside taps
        // cannot bypass the exit callback.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    public void submitRoleInfo(VivoRoleInfo vivoRoleInfo) {

    }

    @Override
    public void signPay(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback signPayResultCallback) {
        // Only logs; signPayResultCallback is never invoked.
        Logger.e(StringDecoder.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 95));
    }

}
