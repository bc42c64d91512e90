/*
 * Implements ChannelAdapter by passing nearly every call one to one to the SdkManager singleton.
 * The session token and the pay parameters are the exception: they come from the PluginManager
 * singleton's per-package records. onStart, onDestroy, onConfigChange and onEvent have empty
 * bodies, so those calls have no effect in this back end. The adapter keeps no state of its own
 * besides the manager reference, so calls may come in any order the manager accepts.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.model.PayParams;
import com.vivo.sdkplugin.model.PluginManager;
import com.vivo.unionsdk.actions.SdkManager;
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

/** The remote back end: each entry hands on to SdkManager, which commands the service app. */
public class LegacyChannelAdapter implements ChannelAdapter {

    /**
     * The field is set once, when the adapter is constructed, so every call goes to that same
     * SdkManager instance.
     */
    private final SdkManager manager = SdkManager.getInstance();

    @Override
    public void init(Context context, String appId, boolean isLand, VivoConfigInfo configInfo) {
        manager.initSdk(context, appId, isLand, configInfo);
    }

    @Override
    public void initActivity(Activity activity) {
        // Initialising for an Activity is mapped to the manager's resume handling for that
        // Activity.
        manager.onResumeActivity(activity);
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
    public String getAppId() {
        // The app id is read from the manager's app key.
        return manager.getAppKey();
    }

    @Override
    public String getSessionToken() {
        // Looks up the record of whichever package PluginManager names as current. When there is
        // no record, the result is null rather than a NullPointerException.
        PayParams params = PluginManager.getInstance().findPlugin(PluginManager.getInstance().getCurrentPackage());
        return params == null ? null : params.getSessionToken();
    }

    @Override
    public PayParams getPayParams(String packageName) {
        // Returns PluginManager's record for the package as is, which may be null, as the check in
        // getSessionToken allows for.
        return PluginManager.getInstance().findPlugin(packageName);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        // Registering the account callback starts the login flow at once, rather than only storing
        // the callback for later.
        manager.startAccountLogin(activity, callback);
    }

    @Override
    public void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        manager.startPay(activity, payInfo, callback);
    }

    @Override
    public void payWithType(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        // The payType is passed through unchanged as the manager's pay mode.
        manager.startPayWithMode(activity, payInfo, callback, payType);
    }

    @Override
    public void payNotSupported(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // The not-supported case is routed to the manager's withhold payment, with the same pay
        // info and callback.
        manager.startWithholdPay(activity, payInfo, callback);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        manager.startRecharge(activity, rechargeInfo, callback);
    }

    @Override
    public void signPay(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
        manager.startSignPay(activity, signPayInfo, callback);
    }

    @Override
    public void showExitDialog(Activity activity, VivoExitCallback callback) {
        manager.startExit(activity, callback);
    }

    @Override
    public void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        manager.queryRealNameInfo(activity, callback);
    }

    @Override
    public void fillRealName(Activity activity, FillRealNameCallback callback) {
        manager.startRealName(activity, callback);
    }

    @Override
    public void setMissOrderHandler(Context context, MissOrderEventHandler handler) {
        manager.registerMissOrderEventHandler(context, handler);
    }

    @Override
    public void showMessage(String message) {
        // The message is passed as the argument of the manager's missed-order query.
        manager.queryMissOrder(message);
    }

    @Override
    public void reportOrders(List orders, boolean needRecheckNow) {
        // The raw order list and the recheck flag are passed on unchanged.
        manager.completeMissOrders(orders, needRecheckNow);
    }

    @Override
    public void submitRoleInfo(VivoRoleInfo roleInfo) {
        manager.reportRoleInfo(roleInfo);
    }

    @Override
    public void showJumpTip(VivoConstants.JumpType jumpType) {
        manager.jumpTo(jumpType);
    }

    @Override
    public void openGameCenter(Activity activity) {
        manager.jumpToGameCenter(activity);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        manager.queryVibrateStatus(callback);
    }

    @Override
    public void openCommunity(VivoCommunityCallback callback) {
        manager.openCommunity(callback);
    }

    @Override
    public void setSecretaryHandler(Context context, SecretaryHandler handler) {
        manager.registerSecretaryHandler(context, handler);
    }

    @Override
    public void onPlatformEvent(Context context, String platformId, String eventName, VivoCallback callback) {
        // A platform event is forwarded as an account-info fetch that carries the platform id, the
        // event name and the callback.
        manager.fetchAccountInfo(context, platformId, eventName, callback);
    }

    @Override
    public void onEvent(Activity activity, String guid, String eventName, String eventValue, String paramsExtra) {
    }
}
