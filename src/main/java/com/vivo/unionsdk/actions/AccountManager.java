/*
 * Keeps one process-wide account state: the application context, package name and app type
 * captured by init, a map of account callbacks keyed by activity class name, a login-state map,
 * the current session and a tracked activity. init must run first, because it sets the context
 * that preferences and statistics use and registers AccountLifecycleCallbacks with this manager.
 * notifyLoginResult saves a success flag to default shared preferences, then sends login, logout
 * or cancel to each registered non-null callback, reporting statistics for login and cancel. The
 * public static accessors at the end give any caller direct access to the private fields.
 */
package com.vivo.unionsdk.actions;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.model.PayParams;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.StatisticsReporter;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class AccountManager {
    private static AccountManager instance;
    private int appType;
    private Activity activity = null;
    private HashMap callbacks;
    private Context context;
    private boolean loggedIn = false;
    private HashMap<String, Boolean> loginStates = new HashMap();
    private String packageName;
    private PayParams session;

    /**
     * Lazily creates the singleton. The static synchronized method and the inner block both lock
     * AccountManager.class, so concurrent first calls still create only one instance.
     */
    public static synchronized AccountManager getInstance() {
        AccountManager accountManager;
        synchronized (AccountManager.class) {
            if (instance == null) {
                instance = new AccountManager();
            }
            accountManager = instance;
        }
        return accountManager;
    }

    public PayParams getSession() {
        return this.session;
    }

    public void setSession(PayParams session) {
        this.session = session;
    }

    /**
     * True when at least one entry maps to true, and false for an empty map. This class never
     * writes loginStates itself, so its entries come only from users of getLoginStates.
     */
    public boolean isAnyLoggedIn() {
        return this.loginStates.containsValue(Boolean.valueOf(true));
    }

    /**
     * Sends one event whose single argument depends only on whether status is null or empty. The
     * status text itself is not sent.
     */
    public void reportStatus(String status) {
        String newStatus;
        Context context = this.context;
        String str = StringDecoder2.timer(new byte[0], 50);
        String[] strArr = new String[1];
        if (TextUtils.isEmpty(status)) {
            newStatus = StringDecoder2.timer(new byte[0], 210);
        } else {
            newStatus = StringDecoder2.timer(new byte[0], 30);
        }
        strArr[0] = newStatus;
        StatisticsReporter.reportEvent(context, str, strArr);
    }

    /**
     * The state value comes from the state code: 0 gives one string, 2 leaves it null, and any
     * other code gives another string. A null value is still put into the HashMap. The map then
     * goes to putParamsWithExtra together with the cached context, app type and package name.
     */
    private void reportLoginEvent(int state, String displayName, String openId) {
        String loginState = null;
        if (state == 0) {
            loginState = StringDecoder.configMap(new byte[0], 200);
        } else if (state != 2) {
            loginState = StringDecoder2.timer(new byte[0], 239);
        }
        HashMap<String, String> params = new HashMap();
        params.put(StringDecoder.configMap(new byte[0], 117), StringDecoder2.timer(new byte[0], 64));
        params.put(StringDecoder2.timer(new byte[0], 208), loginState);
        params.put(StringDecoder.configMap(new byte[0], 141), StringDecoder2.timer(new byte[0], 241));
        StatisticsReporter.putParamsWithExtra(params, this.context, this.appType, this.packageName, displayName, openId);
    }

    /**
     * Success means resultCode 0 and a non-null account, and the flag is saved only once init has
     * set the context. Success calls onVivoAccountLogin, resultCode 2 calls
     * onVivoAccountLogout(errorCode), and anything else calls onVivoAccountLoginCancel. Example:
     * resultCode 0 with a null account saves false, calls cancel, then calls reportLoginEvent(0,
     * null, null).
     */
    public void notifyLoginResult(int resultCode, PayParams account, int errorCode) {
        if (this.context != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.context);
            boolean success = false;
            if (resultCode == 0 && account != null) {
                success = true;
            }
            // commit writes synchronously, so the flag is stored before any callback runs.
            sp.edit().putBoolean(StringDecoder2.timer(new byte[0], 140), success).commit();
        }
        if (this.callbacks != null) {
            Iterator iterator = this.callbacks.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                VivoAccountCallback c = (VivoAccountCallback) entry.getValue();
                // Null values are skipped, so an entry registered with a null callback does
                // nothing here.
                if (c != null) {
                    Object key = entry.getKey();
                    if (key != null && key instanceof String) {
                        Logger.info(StringDecoder2.timer(new byte[0], 43), StringDecoder2.timer(new byte[0], 222) + (String) key);
                    }
                    Logger.info(StringDecoder.configMap(new byte[0], 101), StringDecoder2.timer(new byte[0], 27) + c.toString());
                    if (resultCode == 0 && account != null) {
                        c.onVivoAccountLogin(account.getOpenId(), account.getNickname(), account.getToken());
                        // Statistics are reported once per callback, so two registered activity
                        // classes produce two login events.
                        reportLoginEvent(resultCode, account.getDisplayName(), account.getNickname());
                    } else if (resultCode == 2) {
                        c.onVivoAccountLogout(errorCode);
                    } else {
                        c.onVivoAccountLoginCancel();
                        reportLoginEvent(resultCode, null, null);
                    }
                }
            }
        }
    }

    /**
     * A null activity is ignored. The key is the activity's canonical class name, so a later
     * registration from the same class replaces the earlier callback. An anonymous class has no
     * canonical name and gives a null key, which the instanceof check in notifyLoginResult skips
     * when logging. The map is created on first use, which is why notifyLoginResult checks it for
     * null.
     */
    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        if (activity != null) {
            if (this.callbacks == null) {
                this.callbacks = new HashMap();
            }
            this.callbacks.put(activity.getClass().getCanonicalName(), callback);
        }
    }

    /**
     * URLUtil.isNetworkUrl lets only http and https URLs through; anything else is dropped without
     * notice. The params carry module type 1001, the url and the mode, all as strings.
     */
    public void openWebPage(Activity ctx, String url, int mode) {
        if (URLUtil.isNetworkUrl(url)) {
            HashMap<String, String> params = new HashMap();
            String moduleType = String.valueOf(1001);
            params.put(StringDecoder.configMap(new byte[0], 43), moduleType);
            params.put(StringDecoder2.timer(new byte[0], 198), url);
            params.put(StringDecoder.configMap(new byte[0], 150), String.valueOf(mode));
            // prefer the tracked activity over the caller's one
            JumpUtils.jumpToClientActivity(this.activity == null ? ctx : this.activity, StringDecoder2.timer(new byte[0], 183), ctx.getPackageName(), params);
        }
    }

    /**
     * Only the first call takes effect; later calls just log a warning, so the context, package
     * name and app type cannot change afterwards. configInfo must be non-null. The application
     * context must be an Application, or the cast throws ClassCastException.
     */
    public void init(Context ctx, String appKey, boolean debuggable, VivoConfigInfo configInfo) {
        if (this.context == null) {
            this.context = ctx.getApplicationContext();
            this.packageName = this.context.getPackageName();
            this.appType = configInfo.getAppType();
            Logger.debug(StringDecoder2.timer(new byte[0], 93), StringDecoder2.timer(new byte[0], 82) + this.packageName + StringDecoder2.timer(new byte[0], 245) + this.appType);
            registerLifecycleCallbacks((Application) this.context);
            return;
        }
        Logger.warn(StringDecoder2.timer(new byte[0], 67), StringDecoder.configMap(new byte[0], 0));
    }

    /**
     * Because of the guard in init, the listener is registered only once per manager.
     */
    private void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new AccountLifecycleCallbacks(this));
    }

    /**
     * These static helpers return the value they set or read. The getters hand out the live
     * callbacks and loginStates maps, not copies.
     */
    public static Activity setActivity(AccountManager manager, Activity activity) {
        manager.activity = activity;
        return activity;
    }

    public static boolean setLoggedIn(AccountManager manager, boolean loggedIn) {
        manager.loggedIn = loggedIn;
        return loggedIn;
    }

    public static HashMap getCallbacks(AccountManager manager) {
        return manager.callbacks;
    }

    public static HashMap getLoginStates(AccountManager manager) {
        return manager.loginStates;
    }

    public static Activity getActivity(AccountManager manager) {
        return manager.activity;
    }
}
