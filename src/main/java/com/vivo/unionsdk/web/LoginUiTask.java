/*
 * Runnable carrying a page bridge, the signed-in PayParams and an ssoid; when run, it reports a
 * login result with code 0 and the account to the AccountManager singleton.
 */
package com.vivo.unionsdk.web;

import com.vivo.sdkplugin.model.PayParams;
import com.vivo.unionsdk.actions.AccountManager;

/** Tells the game's account callbacks that the page signed the account in. */
public class LoginUiTask implements Runnable {
    public final WebPageView.JsBridge bridge;
    public final PayParams account;
    public final String ssoid;

    public LoginUiTask(WebPageView.JsBridge bridge, PayParams account, String ssoid) {
        this.bridge = bridge;
        this.account = account;
        this.ssoid = ssoid;
    }

    @Override
    public void run() {
        AccountManager.getInstance().notifyLoginResult(0, account, -1);
    }
}
