/*
 * Stores the callback in SdkManager, then sends a GameVibrateCommand under the game's package
 * name. Storing the callback first means it is in place before any reply can arrive.
 */
package com.vivo.unionsdk.actions;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.open.VibrateStatusCallback;

/** Asks the service app whether the game may vibrate; the answer goes to the kept callback. */
public class VibrateStatusQueryTask implements Runnable {
    public final SdkManager owner;
    public final VibrateStatusCallback callback;

    public VibrateStatusQueryTask(SdkManager owner, VibrateStatusCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        SdkManager.setVibrateCallback(owner, callback);
        CommandClient.getInstance().sendCommandToServer(SdkManager.getContext(owner).getPackageName(),
                new GameVibrateCommand());
    }
}
