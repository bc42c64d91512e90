/*
 * Adds nothing to RealNameTask and passes its constructor arguments through unchanged.
 */
package com.vivo.unionsdk.actions;

import android.app.Activity;

import com.vivo.unionsdk.open.FillRealNameCallback;

/** The real-name fill that SdkManager posts; see {@link RealNameTask}. */
public class FillRealNameTask extends RealNameTask {

    public FillRealNameTask(SdkManager owner, FillRealNameCallback callback, Activity activity) {
        super(owner, callback, activity);
    }
}
