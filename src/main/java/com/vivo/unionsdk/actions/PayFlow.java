/*
 * Drives an order or payment request along one of several routes, chosen from the version that
 * CheckUtils.getAppVersion reports, network availability and, in two start methods, two config
 * values. Each start method resets state and records the activity, pay info, callback and a
 * payType tag. It then returns true, sends a jump command, jumps to a client activity, or calls
 * sendPayResult. sendPayResult and onPayCheckResult settle the flow through dispatchPay or
 * handlePayFailure, and both of those clear the stored state. orderInProgress and payInProgress
 * block re-entry until resetState, resetFlags or handlePayFailure clears them.
 */
package com.vivo.unionsdk.actions;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.DeviceInfo;
import com.vivo.unionsdk.config.ConfigCache;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.payment.InstallTask;
import com.vivo.unionsdk.utils.CheckUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;

import java.util.HashMap;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * 支付流程控制（下单/支付/版本校验/流程跳转）
 */
public class PayFlow {

    /**
     * Application context, so the object can outlive the caller's activity; used for version
     * checks, toasts and the package name.
     */
    private final Context context;

    /**
     * Activity of the current flow; dispatchPay and sendPayResult only log and return when it is
     * null, and resetState clears it.
     */
    private Activity  activity;
    /**
     * -1 means idle; dispatchPay and handlePayFailure switch on this value and do nothing for any
     * value outside 0 to 2.
     */
    private  int payType = -1; //0由startOrder设置，1由startPayment设置，2由startPaymentWithCheck设置
    private VivoPayInfo payInfo;
    private VivoPayCallback callback;
    /**
     * Order type stored only by startPaymentWithCheck and passed to startPayFlowWithMode when
     * dispatchPay handles type 2; -1 otherwise.
     */
    private int pendingCode = -1;
    /**
     * Re-entry guards: while set, startOrder or startPayment returns true at once. They are
     * cleared by resetFlags, by handlePayFailure for types 0 and 1, and by resetState only when
     * the version it reads is not positive.
     */
    private boolean orderInProgress = false;
    private boolean payInProgress = false;
    /**
     * Set by onPayCheckResult when a local pay app is reported; logState consumes it once, and
     * each start method clears it.
     */
    private boolean pendingRetry = false;

    public PayFlow(Context context) {
        // getApplicationContext keeps the caller's activity from being held here; a null context
        // throws at this line.
        this.context = context.getApplicationContext();
    }

