/*
 * Singleton, obtained through InstanceCache, that holds order maps and a result callback, builds a
 * string map describing an order, records per-key state in ConfigSettings entries and forwards
 * Android activity and application lifecycle calls to LifecycleDelegate. updateState finds or
 * creates the entry for a key in Registry, sets its error code and registers it with
 * LifecycleDelegate. The static getters give callers the shared orderParams and listener.
 */
package app.sdk.payment.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import app.core.base.util.cache.InstanceCache;
import app.pay.order.ConfigSettings;
import app.pay.order.LifecycleDelegate;
import app.pay.order.Registry;
import app.asset.cipher.Logger;

public class InstallTimeHolder extends InstanceCache {

    protected HashMap<String, HashMap<String, String>> payMaps = new HashMap<>();
    protected HashMap<String, String> orderParams = new HashMap<>();
    /**
     * Stays null until something assigns it, so callers of getListener must allow for null.
     */
    protected OrderCallback listener = null;
    public interface OrderCallback {
        void onResult(int code, String message);
    }

    /**
     * Numbers become strings by concatenation with an empty string. String arguments go in
     * unchanged, so a null packName, orderId or itemName is stored as a null value. The amount is
     * stored under one of two keys, depending on whether uiFrom is zero.
     */
    protected HashMap<String, String> buildReport(int scene, int totalAmount,int iapId,String orderId,String itemName,int uiFrom,String packName, String token) {
        Logger.log(StringDecoder.decode(new byte[]{}, 26), StringDecoder2.decode(new byte[]{}, 66));

        HashMap<String,String> appSceneMap = new HashMap<>();
        appSceneMap.put(StringDecoder2.decode(new byte[]{}, 180), scene+"");
        appSceneMap.put(StringDecoder.decode(new byte[]{}, 137), totalAmount+"");

        appSceneMap.put(StringDecoder.decode(new byte[]{}, 30), packName);
        appSceneMap.put(StringDecoder2.decode(new byte[]{}, 254), iapId+"");
        appSceneMap.put(StringDecoder.decode(new byte[]{}, 247),  orderId);
        appSceneMap.put(StringDecoder.decode(new byte[]{}, 179),  itemName);
        // with a non-zero divisor the amount is reported per unit under its own key
        if (uiFrom != 0) {

            // Integer division truncates: totalAmount 1000 with uiFrom 3 stores "333", and with
            // uiFrom 4 stores "250".
            appSceneMap.put(StringDecoder.decode(new byte[]{}, 187), totalAmount / uiFrom + "");
        }else {
            // A zero uiFrom would throw ArithmeticException in the division, so the full amount is
            // stored under a separate key instead.
            appSceneMap.put(StringDecoder2.decode(new byte[]{}, 193), totalAmount + "");
        }
        appSceneMap.put(StringDecoder2.decode(new byte[]{}, 196),  uiFrom + "");
        // Concatenation turns a null token into the text "null" rather than a null value.
        appSceneMap.put(StringDecoder2.decode(new byte[]{}, 136),  token + "");
        Logger.log(StringDecoder2.decode(new byte[]{}, 199), StringDecoder2.decode(new byte[]{}, 163));
        return appSceneMap;
    }

    /**
     * Returns the holder's own map, typed as a raw HashMap, so changes made by the caller show up
     * in later reads of orderParams.
     */
    public static HashMap getValues(InstallTimeHolder installTimeHolder) {
          return installTimeHolder.orderParams;
    }

    public static OrderCallback getListener(InstallTimeHolder installTimeHolder) {
        return installTimeHolder.listener;
    }


    /**
     * The cast throws ClassCastException if the cache yields an object of another type for this
     * class key.
     */
    public static InstallTimeHolder getInstance() {
        return (InstallTimeHolder) InstanceCache.getInstance(InstallTimeHolder.class);
    }

    /**
     * isHi 0 gives error code 0, and any other value, such as 2 or -1, gives error code 1. In both
     * branches, an entry found by key is updated and registered, then the method returns early. A
     * missing entry is built and registered, and only then is an event logged.
     */
    public void updateState(String osVersion, int isHi) {
        if (isHi == 0) {
            ConfigSettings configSettings = Registry.getInstance().find(osVersion);
            if (configSettings != null) {
                // known entry: only its state is updated, no event is logged
                configSettings.setErrorCode(0);
                LifecycleDelegate.getInstance().register(configSettings);
                return;
            } else {
                // A new entry stores the lookup key as its link and a fixed author value.
                configSettings = new ConfigSettings();
                configSettings.setAuthor(StringDecoder.decode(new byte[]{}, 222));
                configSettings.setLink(osVersion);
                configSettings.setErrorCode(0);
                LifecycleDelegate.getInstance().register(configSettings);
            }
            // Reached only when no entry existed for the key.
            Logger.logEvent(StringDecoder2.decode(new byte[]{}, 10), StringDecoder2.decode(new byte[]{}, 5));
        } else {
            ConfigSettings configSettings = Registry.getInstance().find(osVersion);
            if (configSettings != null) {
                configSettings.setErrorCode(1);
                LifecycleDelegate.getInstance().register(configSettings);
                return;
            } else {
                // Same steps as the zero branch, with a different fixed author value and error
                // code 1.
                configSettings = new ConfigSettings();
                configSettings.setAuthor(StringDecoder.decode(new byte[]{}, 47));
                configSettings.setLink(osVersion);
                configSettings.setErrorCode(1);
                LifecycleDelegate.getInstance().register(configSettings);
            }
            // Logged only for entries created in this branch.
            Logger.logEvent(StringDecoder2.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 131));
        }
    }



    // delegate

    public void activityOnActivityResult(Activity activity, int i, int i1, Intent intent) {
        // Arguments are passed through unchanged and in the same order, and so are those of the
        // lifecycle methods below.
        LifecycleDelegate.getInstance().activityOnActivityResult(activity, i, i1, intent);
    }

    public void activityOnCreate(Activity activity) {
        LifecycleDelegate.getInstance().activityOnCreate(activity);
    }

    public void activityOnDestroy(Activity activity) {
        LifecycleDelegate.getInstance().activityOnDestroy(activity);
    }

    public void activityOnNewIntent(Intent intent) {
        LifecycleDelegate.getInstance().activityOnNewIntent(intent);
    }

    public void activityOnPause(Activity activity) {
        LifecycleDelegate.getInstance().activityOnPause(activity);
    }

    public void activityOnResume(Activity activity) {
        LifecycleDelegate.getInstance().activityOnResume(activity);
    }

    public void activityOnStart(Activity activity) {
        LifecycleDelegate.getInstance().activityOnStart(activity);
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        LifecycleDelegate.getInstance().applicationAttachBaseContext(application, context);
    }

    public void applicationOnCreate(Application application) {
        LifecycleDelegate.getInstance().applicationOnCreate(application);
    }

   }
