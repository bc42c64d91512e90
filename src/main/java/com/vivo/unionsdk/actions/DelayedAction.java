/*
 * Logs its int value and then starts the SdkManager's account helper; the int is used only in that
 * log message and changes nothing else.
 */
package com.vivo.unionsdk.actions;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

import com.vivo.unionsdk.utils.Logger;

public class DelayedAction implements Runnable {
    public final SdkManager Action;
    public final int i;

    public DelayedAction(SdkManager action, int i) {
        this.Action = action;
        this.i = i;
    }

    @Override
    public void run() {
        Logger.d(StringDecoder.configMap(new byte[]{}, 125), StringDecoder2.timer(new byte[]{}, 48) + this.i);
        SdkManager.getAccountHelper(this.Action).start();
    }
}
