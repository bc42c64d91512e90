/*
 * Runnable that, once SdkManager.ensureReady(owner, false) succeeds, sends a CancelVibrateCommand
 * to the server under the app's package name, but only if the secretary helper reports the new pay
 * ability.
 */
package com.vivo.unionsdk.actions;

import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class CancelVibrateTask implements Runnable {
    public final SdkManager owner;

    public CancelVibrateTask(SdkManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // When ensureReady returns false the task does nothing at all, not even logging.
        if (SdkManager.ensureReady(owner, false)) {
            // Without the new pay ability an error is logged and no command is sent.
            if (!SdkManager.getSecretaryHelper(owner).hasNewPayAbility()) {
                Logger.error(StringDecoder2.timer(new byte[]{}, 40), StringDecoder.configMap(new byte[]{}, 71));
                return;
            }

            CancelVibrateCommand cmd = new CancelVibrateCommand();
            CommandClient.getInstance().sendCommandToServer(SdkManager.getContext(owner).getPackageName(), cmd);
        }
    }
}
