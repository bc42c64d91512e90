/*
 * Hands the given order list unchanged to SdkManager's miss-order helper. The list is held by
 * reference, so any change the caller makes before the task runs is what gets sent.
 */
package com.vivo.unionsdk.actions;

import java.util.List;

/** Reports the missed orders the game has now delivered. */
public class MissOrderCompleteTask implements Runnable {
    public final SdkManager owner;
    public final List orders;

    public MissOrderCompleteTask(SdkManager owner, List orders) {
        this.owner = owner;
        this.orders = orders;
    }

    @Override
    public void run() {
        SdkManager.getMissOrderHelper(owner).sendCompleteOrders(orders);
    }
}
