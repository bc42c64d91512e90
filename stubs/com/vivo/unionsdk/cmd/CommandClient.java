package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.payment.PayChannel;
import com.vivo.unionsdk.utils.Logger;

/**
 * Stand-in for the union SDK's client of the platform's service app. That app is not on this
 * machine, so no command can be delivered: each is logged and dropped, and no answer comes back.
 */
public final class CommandClient {

    private static final String TAG = "CommandClient";
    private static CommandClient instance;

    private CommandClient() {
    }

    public static synchronized CommandClient getInstance() {
        if (instance == null) {
            instance = new CommandClient();
        }
        return instance;
    }

    /** Nothing to connect to: the service app is missing. */
    public void init(Context context) {
    }

    public void onInvokerChanged(PayChannel invoker) {
    }

    /** False: the service app that would have the ability is not installed. */
    public boolean checkApkAbility(String packageName) {
        return false;
    }

    public void sendCommandToServer(String packageName, BaseCommand command) {
        Logger.w(TAG, "service app missing, command not sent: " + command.getCommandKey()
                + " from " + packageName);
    }
}
