/*
 * Defers to SdkManager.retryPendingOrders on whichever thread runs this task.
 */
package com.vivo.unionsdk.actions;

/** Retries the orders waiting for the service app after it came back. */
public class RetryRunnable implements Runnable {
    public final SdkManager owner;

    public RetryRunnable(SdkManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.retryPendingOrders();
    }
}
