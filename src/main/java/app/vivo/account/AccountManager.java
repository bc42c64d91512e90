/*
 * Keeps one shared account state. bindAccountListener registers a vivo SDK account callback that
 * forwards login, cancel and logout events to an optional agent argument and to the listener
 * field. addCallback queues result callbacks, and notifyCallbacks later calls each queued callback
 * once with the token. A stored boolean flag decides whether a callback waits no time or two
 * seconds, and the token falls back to a stored string when none is set.
 */
package app.vivo.account;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.concurrent.CopyOnWriteArrayList;

import stringguard.runtime.core.codec.impl.StringCodec;
import stringguard.runtime.core.codec.impl.StringDecoder;
import app.vivo.api.common.service.account.callback.AnalyticsAgent;
import app.vivo.api.common.service.account.callback.ResultCallback;
import app.asset.cipher.KeyValueStore;
import app.asset.cipher.Logger;
import app.asset.cipher.MainHandler;

/**
 * vivo账号管理
 *
 */
public class AccountManager {

    /**
     * These are the pending result callbacks; the copy-on-write list lets notifyCallbacks remove
     * entries while it iterates over its snapshot.
     */
    public CopyOnWriteArrayList<ResultCallback> callbacks = new CopyOnWriteArrayList<>();
    public AnalyticsAgent listener;
    public String token;
    public static AccountManager instance = null;

    /**
     * Lazily creates the single instance, rechecking under the class lock so that two threads
     * racing on the first call do not both construct one.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    public void bindAccountListener(Activity activity, final AnalyticsAgent analyticsAgent) {
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String openID, String username, String token) {
                Logger.info(StringDecoder.decode(new byte[]{}, 240), StringCodec.decode(new byte[]{}, 176) + username);
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.setUsername(username);
                accountInfo.setAuthToken(token);
                accountInfo.setOpenId(openID);
                AccountManager.identity(accountInfo);
                if(analyticsAgent !=null){
                    analyticsAgent.onVivoAccountLogin( openID,username,token);
                }

                // The listener field is a second, optional receiver; it is read on every event, so
                // assigning it after registration still takes effect.
                if (getListener(AccountManager.this) != null) {
                    getListener(AccountManager.this).onVivoAccountLogin(openID, username, token);
                }

            }

            @Override
            public void onVivoAccountLoginCancel() {
                Logger.warn(StringDecoder.decode(new byte[]{}, 44), StringCodec.decode(new byte[]{}, 188));
                if(analyticsAgent !=null){
                    analyticsAgent.onVivoAccountLoginCancel();
                }
                if (getListener(AccountManager.this) != null) {
                    getListener(AccountManager.this).onVivoAccountLoginCancel();
                }
            }

            @Override
            public void onVivoAccountLogout(int code) {
                Logger.warn(StringDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 220) + code);
                if(analyticsAgent !=null){
                    analyticsAgent.onVivoAccountLogout(code);
                }
                if (getListener(AccountManager.this) != null) {
                    getListener(AccountManager.this).onVivoAccountLogout(code);
                }
            }
        });
    }

    /**
     * A null or empty argument makes the stored string, or an empty string if none is stored, the
     * token. Every queued callback then gets that token once and is removed, so later adds start
     * from an empty list.
     */
    public void notifyCallbacks(String token) {
        this.token = token;
        // token 为空时从本地存储读取
        if (token == null || token.isEmpty()) {
            this.token = KeyValueStore.getString(StringDecoder.decode(new byte[]{}, 228), "");
        }
        if (callbacks == null) {
            return;
        }
        for (ResultCallback action : callbacks) {
            if (action != null) {
                action.onResult(this.token);
            }
            callbacks.remove(action);
        }
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Adding a callback that is already queued (by equals) does not queue it twice; it only
     * triggers another notify.
     */
    public void addCallback(ResultCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        // With the stored flag true, all pending callbacks are answered at once. Otherwise they
        // are answered after 2000 ms on the main handler, using whatever token the field holds
        // then rather than now.
        boolean shouldNotify = KeyValueStore.getBoolean(StringDecoder.decode(new byte[]{}, 162), false);
        if (shouldNotify) {
            notifyCallbacks(token);
        } else {
            MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyCallbacks(token);
                }
            }, 2000L);
        }
    }

    public static AnalyticsAgent getListener(AccountManager manager) {
            return manager.listener;
    }

    public static AccountInfo identity(AccountInfo info) {
          return info;
    }

    public static String getToken(AccountManager manager) {
        return manager.token;
    }
}
