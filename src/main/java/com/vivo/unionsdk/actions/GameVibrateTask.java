/*
 * Runnable that, when the SdkManager is ready and the secretary helper reports the new pay
 * ability, sends the server a GameVibrateCommand carrying the effect id given at construction,
 * under the app's package name. Otherwise it logs an error, or does nothing if the SdkManager is
 * not ready.
 */
package com.vivo.unionsdk.actions;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.core.codec.impl.StringDecoder;

public class GameVibrateTask implements Runnable {
    public final SdkManager owner;
    public final int effectId;

    public GameVibrateTask(SdkManager owner, int effectId) {
        this.owner = owner;
        this.effectId = effectId;
    }

    @Override
    public void run() {
        if (SdkManager.ensureReady(owner, false)) {
            if (!SdkManager.getSecretaryHelper(owner).hasNewPayAbility()) {
                Logger.error(StringDecoder.configMap(new byte[]{}, 237), StringDecoder.configMap(new byte[]{}, 239));
                return;
            }

            GameVibrateCommand cmd = new GameVibrateCommand();
            // The effect id is passed through unchanged; no range check is made here.
            cmd.setEffectID(effectId);
            CommandClient.getInstance().sendCommandToServer(SdkManager.getContext(owner).getPackageName(), cmd);
        }
    }
}
