/*
 * Logs a message, then asks SdkManager to hide the assist view for the manager's own package name,
 * passing 0 and a string from StringDecoder2.
 */
package com.vivo.unionsdk.actions;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

import com.vivo.unionsdk.utils.Logger;

public class StartupTask implements Runnable {
    public final SdkManager Action;

    public StartupTask(SdkManager action) {
        this.Action = action;
    }

    @Override
    public void run() {
        Logger.d(StringDecoder.configMap(new byte[]{}, 155), StringDecoder.configMap(new byte[]{}, 12));
        SdkManager.hideAssistViewCommand(this.Action, SdkManager.getPackageName(this.Action), 0, StringDecoder2.timer(new byte[]{}, 151));
    }
}
