package com.qq.e.comm.plugin.startup;

/**
 * Stand-in for the GDT SDK's start-up manager (outside code): none of its work is here, so starting it does nothing.
 */
public final class StartupManager {

    private static final StartupManager instance = new StartupManager();

    public static StartupManager getInstance() {
        return instance;
    }

    public void start() {
    }
}
