/*
 * Base of the service-app links. A subclass runs its check in execute and reports a single int
 * state to the listener, and it may override release to free what it holds. The context, target
 * and listener are fixed at construction; the mode is the only mutable field.
 */
package com.vivo.unionsdk.payment;

import android.content.Context;

/**
 * The union SDK's link to the platform's service app, which the remote back end commands; its
 * state goes to the listener (0 = ready, anything else = not, and the SDK falls back to local).
 */
public abstract class PayChannel {

    public interface StateListener {
        void onStateChanged(int state);
    }

    /** The service app's package is not installed. */
    public static final int STATE_MISSING = 3;

    protected final Context context;
    protected final String target;
    /**
     * Not final, so subclasses such as InstallTask can reset it between runs.
     */
    protected int mode;
    protected final StateListener listener;

    protected PayChannel(Context context, String target, int mode, StateListener listener) {
        this.context = context;
        this.target = target;
        this.mode = mode;
        this.listener = listener;
    }

    public abstract void execute();

    /**
     * The default release does nothing, for links that hold nothing.
     */
    public void release() {
    }
}
