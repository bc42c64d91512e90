/*
 * Checks installation only: execute reports synchronously, on the caller's thread.
 */
package com.vivo.unionsdk.payment;

import android.content.Context;

import com.vivo.unionsdk.utils.CheckUtils;

/** A link that only needs the service app installed: ready when it is, else missing. */
public class SimpleTask extends PayChannel {

    public SimpleTask(Context context, String target, int mode, StateListener listener) {
        super(context, target, mode, listener);
    }

    @Override
    public void execute() {
        // Any version code of zero or more counts as installed and reports 0; the -1 from
        // getVersionCode reports STATE_MISSING.
        listener.onStateChanged(CheckUtils.getVersionCode(context, target) >= 0 ? 0 : STATE_MISSING);
    }
}
