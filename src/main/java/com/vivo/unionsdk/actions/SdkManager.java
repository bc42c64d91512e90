package com.vivo.unionsdk.actions;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.callback.Callback1;
import com.vivo.sdkplugin.callback.Callback2;
import com.vivo.sdkplugin.model.MaskUtils;
import com.vivo.sdkplugin.model.PayParams;
import com.vivo.sdkplugin.model.PluginManager;
import com.vivo.sdkplugin.order.OrderManager;
import com.vivo.unionsdk.AssistHelper;
import com.vivo.unionsdk.DeviceInfo;
import com.vivo.unionsdk.PackageChecker;
import com.vivo.unionsdk.SdkText;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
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
import com.vivo.unionsdk.payment.InstallTask;
import com.vivo.unionsdk.payment.PayChannel;
import com.vivo.unionsdk.payment.StateManager;
import com.vivo.unionsdk.report.StatisticsReporter;
import com.vivo.unionsdk.utils.CheckUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class SdkManager {
    /**
     * Shared by the whole process rather than per instance; nextRequestId hands out its current
     * value and then increments it, so ids run 0, 1, 2 and so on.
     */
    private static int requestCounter = 0;
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static SdkManager instance;

    private SecretaryHandler secretaryHandler;
    private AssistHelper assistHelper;
    /**
     * Null until registerMissOrderHandler runs; queryMissOrder and completeMissOrders throw when
     * missOrderReady is true but this is still null.
     */
    private OrderManager missOrderHelper;
    /**
     * Built and started at the end of initSdk; its getState value is what ensureReady tests, and
     * its getTask value feeds the command client and the retry logic.
     */
    private StateManager accountHelper;
    private PayFlow secretaryHelper;
    /**
     * Bound to the main looper in initSdk; until then postRunnable silently drops every task, so
     * entry points called before initSdk do nothing.
     */
    private Handler mainHandler;
    private Context context;
    private String appKey;
    private String packageName;
    private int appType;
    private boolean debuggable;

    /**
     * Set by sendCallbackCommand, fired by notifyPayResult and cleared by clearPayListener; only
     * one listener is held, so a newer send replaces the older one.
     */
    private Callback2 callbackListener;
    /**
     * Set by sendPayCommand, fired by notifyPayInfo and cleared by clearAccountListener; only one
     * listener is held at a time.
     */
    private Callback1 payListener;

    /**
     * Set true by registerMissOrderHandler and false when the version check in
     * registerMissOrderEventHandler fails; queryMissOrder and completeMissOrders only log an error
     * while it is false.
     */
    private boolean missOrderReady;
    /**
     * retryPendingOrders only re-shows the assist view while this is true; it is written through
     * setLoginVerified.
     */
    private boolean loginVerified = false;
    /**
     * When false, showAssistView skips its work unless cached plugin params exist for this
     * package, and onSdkInit skips its initial assist display.
     */
    private boolean showAssist = true;
    private boolean selfCheck = true;
    /**
     * Holds {width, height}; filled lazily from DeviceInfo by showAssistView or overwritten by
     * setDisplaySize.
     */
    private int[] displaySize;
    /**
     * Holds only the most recently created dialog; showProgress replaces it, and dismissProgress
     * dismisses whichever dialog it holds.
     */
    private ProgressDialog progressDialog;

    /**
     * Started activities without duplicates; when it becomes empty, onActivityStopped hides the
     * assist view, and for appType 0 it also hides the assist helper.
     */
    private ArrayList activities = new ArrayList();
    private HashSet listeners = new HashSet();
    private Activity currentActivity = null;
    /**
     * Created once and registered as a JVM shutdown hook in onSdkInit.
     */
    private Thread shutdownThread = null;

    /**
     * Maps an order key (a transNo or a cp order number, depending on the caller's flag) to its
     * pay callback; entries are removed by the handleOrder* methods and all cleared by
     * retryPendingOrders.
     */
    private HashMap payCallbacks = new HashMap();
    /**
     * Maps a cp order number to its sign-pay callback; onSignPayResult removes the entry as it
     * fires it, so each callback runs at most once.
     */
    private HashMap signPayCallbacks = new HashMap();
    /**
     * Keyed by the first argument of onCallbackResult, which fires the matching callback and then
     * removes the entry.
     */
    private Map pendingCallbacks = new HashMap();
    /**
     * Maps a key to a HashSet of account callbacks; stays null until setAccountCallbacks, and
     * notifyAccountListeners returns early while it is null.
     */
    private HashMap accountCallbacks;

    /**
     * Single slot naming the request parked until onSdkInit: -1 none, 0 resume, 1 pay, 2 pay with
     * mode, 3 recharge, 4 sign-pay flow, 5 sign pay, 6 miss-order registration. A newer parked
     * request overwrites an older one.
     */
    private int pendingAction = -1;
    private Activity pendingActivity;
    private String pendingSignOrderNo;
    private String pendingSignCpNo;
    private String signPayAgreementNo;
    private String pendingSignTag;
    private VivoPayInfo pendingPayInfo;
    private VivoRechargeInfo pendingRechargeInfo;
    private VivoPayCallback pendingPayCallback;
    private int pendingPayMode;
    private boolean secretaryRegistered = false;
    private SignPayInfo pendingSignPayInfo;
    private SignPayResultCallback pendingSignPayCallback;
    private MissOrderEventHandler missOrderHandler;
    private FillRealNameCallback realNameCallback;
    private VibrateStatusCallback vibrateCallback;
    private VivoCommunityCallback communityCallback;
    private VivoRealNameInfoCallback realNameInfoCallback;
    private VivoExitCallback exitCallback;

    /**
     * Registered on the application context by registerNetworkReceiver during initSdk.
     */
    private BroadcastReceiver networkReceiver = new PackageChangeReceiver(this);
    private Runnable retryRunnable = new RetryRunnable(this);
    /**
     * Counts the assist-view retries in retryPendingOrders, which stops retrying once this reaches
     * 5.
     */
    private int retryCount;

    /**
     * Private so that every caller goes through getInstance.
     */
    private SdkManager() { }

    // Static accessors used by the helper tasks of this package.

    public static Handler getMainHandler(SdkManager manager) {
        return manager.mainHandler;
    }

    public static VivoExitCallback getExitCallback(SdkManager manager) {
        return manager.exitCallback;
    }

    public static void dismissProgress(SdkManager manager, Activity activity) {
        manager.dismissProgress(activity);
    }

    /**
     * Like the other set* accessors below, returns the value it stored so a caller can use the
     * assignment inline.
     */
    public static int setPendingAction(SdkManager manager, int action) {
        manager.pendingAction = action;
        return action;
    }

    public static void showProgress(SdkManager manager, Activity activity) {
        manager.showProgress(activity);
    }

    public static void logPayInfo(SdkManager manager, VivoPayInfo payInfo) {
        manager.logPayInfo(payInfo);
    }

    public static boolean isDebuggable(SdkManager manager) {
        return manager.debuggable;
    }

    public static boolean ensureReady(SdkManager manager, boolean withToast) {
        return manager.ensureReady(withToast);
    }

    public static Activity getCurrentActivity(SdkManager manager) {
        return manager.currentActivity;
    }

    public static AssistHelper getAssistHelper(SdkManager manager) {
        return manager.assistHelper;
    }

    public static int setPendingPayMode(SdkManager manager, int payMode) {
        manager.pendingPayMode = payMode;
        return payMode;
    }

    public static Activity setCurrentActivity(SdkManager manager, Activity activity) {
        manager.currentActivity = activity;
        return activity;
    }

    public static Context getContext(SdkManager manager) {
        return manager.context;
    }

    public static VivoPayInfo setPendingPayInfo(SdkManager manager, VivoPayInfo payInfo) {
        manager.pendingPayInfo = payInfo;
        return payInfo;
    }

    public static StateManager getAccountHelper(SdkManager manager) {
        return manager.accountHelper;
    }

    public static void onActivityStarted(SdkManager manager, Activity activity) {
        manager.onActivityStarted(activity);
    }

    public static boolean isReady(SdkManager manager) {
        return manager.isReady();
    }

    public static int getAppType(SdkManager manager) {
        return manager.appType;
    }

    public static PayFlow getSecretaryHelper(SdkManager manager) {
        return manager.secretaryHelper;
    }

    public static HashMap getAccountCallbacks(SdkManager manager) {
        return manager.accountCallbacks;
    }

    public static VivoCommunityCallback getCommunityCallback(SdkManager manager) {
        return manager.communityCallback;
    }

    public static void sendStartCommand(SdkManager manager) {
        manager.sendStartCommand();
    }

    public static HashMap getPayCallbacks(SdkManager manager) {
        return manager.payCallbacks;
    }

    public static HashMap getSignPayCallbacks(SdkManager manager) {
        return manager.signPayCallbacks;
    }

    public static String getPackageName(SdkManager manager) {
        return manager.packageName;
    }

    public static Runnable getRetryRunnable(SdkManager manager) {
        return manager.retryRunnable;
    }

    /**
     * Post-increment: the first call returns 0 and leaves the counter at 1.
     */
    public static int nextRequestId() {
        return requestCounter++;
    }

    public static HashSet getListeners(SdkManager manager) {
        return manager.listeners;
    }

    public static VivoRealNameInfoCallback getRealNameInfoCallback(SdkManager manager) {
        return manager.realNameInfoCallback;
    }

    public static Map getPendingCallbacks(SdkManager manager) {
        return manager.pendingCallbacks;
    }

    public static Activity setPendingActivity(SdkManager manager, Activity activity) {
        manager.pendingActivity = activity;
        return activity;
    }

    public static OrderManager getMissOrderHelper(SdkManager manager) {
        return manager.missOrderHelper;
    }

    public static FillRealNameCallback setRealNameCallback(SdkManager manager, FillRealNameCallback callback) {
        manager.realNameCallback = callback;
        return callback;
    }

    public static SignPayInfo setPendingSignPayInfo(SdkManager manager, SignPayInfo signPayInfo) {
        manager.pendingSignPayInfo = signPayInfo;
        return signPayInfo;
    }

    public static SignPayResultCallback setPendingSignPayCallback(SdkManager manager, SignPayResultCallback callback) {
        manager.pendingSignPayCallback = callback;
        return callback;
    }

    public static VibrateStatusCallback setVibrateCallback(SdkManager manager, VibrateStatusCallback callback) {
        manager.vibrateCallback = callback;
        return callback;
    }

    public static VivoCommunityCallback setCommunityCallback(SdkManager manager, VivoCommunityCallback callback) {
        manager.communityCallback = callback;
        return callback;
    }

    public static VivoExitCallback setExitCallback(SdkManager manager, VivoExitCallback callback) {
        manager.exitCallback = callback;
        return callback;
    }

    public static VivoPayCallback setPendingPayCallback(SdkManager manager, VivoPayCallback callback) {
        manager.pendingPayCallback = callback;
        return callback;
    }

    public static VivoRealNameInfoCallback setRealNameInfoCallback(SdkManager manager, VivoRealNameInfoCallback callback) {
        manager.realNameInfoCallback = callback;
        return callback;
    }

    public static VivoRechargeInfo setPendingRechargeInfo(SdkManager manager, VivoRechargeInfo rechargeInfo) {
        manager.pendingRechargeInfo = rechargeInfo;
        return rechargeInfo;
    }

    public static HashMap setAccountCallbacks(SdkManager manager, HashMap callbacks) {
        manager.accountCallbacks = callbacks;
        return callbacks;
    }

    public static Map buildPayParams(SdkManager manager, VivoPayInfo payInfo) {
        return manager.buildPayParams(payInfo);
    }

    public static void notifyRealNameStatus(SdkManager manager, int status) {
        manager.notifyRealNameStatus(status);
    }

    public static void onActivityStopped(SdkManager manager, Activity activity, long duration, String tag) {
        manager.onActivityStopped(activity, duration, tag);
    }

    public static void hideAssistViewCommand(SdkManager manager, String packageName, long duration, String tag) {
        manager.hideAssistViewCommand(packageName, duration, tag);
    }

    public static boolean setLoginVerified(SdkManager manager, boolean verified) {
        manager.loginVerified = verified;
        return verified;
    }

    /**
     * For this app's own package it answers from the local appType; for any other package it asks
     * the CommandServer. Before initSdk the stored packageName is empty, so isSelfApp fails and
     * every lookup goes to the server.
     */
    public static int getAppType(Context context, String packageName) {
        if (isSelfApp(context)) {
            return getInstance().getAppTypeValue();
        }
        return CommandServer.getInstance(context).getAppType(packageName);
    }

    /**
     * Does nothing for a missing or finishing activity or when no dialog was ever created;
     * otherwise it dismisses the stored dialog, whichever activity opened it.
     */
    private void dismissProgress(Activity activity) {
        if (activity == null || activity.isFinishing() || progressDialog == null) {
            return;
        }
        progressDialog.dismiss();
    }

    /**
     * synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    /**
     * Asks the server to show the assist view. It is skipped when no cached plugin params exist
     * for this package and showAssist is false, and also while no activity is started. With no
     * current activity it reports full screen as true. The readiness check happens inside
     * showAssistViewCommand.
     */
    private void showAssistView(String tag) {
        PayParams params = PluginManager.getInstance().findPlugin(context.getPackageName());
        if (params == null && !showAssist) {
            Logger.d(StringDecoder2.timer(new byte[]{}, 172), StringDecoder2.timer(new byte[]{}, 108) + showAssist);
            return;
        }
        if (activities.size() > 0) {
            if (displaySize == null) {
                displaySize = DeviceInfo.getInstance(context).getDisplaySize();
            }
            Activity activity = getCurrentActivityInstance();
            // displaySize[0] and displaySize[1] are the width and height filled just above or by
            // setDisplaySize.
            showAssistViewCommand(context.getPackageName(), displaySize[0], displaySize[1], activity != null ? CheckUtils.isFullScreen(activity) : true, tag);
        }
    }

    /**
     * Changes payInfo in place before turning it into a map. appType 1 copies the identity and
     * token from the cached plugin params, appType 2 copies extUid into uid, and any other type is
     * only logged. The order number added to the map stays null except for appType 1 with cached
     * params.
     */
    private Map buildPayParams(VivoPayInfo payInfo) {
        String orderNo = null;
        if (appType == 1) {
            PayParams params = PluginManager.getInstance().findPlugin(packageName);
            if (params != null) {
                orderNo = params.getOrderNo();
                payInfo.setUid(params.getDisplayName());
                payInfo.setExtUid(params.getOrderNo());
                payInfo.setToken(params.getToken());
            }
        } else if (appType == 2) {
            payInfo.setUid(payInfo.getExtUid());
        } else {
            Logger.e(StringDecoder2.timer(new byte[]{}, 146), StringDecoder2.timer(new byte[]{}, 229));
        }

        Map params = payInfo.toMapParams();
        params.put(StringDecoder2.timer(new byte[]{}, 59), orderNo);
        return params;
    }

    /**
     * Gate for remote commands; returns true only when the account state is 0. States other than 0
     * and 2 log a warning, with a toast when withToast is set. States other than 0, 1 and 2 also
     * post a DelayedAction. For example, state 1 warns and returns false, state 2 returns false
     * silently, and state 3 warns, posts and returns false. It throws when context is null, which
     * is the case before initSdk or after releaseContext.
     */
    private boolean ensureReady(boolean withToast) {
        if (context == null) {
            throw new IllegalArgumentException(StringDecoder.configMap(new byte[]{}, 208));
        }
        
        int state = accountHelper.getState();

        if (state != 2 && state != 0) {
            if (withToast) {
                Toast.makeText(context, SdkText.getText(StringDecoder2.timer(new byte[]{}, 3)), Toast.LENGTH_SHORT).show();
            }
            Logger.w(StringDecoder2.timer(new byte[]{}, 246), StringDecoder.configMap(new byte[]{}, 7) + state, new Throwable());
        }

        // This runs after the warning, so a toast can already be showing when the package check
        // throws; context is the application context, so the check passes once initSdk has stored
        // packageName.
        if (!isSelfApp(context)) {
            throw new IllegalArgumentException(StringDecoder2.timer(new byte[]{}, 53));
        }
        
        if (state != 0 && state != 2 && state != 1) {
            postRunnable(new DelayedAction(this, state));
        }
        return state == 0;
    }

    /**
     * action 0 reports a login and needs params, action 2 reports a logout with logoutCode, and
     * any other value reports a login cancel. The preference is written before the callbacks are
     * checked, so it is updated even when no callback is registered.
     */
    private void notifyAccountListeners(int action, PayParams params, int logoutCode) {
        if (context != null) {
            // Stores true only for a login that has params; a logout or cancel stores false.
            // commit writes synchronously before any callback runs.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(StringDecoder2.timer(new byte[]{}, 41), action == 0 && params != null).commit();
        }

        if (accountCallbacks == null) {
            return;
        }

        Iterator accountIterator = accountCallbacks.entrySet().iterator();
        while (accountIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) accountIterator.next();
            HashSet callbacks = (HashSet) entry.getValue();
            // Null sets and null callbacks are skipped rather than failing the whole notification.
            if (callbacks == null) {
                continue;
            }

            if (entry.getKey() != null && entry.getKey() instanceof String) {
                String key = (String) entry.getKey();
                Logger.i(StringDecoder.configMap(new byte[]{}, 185), StringDecoder2.timer(new byte[]{}, 249) + key);
            }

            Iterator callbackIterator = callbacks.iterator();
            while (callbackIterator.hasNext()) {
                VivoAccountCallback callback = (VivoAccountCallback) callbackIterator.next();
                if (callback == null) {
                    continue;
                }

                Logger.i(StringDecoder2.timer(new byte[]{}, 29), StringDecoder.configMap(new byte[]{}, 230) + callback.toString());
                if (action == 0) {
                    // An empty session token falls back to the access token, so the callback gets
                    // whichever of the two is present.
                    String sessionToken = params.getSessionToken();
                    if (TextUtils.isEmpty(sessionToken)) {
                        Logger.d(StringDecoder2.timer(new byte[]{}, 184), StringDecoder.configMap(new byte[]{}, 142));
                        sessionToken = params.getAccessToken();
                    }
                    // The account id is masked before it reaches the callback, and setPayRecord
                    // runs once for every callback notified.
                    callback.onVivoAccountLogin(MaskUtils.mask(params.getAccountId()), params.getOrderNo(), sessionToken);
                    PayManager.getInstance().setPayRecord(params);
                } else if (action == 2) {
                    callback.onVivoAccountLogout(logoutCode);
                } else {
                    callback.onVivoAccountLoginCancel();
                }
            }
        }
    }

    private void logPayInfo(VivoPayInfo payInfo) {
        Logger.i(StringDecoder2.timer(new byte[]{}, 90), StringDecoder2.timer(new byte[]{}, 107) + payInfo);
    }

    /**
     * Picks a forum route from the installed version of another package and from whether cached
     * plugin params exist. With params and version at least 1540 it sends a jump command; with
     * params and a version from 600 to 1539 it builds a URL. Without params and with version at
     * least 1500 it does a type-2 jump. Every other case opens a client activity. For example,
     * version 1520 with params takes the URL route, and 700 without params takes the last route.
     */
    private void jumpToForum() {
        int versionCode = CheckUtils.getVersionCode(context, StringDecoder.configMap(new byte[]{}, 242));
        boolean isClientRemote = PluginManager.getInstance().findPlugin(packageName) != null;

        if (isClientRemote && versionCode >= 600) {
            if (versionCode >= 1540) {
                JumpIndirectCommand command = new JumpIndirectCommand();
                command.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(packageName, command);
            } else {
                HashMap params = new HashMap();
                params.put(StringDecoder2.timer(new byte[]{}, 48), StringDecoder.configMap(new byte[]{}, 95));
                params.put(StringDecoder.configMap(new byte[]{}, 137), StringDecoder2.timer(new byte[]{}, 176));
                // The package name is substituted into the URL template before the jump.
                String helpUrl = StringDecoder2.timer(new byte[]{}, 44).replace(StringDecoder2.timer(new byte[]{}, 211), packageName);
                JumpUtils.jumpTo(getCurrentActivityInstance(), helpUrl, packageName, params);
            }
        } else if (!isClientRemote && versionCode >= 1500) {
            HashMap params = new HashMap();
            params.put(StringDecoder2.timer(new byte[]{}, 89), String.valueOf(true));
            JumpUtils.jumpTo(getCurrentActivityInstance(), 2, packageName, params);
        } else {
            HashMap params = new HashMap();
            params.put(StringDecoder.configMap(new byte[]{}, 205), String.valueOf(26));
            params.put(StringDecoder2.timer(new byte[]{}, 195), getInstance().getAccountId());
            params.put(StringDecoder.configMap(new byte[]{}, 211), String.valueOf(true));
            JumpUtils.jumpToClientActivity(getCurrentActivityInstance(), StringDecoder.configMap(new byte[]{}, 224), context.getPackageName(), params);
        }
    }

    /**
     * Stores the listener before sending, so a reply that arrives at once is still routed to it.
     */
    public void sendCallbackCommand(BaseCommand command, Callback2 callback, String tag) {
        callbackListener = callback;
        AuthManager.getInstance().sendCommand(tag, command);
    }

    /**
     * Stores the listener before sending, so that notifyPayInfo can reach it when the reply comes
     * back.
     */
    public void sendPayCommand(BaseCommand command, Callback1 callback, String tag) {
        payListener = callback;
        AuthManager.getInstance().sendCommand(tag, command);
    }

    private int getAppTypeValue() {
        return appType;
    }

    /**
     * Only posts the task; if initSdk has not run, postRunnable drops it and the callback is never
     * called.
     */
    public void startRealName(Activity activity, FillRealNameCallback callback) {
        postRunnable(new FillRealNameTask(this, callback, activity));
    }

    /**
     * Tasks posted before initSdk are dropped without any error.
     */
    private void postRunnable(Runnable runnable) {
        if (mainHandler != null) {
            mainHandler.post(runnable);
        }
    }

    /**
     * Tracks the activity first so that showAssistView sees a non-empty list and can show the
     * view; only appType 0 also shows the local assist helper.
     */
    private void onActivityStarted(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
        showAssistView(StringDecoder.configMap(new byte[]{}, 203));
        if (appType == 0 && activities.size() > 0) {
            assistHelper.show();
        }
    }

    /**
     * Creates a fresh dialog that cannot be cancelled on each call and replaces the stored
     * reference. It then schedules ShowToastTask for 3000 ms later, whether or not the dialog is
     * dismissed before then. It needs mainHandler, so initSdk must have run.
     */
    private void showProgress(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(SdkText.getText(StringDecoder.configMap(new byte[]{}, 251)));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        mainHandler.postDelayed(new ShowToastTask(this, activity), 3000L);
    }

    /**
     * Hides the assist view only once the last tracked activity has stopped.
     */
    private void hideAssistViewIfIdle(long duration, String tag) {
        if (activities.size() <= 0) {
            hideAssistViewCommand(context.getPackageName(), duration, tag);
        }
    }

    /**
     * Sends the command only when ensureReady(false) reports state 0, and shows no toast.
     */
    private void showAssistViewCommand(String packageName, int width, int height, boolean fullScreen, String tag) {
        if (ensureReady(false)) {
            ShowAssitViewCommand command = new ShowAssitViewCommand();
            command.setCommandParams(width, height, fullScreen, tag);
            CommandClient.getInstance().sendCommandToServer(packageName, command);
        }
    }

    /**
     * Needs missOrderHandler to be set first; both callers assign it beforehand. Creating the
     * OrderManager and setting missOrderReady is what lets queryMissOrder and completeMissOrders
     * proceed.
     */
    private void registerMissOrderHandler() {
        MissOrderHandlerCommand command = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        missOrderHelper = new OrderManager(context, missOrderHandler);
        missOrderReady = true;
    }

    /**
     * The two actions plus a data scheme limit the receiver to broadcasts whose data uses that
     * scheme.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder2.timer(new byte[]{}, 209));
        filter.addAction(StringDecoder.configMap(new byte[]{}, 27));
        filter.addDataScheme(StringDecoder2.timer(new byte[]{}, 33));
        context.registerReceiver(networkReceiver, filter);
    }

    private String getPackageName() {
        return packageName;
    }

    private void hideAssistViewCommand(String packageName, long duration, String tag) {
        if (ensureReady(false)) {
            HideAssitViewCommand command = new HideAssitViewCommand();
            command.setCommandParams(duration, tag);
            CommandClient.getInstance().sendCommandToServer(packageName, command);
        }
    }

    /**
     * False until initSdk has stored a package name; afterwards it compares that name with the
     * package of the given context.
     */
    private static boolean isSelfApp(Context context) {
        String packageName = getInstance().getPackageName();
        return !TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName());
    }

    /**
     * Reports the status, passes it to the callback and clears the callback, so each real-name
     * request is answered once. realNameCallback must be non-null; onRealNameResult checks this
     * before calling.
     */
    private void notifyRealNameStatus(int status) {
        StatisticsReporter.reportEvent(context, StringDecoder.configMap(new byte[]{}, 52), String.valueOf(status));
        realNameCallback.onRealNameStatus(status);
        realNameCallback = null;
    }

    /**
     * Removes the activity before checking for idleness, so stopping the last activity hides the
     * assist view.
     */
    private void onActivityStopped(Activity activity, long duration, String tag) {
        activities.remove(activity);
        hideAssistViewIfIdle(duration, tag);
        if (appType == 0 && activities.size() <= 0) {
            assistHelper.hide();
        }
    }

    /**
     * Despite its name it only reports a statistics event; no command is sent.
     */
    private void sendStartCommand() {
        StatisticsReporter.reportEvent(context, StringDecoder2.timer(new byte[]{}, 77), StringDecoder.configMap(new byte[]{}, 120));
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public void notifySecretary(boolean show, boolean isInit, int logoutCode) {
        secretaryHelper.onPayCheckResult(show, isInit, logoutCode);
    }

    private void removePayCallback(String orderNo) {
        Logger.i(StringDecoder2.timer(new byte[]{}, 244), StringDecoder2.timer(new byte[]{}, 29) + orderNo);
        payCallbacks.remove(orderNo);
    }

    /**
     * The flag is set after the command is sent; onMessageCountChanged ignores counts until it is
     * true.
     */
    private void registerSecretary() {
        RegisterSecretaryCommand command = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        secretaryRegistered = true;
    }

    /**
     * Same as ensureReady, but shows a toast to the user when the state is not ready.
     */
    private boolean isReady() {
        return ensureReady(true);
    }

    /**
     * The ActivityTracker receives activity events across the whole application; those events
     * reach onActivityStarted and onActivityStopped through the static accessors.
     */
    private void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityTracker(this));
        if (context != null) {
            context.registerComponentCallbacks(new ComponentTracker(this));
        }
    }

    public String getFingerCode() {
        return DeviceInfo.getInstance(context).getDeviceId();
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Returns null before initSdk instead of failing.
     */
    public String getAccountId() {
        return accountHelper == null ? null : accountHelper.getAccountId();
    }

    /**
     * Codes 0 and 1 are passed to the account callbacks as a logout. Any other code only resets
     * the flags of secretaryHelper. In every case the assist view is hidden with a duration of 0.
     */
    public void onAccountLogout(int code) {
        Logger.d(StringDecoder.configMap(new byte[]{}, 182), StringDecoder.configMap(new byte[]{}, 138) + code);
        if (code != 0 && code != 1) {
            if (secretaryHelper != null) {
                secretaryHelper.resetFlags();
            }
        } else {
            notifyAccountListeners(2, null, code);
        }
        hideAssistViewCommand(context.getPackageName(), 0L, StringDecoder.configMap(new byte[]{}, 102));
    }

    /**
     * Passes the activity's package name under two different keys as well as the package argument
     * of the jump.
     */
    public void jumpToGameCenter(Activity activity) {
        HashMap params = new HashMap();
        params.put(StringDecoder2.timer(new byte[]{}, 227), StringDecoder2.timer(new byte[]{}, 223));
        params.put(StringDecoder2.timer(new byte[]{}, 118), activity.getPackageName());
        params.put(StringDecoder2.timer(new byte[]{}, 45), activity.getPackageName());
        params.put(StringDecoder2.timer(new byte[]{}, 240), StringDecoder.configMap(new byte[]{}, 20));
        params.put(StringDecoder2.timer(new byte[]{}, 252), StringDecoder2.timer(new byte[]{}, 112));
        JumpUtils.jumpToGameCenter(activity, StringDecoder.configMap(new byte[]{}, 69), activity.getPackageName(), params);
    }

    /**
     * Action 1 falls into the cancel branch of notifyAccountListeners, so account callbacks
     * receive a login cancel and the stored preference becomes false.
     */
    public void onOpenIdReceived(String openId) {
        Logger.d(StringDecoder2.timer(new byte[]{}, 98), StringDecoder.configMap(new byte[]{}, 6));
        notifyAccountListeners(1, null, -1);
        StatisticsReporter.reportEvent(context, StringDecoder.configMap(new byte[]{}, 125), StringDecoder.configMap(new byte[]{}, 40), openId);
    }

    /**
     * The entry is removed even when no callback was found, so a repeated result for the same key
     * is ignored.
     */
    public void onCallbackResult(String callbackOnSuccess, String serializeOnFailed, String notCallbackOnFailed) {
        VivoCallback callback = (VivoCallback) pendingCallbacks.get(callbackOnSuccess);
        if (callback != null) {
            callback.onCallbackResult(callbackOnSuccess, serializeOnFailed, notCallbackOnFailed);
        }
        pendingCallbacks.remove(callbackOnSuccess);
    }

    public void onSecretaryEnable(boolean enable, int code) {
        if (secretaryHandler != null) {
            secretaryHandler.onSecretaryEnable(enable, code);
        }
    }

    /**
     * Only posts ShowCoolLightTask with the code; the task does the work on the main thread.
     */
    public void postLoginStatus(int code) {
        postRunnable(new ShowCoolLightTask(this, code));
    }

    public void refreshAssistView() {
        showAssistView(StringDecoder2.timer(new byte[]{}, 238));
    }

    /**
     * The parameter shadows the appType field; only the argument is handed to GameVibrateTask.
     */
    public void poNum(int appType) {
        postRunnable(new GameVibrateTask(this, appType));
    }

    /**
     * Null activity or pay info returns with no callback. For appType 2 the current plugin package
     * is switched to the order's extUid before PayTask is posted.
     */
    public void startPayFlow(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        if (payInfo == null || activity == null) {
            return;
        }
        if (appType == 2) {
            PluginManager.getInstance().setCurrentPackage(payInfo.getExtUid());
        }
        postRunnable(new PayTask(this, payInfo, activity, callback));
    }

    /**
     * Uses the fixed logout code 20002, against 20000 in confirmExit.
     */
    public void onAccountLogoutSuccess() {
        requestLogout(20002);
    }

    public void notifyPayInfo(VivoPayInfo payInfo) {
        if (payListener != null) {
            payListener.onPayInfo(payInfo);
        }
    }

    /**
     * One-shot: the callback is cleared after its first result, so later statuses are dropped
     * until queryVibrateStatus stores a new one.
     */
    public void getVibrateStatus(int vibrateStatus) {
        if (vibrateCallback != null) {
            vibrateCallback.onReceivedVibrateStatus(vibrateStatus);
            vibrateCallback = null;
        }
    }

    public void refreshAssistViewAlt() {
        showAssistView(StringDecoder2.timer(new byte[]{}, 133));
    }

    /**
     * Unlike startPayFlow, this path does not switch the current plugin package for appType 2.
     */
    public void startPayFlowWithMode(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payMode) {
        if (payInfo == null || activity == null) {
            return;
        }
        postRunnable(new PayRunnable(this, payInfo, activity, callback, payMode));
    }

    public void notifyPayResult(int result) {
        if (callbackListener != null) {
            callbackListener.onResult(result);
        }
    }

    public void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        if (activity == null) {
            return;
        }
        postRunnable(new RealNameQueryTask(this, callback, activity));
    }

    public void clearAccountListener() {
        payListener = null;
    }

    /**
     * A missing callback ends the call silently. A missing SignPayInfo is answered at once with
     * -3. A missing activity returns without any answer.
     */
    public void startSignPay(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (signPayInfo == null) {
            callback.onSignPayResult(-3, null);
            return;
        }
        if (activity == null) {
            return;
        }
        postRunnable(new SignPayRunnable(this, signPayInfo, callback, activity));
    }

    /**
     * Fails every stored pay callback with -100 and an order info built only from its key, then
     * clears the map. After that, if the account task is an unfinished InstallTask and login is
     * verified, it re-shows the assist view. retryCount limits this to five tries.
     */
    public void retryPendingOrders() {
        Logger.d(StringDecoder.configMap(new byte[]{}, 171), StringDecoder2.timer(new byte[]{}, 242) + loginVerified);
        try {
            Iterator iterator = payCallbacks.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                VivoPayCallback value = (VivoPayCallback) entry.getValue();
                invokePayCallback(-100, new OrderResultInfo.Builder().transNo(key).build(), value);
            }
            payCallbacks.clear();

            PayChannel account = accountHelper.getTask();
            if (account instanceof InstallTask && loginVerified) {
                boolean completed = ((InstallTask) account).isCompleted();
                if (!completed && retryCount < 5) {
                    retryCount++;
                    Logger.i(StringDecoder2.timer(new byte[]{}, 181), StringDecoder2.timer(new byte[]{}, 157));
                    showAssistView(StringDecoder2.timer(new byte[]{}, 253));
                }
            }
        } catch (Exception e) {
            Logger.e(StringDecoder.configMap(new byte[]{}, 76), StringDecoder2.timer(new byte[]{}, 22) + e);
        }
    }

    /**
     * Three outcomes: not ready only logs, ready without a helper throws, and otherwise
     * MissOrderTask is posted and an event is reported. The notifyId argument is not read here.
     */
    public void queryMissOrder(String notifyId) {
        if (!missOrderReady) {
            Logger.e(StringDecoder.configMap(new byte[]{}, 204), StringDecoder.configMap(new byte[]{}, 222));
            return;
        }
        if (missOrderHelper == null) {
            throw new RuntimeException(StringDecoder.configMap(new byte[]{}, 245));
        }

        postRunnable(new MissOrderTask(this));
        StatisticsReporter.reportEvent(context, StringDecoder.configMap(new byte[]{}, 46));
    }

    public void onMissOrder(String data) {
        if (missOrderHelper != null) {
            missOrderHelper.handleMissOrders(data);
        }
    }

    /**
     * Counts are forwarded only after registerSecretary has run.
     */
    public void onMessageCountChanged(int count) {
        if (!secretaryRegistered) {
            Logger.e(StringDecoder2.timer(new byte[]{}, 233), StringDecoder2.timer(new byte[]{}, 224));
            return;
        }
        secretaryHandler.onMessageCountChanged(count);
    }

    /**
     * Afterwards ensureReady throws and most context-guarded methods return early; initSdk's guard
     * would then let a new initialisation run.
     */
    public void releaseContext() {
        context = null;
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case, so "TRUE" maps to status
     * 1, while "yes", "1" or null map to 2.
     */
    public void onRealNameResult(String data, String realNameFlag) {
        Logger.i(StringDecoder2.timer(new byte[]{}, 8), StringDecoder.configMap(new byte[]{}, 127) + data + StringDecoder.configMap(new byte[]{}, 99) + realNameFlag);
        if (realNameCallback != null) {
            boolean authenticated = realNameFlag != null && Boolean.parseBoolean(realNameFlag);
            notifyRealNameStatus(authenticated ? 1 : 2);
        }
    }

    public String getUserInfo() {
        return PackageChecker.getInstance(context).getUserInfo();
    }

    public void launchSecretary() {
        postRunnable(new SecretaryTask(this));
    }

    /**
     * Only posts CancelVibrateTask; the work is done on the main thread.
     */
    public void launchRealNameCheck() {
        postRunnable(new CancelVibrateTask(this));
    }

    public void clearPayListener() {
        callbackListener = null;
    }

    /**
     * Second stage of initialisation, run once the account task reports initStatus. It stops early
     * when reporting is disabled, when the status is non-zero or when there is no context.
     * Otherwise it starts the command client and sends launch and reconnect commands. It then
     * restores any cached login, starts the helpers and shutdown hook, and finally replays the
     * parked request.
     */
    public void onSdkInit(int initStatus) {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.configMap(new byte[]{}, 4) + initStatus + StringDecoder2.timer(new byte[]{}, 188));
        builder.append(accountHelper.getTask() + StringDecoder2.timer(new byte[]{}, 51));
        // Called with this app's own package, so once initSdk has run this takes the local appType
        // branch.
        builder.append(getAppType(context, context.getPackageName()));
        builder.append(StringDecoder.configMap(new byte[]{}, 194) + "4741");
        builder.append(StringDecoder.configMap(new byte[]{}, 62) + StringDecoder.configMap(new byte[]{}, 30));
        builder.append(StringDecoder2.timer(new byte[]{}, 95) + context.getPackageName());
        Logger.d(StringDecoder2.timer(new byte[]{}, 160), builder.toString());

        // The reporting switch is checked before the status, so a disabled switch records even
        // status 0 as its failure code.
        if (!ReportController.getInstance().isReportEnabled()) {
            ReportController.getInstance().setFailureCode(initStatus);
            return;
        }

        if (initStatus != 0) {
            return;
        }

        if (context == null) {
            return;
        }

        PluginManager.getInstance().init(context);
        CommandClient.getInstance().init(context);
        // The invoker must be set before the launch and reconnect commands below are sent.
        CommandClient.getInstance().onInvokerChanged(accountHelper.getTask());
        ClientLaunchCommand launchCommand = new ClientLaunchCommand();
        launchCommand.setParams(ChannelInfoManager.getInstance().getChannel(), CheckUtils.getVersionCode(context));
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), launchCommand);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());

        PayParams params = PluginManager.getInstance().findPlugin(context.getPackageName());
        if (params != null) {
            Logger.i(StringDecoder.configMap(new byte[]{}, 133), StringDecoder2.timer(new byte[]{}, 91) + params.getOrderNo());
            RestoreLoginStateCommand restoreCommand = new RestoreLoginStateCommand();
            restoreCommand.setCommandPrams(params);
            // The parent entry is attached only when the cached params have a display name and the
            // parent key resolves to cached params.
            if (params.hasDisplayName()) {
                PayParams parent = PluginManager.getInstance().getPluginByKey(params.getParentKey());
                if (parent != null) {
                    Logger.i(StringDecoder.configMap(new byte[]{}, 98), StringDecoder2.timer(new byte[]{}, 114) + parent.getOrderNo());
                    restoreCommand.addParentParam(parent);
                }
            }
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), restoreCommand);
        }

        secretaryHelper.logState();
        StatisticsReporter.init(context);
        if (appType == 0 || appType == 1) {
            assistHelper.start();
        }

        if (shutdownThread == null) {
            shutdownThread = new Thread(new StartupTask(this));
        }
        // Runtime.addShutdownHook throws IllegalArgumentException for a thread that is already
        // registered, and IllegalStateException during shutdown; both are caught and logged.
        try {
            Runtime.getRuntime().addShutdownHook(shutdownThread);
        } catch (Exception e) {
            Logger.e(StringDecoder2.timer(new byte[]{}, 190), StringDecoder.configMap(new byte[]{}, 168), e);
        }

        if (1500 <= CheckUtils.getVersionCode(context, StringDecoder.configMap(new byte[]{}, 216)) && showAssist) {
            showAssistView(StringDecoder2.timer(new byte[]{}, 130));
        }

        // Each branch first dismisses the progress dialog left by the parked call and then
        // re-enters the public method, which now passes its readiness checks. Only branches 1 and
        // 5 clear their pending fields here; branch 6 reuses the handler stored by
        // registerMissOrderEventHandler.
        if (pendingAction == 0) {
            dismissProgress(pendingActivity);
            if (pendingActivity != null) {
                onResumeActivity(pendingActivity);
            }
        } else if (pendingAction == 1) {
            dismissProgress(pendingActivity);
            if (pendingActivity != null && pendingPayInfo != null && pendingPayCallback != null) {
                startPayFlow(pendingActivity, pendingPayInfo, pendingPayCallback);
                pendingActivity = null;
                pendingPayInfo = null;
                pendingPayCallback = null;
            }
        } else if (pendingAction == 2) {
            dismissProgress(pendingActivity);
            if (pendingActivity != null && pendingPayInfo != null && pendingPayCallback != null) {
                startPayFlowWithMode(pendingActivity, pendingPayInfo, pendingPayCallback, pendingPayMode);
            }
        } else if (pendingAction == 3) {
            dismissProgress(pendingActivity);
            if (pendingActivity != null && pendingRechargeInfo != null && pendingPayCallback != null) {
                startRecharge(pendingActivity, pendingRechargeInfo, pendingPayCallback);
            }
        } else if (pendingAction == 4) {
            dismissProgress(pendingActivity);
            if (pendingActivity != null && pendingSignOrderNo != null) {
                // Re-entering startSignPayFlow resets pendingAction to -1 when the SDK is ready,
                // and otherwise parks the request again.
                startSignPayFlow(pendingActivity, pendingSignOrderNo, pendingSignCpNo, signPayAgreementNo, pendingSignTag);
            }
        } else if (pendingAction == 5) {
            dismissProgress(pendingActivity);
            if (pendingActivity != null && pendingSignPayInfo != null && pendingSignPayCallback != null) {
                startSignPay(pendingActivity, pendingSignPayInfo, pendingSignPayCallback);
                pendingActivity = null;
                pendingSignPayInfo = null;
                pendingSignPayCallback = null;
            }
        } else if (pendingAction == 6) {
            registerMissOrderHandler();
        }
    }

    /**
     * Logout with code 20000 is requested before the exit is confirmed, and only when an exit
     * callback is waiting. The flag reset on secretaryHelper happens either way.
     */
    public void confirmExit(String exitType) {
        Logger.i(StringDecoder2.timer(new byte[]{}, 170), StringDecoder.configMap(new byte[]{}, 31) + exitType);
        if (exitCallback != null) {
            requestLogout(20000);
            exitCallback.onExitConfirm();
            exitCallback = null;
        }

        if (secretaryHelper != null) {
            secretaryHelper.resetFlags();
        }
    }

    /**
     * Does nothing for a null order info or callback, so callers can pass a map lookup that may
     * have missed. Otherwise the callback runs before the result event is reported.
     */
    public void invokePayCallback(int code, OrderResultInfo orderInfo, VivoPayCallback callback) {
        if (orderInfo == null || callback == null) {
            return;
        }
        callback.onVivoPayResult(code, orderInfo);
        StatisticsReporter.reportEvent(context, StringDecoder2.timer(new byte[]{}, 227), null, String.valueOf(code), orderInfo.getTransNo());
    }

    public void notifySecretaryResult(int resultCode, boolean outTradeNo, String transNo) {
        secretaryHelper.sendPayResult(resultCode, outTradeNo, transNo);
    }

    /**
     * Overrides the lazily read size and also saves it through DeviceInfo, so later lookups return
     * the same values.
     */
    public void setDisplaySize(int displayWidth, int displayHeight) {
        if (displaySize == null) {
            displaySize = new int[2];
        }
        displaySize[0] = displayWidth;
        displaySize[1] = displayHeight;
        DeviceInfo.getInstance(context).saveDisplaySize(displayWidth, displayHeight);
    }

    /**
     * An order without a cp order number fails at once with -1. Otherwise it is flagged as pushed
     * by the SDK and goes through startPayFlow.
     */
    public void startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            payInfo.setPushBySdk(true);
            startPayFlow(activity, payInfo, callback);
        } else {
            invokePayCallback(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
        }
    }

    public void startPayWithMode(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payMode) {
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            payInfo.setPushBySdk(true);
            startPayFlowWithMode(activity, payInfo, callback, payMode);
        } else {
            invokePayCallback(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
        }
    }

    /**
     * Only posts LoginTask; onSdkInit calls this when it replays parked action 0.
     */
    public void onResumeActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        postRunnable(new LoginTask(this, activity));
    }

    /**
     * The handler is stored before the readiness checks so it can receive the answer. Not ready
     * gives onSecretaryEnable(false, 1), no pay APK gives (false, 2), and otherwise the secretary
     * is registered. The context argument is not read.
     */
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        if (handler == null) {
            throw new RuntimeException(StringDecoder2.timer(new byte[]{}, 236));
        }
        secretaryHandler = handler;
        if (ensureReady(false)) {
            if (!secretaryHelper.hasPayApk()) {
                secretaryHandler.onSecretaryEnable(false, 2);
                return;
            }
            registerSecretary();
        } else {
            secretaryHandler.onSecretaryEnable(false, 1);
        }
    }

    /**
     * Only FORUM and SECRETARY do anything; other jump types, a null type or a missing context
     * only log.
     */
    public void jumpTo(VivoConstants.JumpType jumpType) {
        if (jumpType == null) {
            Logger.e(StringDecoder.configMap(new byte[]{}, 126), StringDecoder2.timer(new byte[]{}, 101));
            return;
        }
        if (context != null) {
            switch (jumpType) {
                case FORUM:
                    jumpToForum();
                    break;
                case SECRETARY:
                    launchSecretary();
                    break;
                default:
                    break;
            }
        } else {
            Logger.e(StringDecoder.configMap(new byte[]{}, 235), StringDecoder.configMap(new byte[]{}, 35));
        }
    }

    /**
     * appType 0 and 2 only reset the flags of secretaryHelper and send nothing. Other types send
     * the logout command when the checked package's version is at least 1500 or cached plugin
     * params exist. For example, appType 1 with version 1400 and no params sends nothing.
     */
    public void requestLogout(int code) {
        if (appType == 0 || appType == 2) {
            if (secretaryHelper != null) {
                secretaryHelper.resetFlags();
            }
        } else {
            if (context == null) {
                return;
            }
            boolean isClientRemote = PluginManager.getInstance().findPlugin(context.getPackageName()) != null;
            Logger.d(StringDecoder2.timer(new byte[]{}, 58), StringDecoder.configMap(new byte[]{}, 200) + code + StringDecoder.configMap(new byte[]{}, 56) + isClientRemote);
            int versionCode = CheckUtils.getVersionCode(context, StringDecoder.configMap(new byte[]{}, 250));

            if (1500 <= versionCode || isClientRemote) {
                ClientRequestLogoutCommand command = new ClientRequestLogoutCommand();
                command.setCommandParams(code);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            }
        }
    }

    public void setAppKey(String key) {
        appKey = key;
    }

    public void cancelExit(String status) {
        Logger.i(StringDecoder.configMap(new byte[]{}, 152), StringDecoder2.timer(new byte[]{}, 144) + status);
        if (exitCallback != null) {
            exitCallback.onExitCancel();
            exitCallback = null;
        }
    }

    /**
     * rechargeInfo and callback are passed on without checks; only a null activity is rejected.
     */
    public void startRecharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        if (activity == null) {
            return;
        }
        postRunnable(new RechargeRunnable(this, rechargeInfo, callback, activity));
    }

    /**
     * When ready, the four arguments are packed into PayParams (order number, session token, ext
     * info, display name) and the task is posted. When not ready, the call is parked as
     * pendingAction 4 behind a progress dialog, and onSdkInit replays it.
     */
    public void startSignPayFlow(Activity activity, String signOrderNo, String signCpNo, String agreementNo, String signTag) {
        if (context == null) {
            return;
        }
        if (isReady()) {
            pendingAction = -1;
            PayParams params = new PayParams();
            params.setOrderNo(signOrderNo);
            params.setSessionToken(signCpNo);
            params.setExtInfo(agreementNo);
            params.setDisplayName(signTag);
            // mainHandler is non-null here because a non-null context means initSdk has run.
            mainHandler.post(new SignPayFlowTask(this, params, signOrderNo, signCpNo, agreementNo, signTag, activity));
        } else {
            pendingAction = 4;
            showProgress(activity);
            pendingSignOrderNo = signOrderNo;
            pendingActivity = activity;
            pendingSignCpNo = signCpNo;
            signPayAgreementNo = agreementNo;
            pendingSignTag = signTag;
        }
    }

    /**
     * An agreement number is required. The order is then flagged as withhold and passes through
     * startPay, which also requires a cp order number.
     */
    public void startWithholdPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpAgreementNo())) {
            invokePayCallback(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
        } else {
            payInfo.setWithHoldPay(true);
            startPay(activity, payInfo, callback);
        }
    }

    /**
     * The version check through secretaryHelper comes first, and its failure clears
     * missOrderReady. A missing context or a null handler throws. When ready the handler is
     * registered at once; otherwise it is stored and registration waits for onSdkInit as
     * pendingAction 6.
     */
    public void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        if (!secretaryHelper.checkVersion5320(context)) {
            StatisticsReporter.reportEvent(this.context, StringDecoder2.timer(new byte[]{}, 182));
            missOrderReady = false;
            Logger.e(StringDecoder2.timer(new byte[]{}, 63), StringDecoder.configMap(new byte[]{}, 0));
            return;
        }

        if (this.context == null) {
            throw new RuntimeException(StringDecoder2.timer(new byte[]{}, 63));
        }

        if (handler == null) {
            throw new RuntimeException(StringDecoder.configMap(new byte[]{}, 23));
        }

        if (isReady()) {
            pendingAction = -1;
            missOrderHandler = handler;
            registerMissOrderHandler();
        } else {
            pendingAction = 6;
            missOrderHandler = handler;
            Logger.d(StringDecoder.configMap(new byte[]{}, 78), StringDecoder.configMap(new byte[]{}, 120));
        }
    }

    /**
     * Only a null activity is rejected; a null callback is passed on to ExitTask.
     */
    public void startExit(Activity activity, VivoExitCallback callback) {
        if (activity == null) {
            return;
        }
        postRunnable(new ExitTask(this, callback, activity));
    }

    /**
     * The open id is logged before the context check, so it is logged even when nothing is posted.
     */
    public void fetchAccountInfo(Context context, String openId, String sessionToken, VivoCallback callback) {
        Logger.i(StringDecoder2.timer(new byte[]{}, 119), StringDecoder2.timer(new byte[]{}, 93) + openId);
        if (context == null) {
            return;
        }
        postRunnable(new CommandSendTask(this, context, callback, openId, sessionToken));
    }

    /**
     * The key is the cp order number when useTransNo is true and the transNo otherwise. An empty
     * or non-numeric resultMsg becomes -100, so "3" gives 3 and "abc" gives -100. The entry is
     * removed even when no callback matched.
     */
    public void handleOrderResult(OrderResultInfo orderInfo, String resultMsg, boolean useTransNo) {
        Logger.i(StringDecoder2.timer(new byte[]{}, 239), StringDecoder.configMap(new byte[]{}, 20) + orderInfo.toString() + StringDecoder.configMap(new byte[]{}, 187) + resultMsg);
        String key = useTransNo ? orderInfo.getCpOrderNumber() : orderInfo.getTransNo();
        VivoPayCallback callback = (VivoPayCallback) payCallbacks.get(key);
        if (callback != null) {
            int resultCode;
            try {
                resultCode = !TextUtils.isEmpty(resultMsg) ? Integer.valueOf(resultMsg) : -100;
            } catch (NumberFormatException e) {
                Logger.d(StringDecoder2.timer(new byte[]{}, 225), e.toString());
                resultCode = -100;
            }
            invokePayCallback(resultCode, orderInfo, callback);
        }

        removePayCallback(key);
    }

    /**
     * The matched callback, if any, gets code 0, and the entry is always removed.
     */
    public void handleOrderCancel(OrderResultInfo orderInfo, boolean useTransNo) {
        Logger.i(StringDecoder2.timer(new byte[]{}, 192), StringDecoder.configMap(new byte[]{}, 22) + orderInfo.toString());
        String key = useTransNo ? orderInfo.getCpOrderNumber() : orderInfo.getTransNo();
        invokePayCallback(0, orderInfo, (VivoPayCallback) payCallbacks.get(key));
        removePayCallback(key);
    }

    public Activity getCurrentActivityInstance() {
        return currentActivity;
    }

    /**
     * Results without a cp order number are only logged. The status is parsed as in
     * handleOrderResult, so an empty or non-numeric status gives -100. remove both fetches and
     * drops the callback, so each sign-pay callback fires once.
     */
    public void onSignPayResult(String statusCode, String signTag, String cpOrderNo) {
        Logger.i(StringDecoder.configMap(new byte[]{}, 149), StringDecoder.configMap(new byte[]{}, 107) + statusCode + StringDecoder2.timer(new byte[]{}, 159) + signTag + StringDecoder.configMap(new byte[]{}, 244) + cpOrderNo);
        if (!TextUtils.isEmpty(cpOrderNo)) {
            int resultCode;
            try {
                resultCode = !TextUtils.isEmpty(statusCode) ? Integer.valueOf(statusCode) : -100;
            } catch (NumberFormatException e) {
                Logger.d(StringDecoder.configMap(new byte[]{}, 22), e.toString());
                resultCode = -100;
            }
            SignPayResultCallback callback = (SignPayResultCallback) signPayCallbacks.remove(cpOrderNo);
            if (callback != null) {
                callback.onSignPayResult(resultCode, signTag);
            }
        }
    }

    /**
     * A null or empty list and a not-ready state only log, while ready without a helper throws.
     * Otherwise the completion task is posted and the ids are reported as one joined string. The
     * separator goes only between items, so ["a","b","c"] becomes a, sep, b, sep, c with none at
     * the end.
     */
    public void completeMissOrders(List orderList, boolean success) {
        String tag;
        String message;
        if (orderList != null && !orderList.isEmpty()) {
            if (missOrderReady) {
                if (missOrderHelper == null) {
                    throw new RuntimeException(StringDecoder.configMap(new byte[]{}, 211));
                }
                postRunnable(new MissOrderCompleteTask(this, orderList));
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < orderList.size(); i++) {
                    builder.append((String) orderList.get(i));
                    if (i < orderList.size() - 1) {
                        builder.append(StringDecoder.configMap(new byte[]{}, 27));
                    }
                }
                // A list holding only empty strings joins to an empty string, and then no event is
                // reported.
                if (!TextUtils.isEmpty(builder.toString())) {
                    StatisticsReporter.reportEvent(context, StringDecoder.configMap(new byte[]{}, 220),
                            success ? StringDecoder2.timer(new byte[]{}, 14) : StringDecoder.configMap(new byte[]{}, 134), builder.toString());
                }
                return;
            }
            tag = StringDecoder.configMap(new byte[]{}, 231);
            message = StringDecoder2.timer(new byte[]{}, 155);
        } else {
            tag = StringDecoder2.timer(new byte[]{}, 224);
            message = StringDecoder2.timer(new byte[]{}, 41);
        }
        Logger.e(tag, message);
    }

    /**
     * A code of -1 means failure; any other code goes to the success callback together with the
     * flag. The callback is cleared afterwards either way.
     */
    public void onRealNameInfo(boolean isRealName, int code) {
        if (realNameInfoCallback != null) {
            if (code == -1) {
                realNameInfoCallback.onGetRealNameInfoFailed();
            } else {
                realNameInfoCallback.onGetRealNameInfoSucc(isRealName, code);
            }
            realNameInfoCallback = null;
        }
    }

    /**
     * One-shot, like the other result callbacks: cleared after the first result.
     */
    public void onCommunityResult(boolean success, String resultCode, String message) {
        if (communityCallback != null) {
            communityCallback.onCommunityResult(success, resultCode, message);
            communityCallback = null;
        }
    }

    /**
     * Non-forced login, so account listeners are told and the login event is reported.
     */
    public void loginAccount(PayParams params) {
        loginAccountInternal(params, false, StringDecoder2.timer(new byte[]{}, 128));
    }

    /**
     * The login command is sent whether or not it is forced. Only a non-forced login passes the
     * params to the account callbacks and reports the login event with its source.
     */
    public void loginAccountInternal(PayParams params, boolean force, String source) {
        Logger.d(StringDecoder2.timer(new byte[]{}, 81), StringDecoder2.timer(new byte[]{}, 240) + force);
        if (context == null) {
            return;
        }
        showAssistView(StringDecoder.configMap(new byte[]{}, 128));
        ClientLoginCommand command = new ClientLoginCommand();
        command.setCommandParams(DeviceInfo.getInstance(context).getDeviceId(), force);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        if (!force) {
            notifyAccountListeners(0, params, -1);
            StatisticsReporter.reportEvent(context, StringDecoder.configMap(new byte[]{}, 218), StringDecoder.configMap(new byte[]{}, 234), source);
        }
    }

    /**
     * Always reports -1 to the matched callback and removes the entry; the finished flag appears
     * only in the log line.
     */
    public void handleOrderFinish(OrderResultInfo orderInfo, boolean finished, boolean useTransNo) {
        Logger.i(StringDecoder2.timer(new byte[]{}, 158), StringDecoder2.timer(new byte[]{}, 108) + orderInfo.toString() + StringDecoder2.timer(new byte[]{}, 32) + finished);
        String key = useTransNo ? orderInfo.getCpOrderNumber() : orderInfo.getTransNo();
        invokePayCallback(-1, orderInfo, (VivoPayCallback) payCallbacks.get(key));
        removePayCallback(key);
    }

    /**
     * Only posts the task; the stored callback is answered once by getVibrateStatus.
     */
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        postRunnable(new VibrateStatusQueryTask(this, callback));
    }

    /**
     * A missing context drops the request and the callback is never called.
     */
    public void openCommunity(VivoCommunityCallback callback) {
        if (context == null) {
            return;
        }
        postRunnable(new CommunityTask(this, callback));
    }

    /**
     * A missing context drops the report.
     */
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
        if (context == null) {
            return;
        }
        postRunnable(new RoleInfoTask(this, roleInfo));
    }

    /**
     * Returns null before initSdk instead of failing.
     */
    public PayChannel getAccountInfo() {
        return accountHelper == null ? null : accountHelper.getTask();
    }

    /**
     * Only the first call with no stored context does anything; later calls only log a warning.
     * configInfo must be non-null. mainHandler is created before the receivers and lifecycle
     * callbacks, and the account helper is built and started last, because its state drives
     * ensureReady and leads to onSdkInit.
     */
    public void initSdk(Context context, String appKey, boolean debuggable, VivoConfigInfo configInfo) {
        if (this.context != null) {
            Logger.w(StringDecoder2.timer(new byte[]{}, 208), StringDecoder.configMap(new byte[]{}, 254));
        } else {
            this.context = context.getApplicationContext();
            if (debuggable) {
                Toast.makeText(this.context, SdkText.getText(StringDecoder.configMap(new byte[]{}, 84)), Toast.LENGTH_LONG).show();
            }

            SdkConfig.getInstance().init(context, appKey, configInfo);
            selfCheck = configInfo.isSelfCheck();
            appType = configInfo.getAppType();
            this.debuggable = debuggable;
            this.appKey = appKey;
            packageName = this.context.getPackageName();
            Logger.d(StringDecoder.configMap(new byte[]{}, 104), StringDecoder.configMap(new byte[]{}, 59) + packageName);

            mainHandler = new Handler(this.context.getMainLooper());
            assistHelper = new AssistHelper(this.context, appType);
            registerNetworkReceiver();
            // The cast holds because getApplicationContext of an app context is its Application.
            registerLifecycleCallbacks((Application) this.context);
            secretaryHelper = new PayFlow(this.context);
            accountHelper = new StateManager(this.context, appKey, appType, debuggable);
            accountHelper.start();
        }
    }

    /**
     * Only posts AccountLoginTask; before initSdk it is dropped.
     */
    public void startAccountLogin(Activity activity, VivoAccountCallback callback) {
        postRunnable(new AccountLoginTask(this, activity, callback));
    }
}
