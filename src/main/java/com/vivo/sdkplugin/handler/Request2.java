/*
 * Runs an array of actions one at a time, and each step decides when to call proceed() for the
 * next.
 */
package com.vivo.sdkplugin.handler;

import com.vivo.unionsdk.actions.AuthManager;

/** A request run through its steps in order; after the last step the verification succeeds. */
public abstract class Request2 {

    private final Action[] actions;
    /**
     * Index of the next action to run; execute() resets it to 0, so a request can be run again
     * from the start.
     */
    private int next;

    protected Request2(Action... actions) {
        this.actions = actions;
    }

    public void execute() {
        next = 0;
        proceed();
    }

    public void proceed() {
        if (next < actions.length) {
            actions[next++].execute(this);
        } else {
            AuthManager.getInstance().onVerifySuccess();
        }
    }
}
