package com.qq.e.comm.plugin.net;

/**
 * Stand-in for the GDT SDK's network task (outside code): its priority.
 */
public final class NetTask {

    private NetTask() {
    }

    public enum Priority {
        High, Low
    }
}
