/*
 * Runnable that sends the server a ShowCoolLightCommand with the level given at construction,
 * under the app's package name, but only after SdkManager.ensureReady(owner, false) succeeds.
 */
package com.vivo.unionsdk.actions;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ShowCoolLightTask implements Runnable {
    public final SdkManager owner;
    public final int level;

    public ShowCoolLightTask(SdkManager owner, int level) {
        this.owner = owner;
        this.level = level;
    }

    @Override
    public void run() {
        if (SdkManager.ensureReady(owner, false)) {
            // Unlike the vibrate tasks, this checks hasPayAbility rather than hasNewPayAbility;
            // without it an error is logged and nothing is sent.
            if (!SdkManager.getSecretaryHelper(owner).hasPayAbility()) {
                Logger.error(StringDecoder2.timer(new byte[]{}, 80), StringDecoder2.timer(new byte[]{}, 247));
                return;
            }

            ShowCoolLightCommand cmd = new ShowCoolLightCommand();
            cmd.setLevel(level);
            CommandClient.getInstance().sendCommandToServer(SdkManager.getContext(owner).getPackageName(), cmd);
        }
    }
}
