package app.ads.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.device.DeviceInfo;

import app.asset.cipher.KeyValueStore;
import app.ui.splash.XmlMapParser;
import app.widget.PopupManager;

/**
 * Holds the Application and the Activity on screen, for code that has no context of its own.
 * The Application fills it at its start.
 */
public class AdManager implements Application.ActivityLifecycleCallbacks {

    private static final AdManager instance = new AdManager();

    private Application application;
    private Activity activity;
    private XmlMapParser xmlMapParser;
    private boolean cacheEnabled;

    public static AdManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        if (this.application != null) {
            this.application.unregisterActivityLifecycleCallbacks(this);
        }
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Activity getActivity() {
        return activity;
    }

    /** The user has agreed to the privacy/age gate. */
    public boolean isPrivacyPassed() {
        return application != null && PopupManager.getInstance(application).hasShown();
    }

    /** The app's key/value settings. */
    public SharedPreferences getStorage() {
        return application != null ? KeyValueStore.prefs() : null;
    }

    /** The app's features run once the user has agreed to the gate. */
    public boolean isEnabled() {
        return isPrivacyPassed();
    }

    /** Keeps what attribution answered: the channel, the app key and its state. */
    public void setConfigValue(String channel, String appKey, int state) {
        DeviceInfo.storeChannel(channel);
        DeviceInfo.storeValue(appKey);
        DeviceInfo.saveInt(state);
    }

    /** The startup config's debug switch. */
    public void setCache(boolean enabled) {
        cacheEnabled = enabled;
    }

    /** The app's XML map settings; null while none has been loaded. */
    public XmlMapParser build() {
        return xmlMapParser;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }
}
