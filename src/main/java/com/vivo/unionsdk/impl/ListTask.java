/*
 * When run, hands the held order list to the owner's missed-order handler as completed orders,
 * with null as the second argument of reportCompleteOrders.
 */
package com.vivo.unionsdk.impl;

import java.util.List;

/** Reports the missed orders the game has now delivered to the order server. */
public class ListTask implements Runnable {
    public final GameSdkImpl owner;
    public final List orders;

    public ListTask(GameSdkImpl owner, List orders) {
        this.owner = owner;
        this.orders = orders;
    }

    @Override
    public void run() {
        GameSdkImpl.getMissOrderHandler(owner).reportCompleteOrders(orders, null);
    }
}
