/*
 * Runs the miss-order helper's query on whichever thread executes this task, and keeps no result
 * itself.
 */
package com.vivo.unionsdk.actions;

/** Asks for the orders paid but not delivered. */
public class MissOrderTask implements Runnable {
    public final SdkManager owner;

    public MissOrderTask(SdkManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SdkManager.getMissOrderHelper(owner).queryMissOrders();
    }
}
