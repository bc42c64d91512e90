/*
 * When run, asks the owner's missed-order handler for order information, using the held message
 * and the open id of the current AccountManager session.
 */
package com.vivo.unionsdk.impl;

import com.vivo.sdkplugin.model.PayParams;
import com.vivo.unionsdk.actions.AccountManager;

/** Asks the order server for the order a notice names, for the signed-in account. */
public class ShowMessageTask implements Runnable {
    public final GameSdkImpl owner;
    public final String message;

    public ShowMessageTask(GameSdkImpl owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        // With no session, the open id is passed as null and the query still goes out.
        PayParams session = AccountManager.getInstance().getSession();
        GameSdkImpl.getMissOrderHandler(owner).queryOrderInfo(message, session == null ? null : session.getOpenId());
    }
}
