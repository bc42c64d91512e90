/*
 * Runnable carrying a page bridge, a PayParams account and a cookie string; when run, it passes
 * the cookie to restoreRecord on the PayManager singleton.
 */
package com.vivo.unionsdk.web;

import com.vivo.sdkplugin.model.PayParams;
import com.vivo.unionsdk.pay.PayManager;

/** After a page login, restores the pay record the account's cookie carries. */
public class LoginBackgroundTask implements Runnable {
    public final WebPageView.JsBridge bridge;
    public final PayParams account;
    public final String cookie;

    public LoginBackgroundTask(WebPageView.JsBridge bridge, PayParams account, String cookie) {
        this.bridge = bridge;
        this.account = account;
        this.cookie = cookie;
    }

    @Override
    public void run() {
        PayManager.getInstance().restoreRecord(cookie);
    }
}
