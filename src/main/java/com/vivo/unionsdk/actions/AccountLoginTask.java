/*
 * Adds the callback to a per-class set in SdkManager's map, creating the map and the set on first
 * use. A HashSet ignores a callback that is already present.
 */
package com.vivo.unionsdk.actions;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;

import java.util.HashMap;
import java.util.HashSet;

/** Registers an Activity's account callback, by the Activity's class name. */
public class AccountLoginTask implements Runnable {
    public final SdkManager owner;
    public final Activity activity;
    public final VivoAccountCallback callback;

    public AccountLoginTask(SdkManager owner, Activity activity, VivoAccountCallback callback) {
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        HashMap callbacks = SdkManager.getAccountCallbacks(owner);
        if (callbacks == null) {
            callbacks = SdkManager.setAccountCallbacks(owner, new HashMap());
        }
        // Keyed by canonical class name, so all instances of one Activity class share one set.
        // getCanonicalName returns null for anonymous or local classes, and those then share the
        // null key.
        String key = activity.getClass().getCanonicalName();
        HashSet set = (HashSet) callbacks.get(key);
        if (set == null) {
            set = new HashSet();
            callbacks.put(key, set);
        }
        set.add(callback);
    }
}
