/*
 * A single no-argument hook that runs once the sync has finished.
 */
package com.vivo.unionsdk.actions;

/** Told when the account cookies were synced to the web view. */
public interface CookieSyncCallback {
    void onComplete();
}