    private void sendJumpCommand(Activity activity) {
        // Sends command 25 with no extra data to the server under the activity's package name; the
        // start methods use it when the version is 600 or higher.
        JumpCommand jumpCommand = new JumpCommand(activity,
                25, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
    }

    /**
     * Hands the stored flow to SdkManager by payType: 1 starts the normal pay flow, 2 starts the
     * mode pay flow with pendingCode, and 0 resumes the activity. State is reset afterwards,
     * except when activity is null, where the early return keeps every field.
     */
    private void dispatchPay() {
        Logger.d(StringDecoder.configMap(new byte[]{}, 252),
                StringDecoder2.timer(new byte[]{}, 60) + payType);
        if(activity == null){
            Logger.e(StringDecoder.configMap(new byte[]{}, 159),
                    StringDecoder.configMap(new byte[]{}, 252));
            return;
        }
        switch (payType) {
            case 1:
                SdkManager.getInstance().startPayFlow(activity, payInfo, callback);
                break;
            case 2:
                SdkManager.getInstance().startPayFlowWithMode(activity, payInfo,callback,pendingCode);
                break;
            case 0:
                SdkManager.getInstance().onResumeActivity(activity);
                break;
            default:
                break;
        }
        resetState();
    }

    /**
     * Reports a failed flow by payType. Type 0 calls onOpenIdReceived and clears orderInProgress.
     * Types 1 and 2 send code -1 to the callback with an OrderResultInfo built from payInfo, and
     * only type 1 clears payInProgress. Each case shows a short toast, then resetState runs.
     */
    private void handlePayFailure() {
        switch (payType) {
            case 0:
                SdkManager.getInstance().onOpenIdReceived(
                        StringDecoder.configMap(new byte[]{}, 190));
                orderInProgress = false;
                Toast.makeText(context, StringDecoder2.timer(new byte[]{}, 65),
                        Toast.LENGTH_SHORT).show();
                break;
            case 1:
                SdkManager.getInstance().invokePayCallback(-1,
                        OrderResultInfo.fromOrderResultInfo(payInfo), callback);
                payInProgress = false;
                Toast.makeText(context, StringDecoder2.timer(new byte[]{}, 3),
                        Toast.LENGTH_SHORT).show();
                break;
            case 2:
                SdkManager.getInstance().invokePayCallback(-1,
                        OrderResultInfo.fromOrderResultInfo(payInfo), callback);
                Toast.makeText(context, StringDecoder2.timer(new byte[]{}, 60),
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        resetState();
    }

    private boolean isLocalPayAvailable() {
        // A negative version returns false at once; true needs a version below 600 and a network,
        // so 550 online gives true and 650 gives false.
        int versionCode = CheckUtils.getAppVersion(this.context,
                StringDecoder.configMap(new byte[]{}, 104));
        if (versionCode < 0) {
            return false;
        }
        return versionCode < 600 && CheckUtils.isNetworkAvailable();
    }

    /**
     * Clears the per-flow fields, so a later dispatchPay or handlePayFailure finds payType -1 and
     * does nothing. The guard flags are cleared here only when the version read is 0 or negative;
     * a positive version leaves them set.
     */
    private void resetState() {
        this.payType = -1;
        this.payInfo = null;
        this.callback = null;
        this.pendingCode = -1;
        this.activity = null;
        int newPayAvaliable = CheckUtils.getAppVersion(this.context,
                StringDecoder.configMap(new byte[]{}, 151));
        if (newPayAvaliable <= 0){
            resetFlags();
        }
    }

    /**
     * True only for mode 0 with a version in [9, 600) and a network: mode 0 at version 8 gives
     * false, and any other mode gives false.
     */
    private boolean isSupportedForType(int mode) {
        int version = CheckUtils.getAppVersion(context, StringDecoder2.timer(new byte[]{}, 239));
        if (version < 0) {
            return false;
        }
        return mode == 0 && version < 600 && version >= 9 && CheckUtils.isNetworkAvailable();
    }

    public void resetFlags() {
        orderInProgress = false;
        payInProgress = false;
    }

    /**
     * Asks CommandClient whether the client reports a given ability; hasNewPayAbility and
     * hasPayApk make the same check with other ability keys.
     */
    public boolean hasPayAbility() {
        CommandClient client = CommandClient.getInstance();
        if (client.checkApkAbility(StringDecoder2.timer(new byte[]{}, 145))) {
            return true;
        }
        return false;
    }

    /**
     * The activity is stored first because sendPayResult needs it. Any version below 4200,
     * negatives included, is reported through a silent sendPayResult with code 0, and the method
     * returns false.
     */
    public boolean checkVersion4200(Activity activity) {
        this.activity = activity;
        int versionCode = CheckUtils.getAppVersion(activity,
                StringDecoder2.timer(new byte[]{}, 225));
        if (versionCode < 4200) {
            sendPayResult(0, true, null);
            return false;
        }
        return true;
    }

    public boolean hasNewPayAbility() {
        CommandClient client = CommandClient.getInstance();
        if (client.checkApkAbility(StringDecoder2.timer(new byte[]{}, 7))) {
            return true;
        }
        return false;
    }

    /**
     * Logs the flow, then runs dispatchPay once if onPayCheckResult left a retry pending; the flag
     * is cleared either way, so a second call does nothing.
     */
    public void logState() {
        Logger.d(StringDecoder2.timer(new byte[]{}, 246),
                StringDecoder.configMap(new byte[]{}, 12) + payType
                        + StringDecoder.configMap(new byte[]{}, 169) + pendingRetry);
        if (pendingRetry) {
            dispatchPay();
        }
        pendingRetry = false;
    }

    /**
     * With a live activity and code 0 or 101, jumps to a client activity with three parameters.
     * For code 0 the openId argument is replaced by SdkManager's account id, which lets the start
     * methods pass null. That branch keeps the stored state for a later dispatch. Otherwise a
     * silent flow fails through handlePayFailure and a non-silent one goes to dispatchPay.
     */
    public void sendPayResult(int code, boolean silentPay, String openId) {
        if(activity == null){
            Logger.e(StringDecoder2.timer(new byte[]{}, 17)
                    , StringDecoder.configMap(new byte[]{}, 75));
            return;
        }
        // Read once, so the log and the branch below use the same value.
        boolean isFinishing = activity.isFinishing();
        Logger.d(StringDecoder.configMap(new byte[]{}, 167), StringDecoder.configMap(
                new byte[]{}, 167) + code +
                StringDecoder.configMap(new byte[]{}, 8) + silentPay +
                StringDecoder.configMap(new byte[]{}, 148) + payType +
                StringDecoder.configMap(new byte[]{}, 103) + isFinishing);
        // A finishing activity takes the failure or dispatch path, even for code 0.
        if (!isFinishing && (code == 0 || code == 101)) {
            if (code == 0) {
                openId = SdkManager.getInstance().getAccountId();
            }
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder2.timer(new byte[]{}, 9),
                    String.valueOf(26));
            params.put(StringDecoder2.timer(new byte[]{}, 20), openId);
            params.put(StringDecoder.configMap(new byte[]{}, 152), String.valueOf(silentPay));
            String backActivityQuery = MapUtils.buildQuery(StringDecoder.configMap(new byte[]{}, 117), params);
            JumpUtils.jumpToClientActivity(activity, backActivityQuery,
                    context.getPackageName(), null);
        } else if (silentPay) {
            handlePayFailure();
        } else {
            dispatchPay();
        }
    }

    /**
     * Without a local pay app, a silent flow fails, while a non-silent one is dispatched and
     * stamps the last report time on DeviceInfo. With one, dispatch runs only when the account
     * info is an InstallTask, and pendingRetry is set in either case so that logState can dispatch
     * later.
     */
    public void onPayCheckResult(boolean hasLocalPayApk, boolean isSilent,
            int orderAmount) {
        Logger.d(StringDecoder2.timer(new byte[]{}, 145),
                StringDecoder.configMap(new byte[]{}, 27) + hasLocalPayApk +
                        StringDecoder.configMap(new byte[]{}, 17) + isSilent +
                        StringDecoder.configMap(new byte[]{}, 228) + orderAmount);
        if (!hasLocalPayApk) {
            if (isSilent) {
                handlePayFailure();
            } else {
                dispatchPay();
            }
            if (!isSilent){
                DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
                deviceInfo.setLastReportTime(System.currentTimeMillis());
            }
        } else {
            if(SdkManager.getInstance().getAccountInfo() instanceof InstallTask){
                dispatchPay();
            }
            pendingRetry = true;
        }
    }

    //检查客户端是否具备该能力
    public boolean hasPayApk() {
        CommandClient client = CommandClient.getInstance();
        if (client.checkApkAbility(
                StringDecoder.configMap(new byte[]{}, 69))) {
            return true;
        }
        return false;
    }

    /**
     * Same as checkVersion4200, with a threshold of 3370.
     */
    public boolean checkVersion3370(Activity activity) {
        this.activity = activity;
        int versionCode = CheckUtils.getAppVersion(activity,
                StringDecoder.configMap(new byte[]{}, 118));
        if (versionCode < 3370) {
            sendPayResult(0, true, null);
            return false;
        }
        return true;
    }

    /**
     * resetState runs before the guard, so orderInProgress can only block here if resetState kept
     * it. Returns true at once when an order is running or isLocalPayAvailable holds.
     */
    public boolean startOrder(Activity activity, int targetId) {
        Logger.d(StringDecoder.configMap(new byte[]{}, 132),
                StringDecoder2.timer(new byte[]{}, 115) + targetId);
        resetState();
        pendingRetry = false;
        if (orderInProgress || isLocalPayAvailable()) {
            return true;
        }
        // Flow state is set before the checks, so sendPayResult in the else branch has an activity
        // and payType 0.
        orderInProgress = true;
        payType = 0;
        this.activity = activity;
        int version = CheckUtils.getAppVersion(this.context,
                StringDecoder.configMap(new byte[]{}, 236));
        // Both config values default to empty. An empty or non-numeric minimum leaves
        // minVersionCode at -1, and parseBoolean gives true only for "true", ignoring case.
        String minVersionStr = ConfigCache.getInstance().getConfig
                (StringDecoder.configMap(new byte[]{}, 99), "");
        String acceptOldPayMethodStr = ConfigCache.getInstance().getConfig
                 (StringDecoder2.timer(new byte[]{}, 65), "");
        boolean acceptOldPayMethod = Boolean.parseBoolean(acceptOldPayMethodStr);
        int minVersionCode = -1;
        if (!TextUtils.isEmpty(minVersionStr)) {
            try {
                minVersionCode = Integer.parseInt(minVersionStr);
            } catch (Exception e) {
                Logger.e(StringDecoder2.timer(new byte[]{}, 182)
                        , StringDecoder.configMap(new byte[]{}, 201), e);
            }
        }
        // Accepted when the version is non-negative, target 0 has at least 9, target 2 has at
        // least 600, and offline has at least 600 and also version >= minVersionCode unless old
        // pay is not accepted. Example: version 700, offline, minimum 800 and accept true fails
        // the last test and goes to sendPayResult. With the minimum unset (-1), the same case
        // passes and sends the jump command.
        if (version >= 0 && (targetId != 0 || version >= 9) && (
                targetId != 2
                        || version >= 600) && (CheckUtils.isNetworkAvailable() || version >= 600)
                && (CheckUtils.isNetworkAvailable() || version >= minVersionCode
                || !acceptOldPayMethod)) {
            // Below 600 the method logs and returns true, with orderInProgress still set and the
            // state still stored.
            if (version < 600) {
                Logger.d(StringDecoder2.timer(new byte[]{}, 213),
                        StringDecoder.configMap(new byte[]{}, 82));
                return true;
            }
            if (version >= 600) {
                Logger.d(StringDecoder.configMap(new byte[]{}, 41)
                        , StringDecoder.configMap(new byte[]{}, 174));
                sendJumpCommand(activity);
            }
        } else {
            // A silent report with code 0; with a live, non-finishing activity it jumps to the
            // client activity using the account id.
            sendPayResult(0, true, null);
            Logger.d(StringDecoder.configMap(new byte[]{}, 251)
                    , StringDecoder2.timer(new byte[]{}, 2));
        }
        return false;
    }

    /**
     * Same structure as startOrder, but with payType 1 and payInProgress. The early return uses
     * isSupportedForType(orderType), and payInfo and callback are stored for dispatchPay and
     * handlePayFailure.
     */
    public boolean startPayment(Activity activity, VivoPayInfo orderInfo, VivoPayCallback callback, int orderType) {
        resetState();
        pendingRetry = false;
        if (payInProgress || isSupportedForType(orderType)) {
            return true;
        }
        payInProgress = true;
        payType = 1;
        this.activity = activity;
        payInfo = orderInfo;
        this.callback = callback;

        int version = CheckUtils.getAppVersion(this.context,
                StringDecoder.configMap(new byte[]{}, 175));
        String minVersionStr =  ConfigCache.getInstance().getConfig
                (StringDecoder.configMap(new byte[]{}, 146), "");
        String acceptOldPayMethodStr =  ConfigCache.getInstance().getConfig(
                StringDecoder2.timer(new byte[]{}, 242), "");
        boolean acceptOldPayMethod = Boolean.parseBoolean(acceptOldPayMethodStr);
        int minVersionCode = -1;
        if (!TextUtils.isEmpty(minVersionStr)) {
            try {
                minVersionCode = Integer.parseInt(minVersionStr);
            } catch (Exception e) {
                Logger.e(StringDecoder.configMap(new byte[]{}, 152)
                        , StringDecoder2.timer(new byte[]{}, 176), e);
            }
        }
        // Checked before the general version test. Since && binds tighter than ||, this reads as
        // (CP order number present and version < 1800) or (withhold pay and version < 2110). For
        // example, withhold pay at 2000 goes to sendPayResult even when online.
        if (orderInfo != null && (!TextUtils.isEmpty(orderInfo.getCpOrderNo())
                && version < 1800 || orderInfo.isWithHoldPay() && version < 2110)) {
            sendPayResult(0, true, null);
        } else if (version >= 0 && (orderType != 0
                || version >= 9) && (orderType != 2 || version >= 600)
                && (CheckUtils.isNetworkAvailable() || version >= 600) && (
                CheckUtils.isNetworkAvailable() || version >= minVersionCode
                        || !acceptOldPayMethod)) {
            if (version < 600) {
                Logger.d(StringDecoder2.timer(new byte[]{}, 186),
                        StringDecoder.configMap(new byte[]{}, 184));
                return true;
            }
            if (version >= 600) {
                Logger.d(StringDecoder.configMap(new byte[]{}, 217),
                        StringDecoder2.timer(new byte[]{}, 83));
                sendJumpCommand(activity);
            }
        } else {
            sendPayResult(0, true, null);
            Logger.d(StringDecoder.configMap(new byte[]{}, 197),
                    StringDecoder.configMap(new byte[]{}, 112));
        }

        return false;
    }

    /**
     * checkUnionPay is set for a CP order number below 1800, any version below 21 (negatives
     * included), offline below 600, or silent pay below 1500. Only when it is set and SdkManager
     * has a current activity does the method store state as payType 2, put orderType in
     * pendingCode, jump and return false. Otherwise it logs and returns true without storing
     * state.
     */
    public boolean startPaymentWithCheck(Activity activity, VivoPayInfo orderInfo, VivoPayCallback callback, int orderType, int checkType, boolean silentPay) {
        resetState();
        pendingRetry = false;
        int version = CheckUtils.getAppVersion(context
                ,StringDecoder.configMap(new byte[]{}, 44));
        Logger.d(StringDecoder.configMap(new byte[]{}, 163)
                ,StringDecoder.configMap(new byte[]{}, 51) + version);
        boolean checkUnionPay = false;
        if (orderInfo != null && !TextUtils.isEmpty(orderInfo.getCpOrderNo())
                && version < 1800){
           checkUnionPay = true;
        }
        if (version < 21) {
            checkUnionPay = true;
        }
        if (version < 600 && !CheckUtils.isNetworkAvailable()){
            checkUnionPay = true;
        }
        if (silentPay && version < 1500){
            checkUnionPay = true;
        }
        // The jump uses this activity, not the one passed in, which is only stored for a later
        // dispatch.
        final Activity activityInstance = SdkManager.getInstance()
                .getCurrentActivityInstance();
        if (checkUnionPay && activityInstance != null){
            payType = 2;
            this.activity = activity;
            payInfo = orderInfo;
            this.callback = callback;
            pendingCode = orderType;
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder.configMap(new byte[]{}, 102)
                    ,String.valueOf(26));
            String openId = SdkManager.getInstance().getAccountId();
            params.put(StringDecoder.configMap(new byte[]{}, 102),openId);
            params.put(StringDecoder.configMap(new byte[]{}, 216)
                    ,String.valueOf(true));
            String backActivityQuery =
                    MapUtils.buildQuery(StringDecoder2.timer(new byte[]{}, 189), params);
            JumpUtils.jumpToClientActivity(activityInstance, backActivityQuery,
                    this.context.getPackageName(), null);
        }else{
            Logger.i(StringDecoder2.timer(new byte[]{}, 128)
                    ,StringDecoder2.timer(new byte[]{}, 19) + checkUnionPay + StringDecoder2.timer(new byte[]{}, 199) + activityInstance);
            return true;
        }
        return false;
    }

    /**
     * Reads the version through the given context, not the stored one, and changes no state; any
     * version below 5320, negatives included, gives false.
     */
    public boolean checkVersion5320(Context context) {
        int version =
                CheckUtils.getAppVersion(context,StringDecoder.configMap(new byte[]{}, 129));
        return version >= 5320;
    }
}
