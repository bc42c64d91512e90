package com.qq.e.comm.plugin.ad;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GDT SDK's queue of ads held back until their app's install state is known (outside code).
 */
public class PendingQueue {

    private final List<String> pending = new ArrayList<>();

    public void enqueue(String adJson, int reason) {
        pending.add(reason + " " + adJson);
    }

    /** Hands the held ads on; with no SDK behind it, they are dropped. */
    public void flush() {
        pending.clear();
    }
}
