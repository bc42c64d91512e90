/*
 * Registered as application lifecycle callbacks, it keeps AccountManager's current Activity equal
 * to the last one resumed. When an Activity is destroyed, it clears that Activity if it matches.
 * It also removes the callback set and login state stored under the destroyed Activity's canonical
 * class name, then recomputes the overall logged-in flag from the remaining states.
 */
package com.vivo.unionsdk.actions;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the game's Activities for the local account: the resumed one hosts the login page, and
 * a destroyed one's account callback and login state are dropped.
 */
public class AccountLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final AccountManager owner;

    public AccountLifecycleCallbacks(AccountManager owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AccountManager.setActivity(owner, activity);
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
        // Compared by identity, so a newer instance of the same class that has already resumed
        // stays current.
        if (AccountManager.getActivity(owner) == activity) {
            AccountManager.setActivity(owner, null);
        }
        // Entries are keyed by class name, so destroying one instance drops the callbacks and
        // login state for every live instance of that class.
        String name = activity.getClass().getCanonicalName();
        if (AccountManager.getCallbacks(owner) != null) {
            AccountManager.getCallbacks(owner).remove(name);
        }
        AccountManager.getLoginStates(owner).remove(name);
        AccountManager.setLoggedIn(owner, owner.isAnyLoggedIn());
    }
}
