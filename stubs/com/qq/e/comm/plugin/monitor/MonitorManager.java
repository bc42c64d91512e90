package com.qq.e.comm.plugin.monitor;

/**
 * Stand-in for the GDT SDK's monitor (outside code): none of its work is here, so starting it does nothing.
 */
public final class MonitorManager {

    private static final MonitorManager instance = new MonitorManager();

    public static MonitorManager getInstance() {
        return instance;
    }

    public void init() {
    }
}
