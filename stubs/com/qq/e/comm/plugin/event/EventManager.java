package com.qq.e.comm.plugin.event;

/**
 * Stand-in for the GDT SDK's event manager (outside code): none of its work is here, so starting it does nothing.
 */
public final class EventManager {

    private static final EventManager instance = new EventManager();

    public static EventManager getInstance() {
        return instance;
    }

    public void start() {
    }
}
