package com.vivo.unionsdk.cmd;

import android.content.Context;

/**
 * Stand-in for the union SDK's record of what the platform's service app knows about a package.
 * The service app is not on this machine, so no package has an app type there (-1).
 */
public final class CommandServer {

    private static CommandServer instance;

    private CommandServer() {
    }

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer();
        }
        return instance;
    }

    public int getAppType(String packageName) {
        return -1;
    }
}
