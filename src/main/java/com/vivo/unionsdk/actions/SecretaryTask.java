/*
 * Does nothing when no Activity is current. Otherwise it reads the current Activity again and
 * passes it, with flow target 0, to the secretary helper.
 */
package com.vivo.unionsdk.actions;

/** Opens the game secretary in the current Activity (pay flow target 0). */
public class SecretaryTask implements Runnable {
    public final SdkManager owner;

    public SecretaryTask(SdkManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (SdkManager.getCurrentActivity(owner) != null) {
            SdkManager.getSecretaryHelper(owner).startOrder(SdkManager.getCurrentActivity(owner), 0);
        }
    }
}
