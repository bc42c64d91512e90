/*
 * Declares one method per public SDK feature, so the entry layer can forward each call unchanged
 * to either implementation. Methods take an Activity where a page may open and a callback where an
 * answer comes back later; the rest take only data or a Context.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.model.PayParams;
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

import java.util.List;

/**
 * The union SDK's back end behind its public entries: local (GameSdkImpl, the SDK's own pages)
 * or remote (LegacyChannelAdapter, commanding the platform's service app).
 */
public interface ChannelAdapter {

    /**
     * Takes the app id, the landscape flag and the config info together in one call.
     */
    void init(Context context, String appId, boolean isLand, VivoConfigInfo configInfo);

    void initActivity(Activity activity);

    void onStart();

    /**
     * An overload of onStart that also carries an Activity count.
     */
    void onStart(int activityNum);

    void onDestroy();

    void onConfigChange(int config);

    String getAppId();

    String getSessionToken();

    /**
     * Returns the pay parameters for the given package name.
     */
    PayParams getPayParams(String packageName);

    void registerAccountCallback(Activity activity, VivoAccountCallback callback);

    void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    /**
     * Takes the same arguments as pay, plus an int pay type.
     */
    void payWithType(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType);

    void payNotSupported(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback);

    void signPay(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback);

    void showExitDialog(Activity activity, VivoExitCallback callback);

    void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void fillRealName(Activity activity, FillRealNameCallback callback);

    void setMissOrderHandler(Context context, MissOrderEventHandler handler);

    void showMessage(String message);

    /**
     * The needRecheckNow flag is passed along with the order list.
     */
    void reportOrders(List orders, boolean needRecheckNow);

    void submitRoleInfo(VivoRoleInfo roleInfo);

    void showJumpTip(VivoConstants.JumpType jumpType);

    void openGameCenter(Activity activity);

    void queryVibrateStatus(VibrateStatusCallback callback);

    void openCommunity(VivoCommunityCallback callback);

    void setSecretaryHandler(Context context, SecretaryHandler handler);

    /**
     * Takes a Context rather than an Activity, and returns its answer through the VivoCallback.
     */
    void onPlatformEvent(Context context, String platformId, String eventName, VivoCallback callback);

    /**
     * Carries the event's GUID, name, value and extra parameters, all as plain strings.
     */
    void onEvent(Activity activity, String guid, String eventName, String eventValue, String paramsExtra);
}
