/*
 * Keeps one shared instance that starts the ad SDK with the app id at most once per process,
 * records the start time in milliseconds, and posts the ready callback to the main thread. The
 * native ad manager reads getInitTime to hold back its first ad request until three seconds after
 * this start.
 */
package app.ads.vivo;

import android.app.Application;

import com.vivo.mobilead.manager.AdManager2;

import app.asset.cipher.Logger;
import app.asset.cipher.MainHandler;

/**
 * Starts the vivo ad SDK for the app once and tells the ad hub when it is ready. The SDK needs no
 * more than the app and its id here; the ready callback comes on the main thread.
 */
public class VivoAdInitializer {

    private static final String TAG = "VivoAdInitializer";
    private static final VivoAdInitializer instance = new VivoAdInitializer();

    /**
     * Read inside the posted runnable, not when init runs, so a callback set before that runnable
     * executes is still called; one set later is never called.
     */
    private InitCallback initCallback;
    private boolean initSuccess;
    private long initTime;
    private String appId;

    public static VivoAdInitializer getInstance() {
        return instance;
    }

    public void init(Application application, String appId) {
        // Any later call returns here, even with a different app id, so the first id stays in
        // effect.
        if (initSuccess) {
            return;
        }
        this.appId = appId;
        initTime = System.currentTimeMillis();
        AdManager2.getInstance().init(application, appId);
        initSuccess = true;
        Logger.i(TAG, "ad SDK started for app " + appId);
        // The callback fires at most once, because only the first init call reaches this post.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (initCallback != null) {
                    initCallback.onSuccess();
                }
            }
        });
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    /** When the SDK was started, in ms; 0 before. */
    public long getInitTime() {
        return initTime;
    }

    public void setInitCallback(InitCallback callback) {
        this.initCallback = callback;
    }

    public interface InitCallback {
        void onSuccess();
    }
}
