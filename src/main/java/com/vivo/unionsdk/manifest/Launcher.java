/*
 * Starts a background manifest check task for the given context, but only when the SDK manager
 * reports that self-check is on; otherwise the call does nothing.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;

import com.vivo.unionsdk.actions.SdkManager;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.core.codec.impl.u6b1au6b1au8070u6b1au8070_2;
import stringguard.runtime.core.codec.impl.u6b1au8975u6b1au8070u6b1a_2;

public class Launcher {
    public static void start(Context context) {
        if (SdkManager.getInstance().isSelfCheck()) {
            Logger.d(u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[0], 241), u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[0], 92));
            // The task takes no inputs, so execute gets a one-element array holding null.
            new ManifestCheckTask(context).execute(new Void[]{null});
        }
    }
}
