package com.qq.e.comm.plugin.policy;

/**
 * Stand-in for the GDT SDK's show policy (outside code): why an ad was not shown.
 */
public final class ShowPolicy {

    private ShowPolicy() {
    }

    public enum RefuseType {
        NOT_READY, EXPIRED, SHOWN
    }
}
