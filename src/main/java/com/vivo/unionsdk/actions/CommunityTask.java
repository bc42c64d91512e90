/*
 * Stores the callback first, then sends a jump command of type FORUM to the service app under the
 * game's package name. Storing the callback before sending means it is already in place when the
 * answer arrives.
 */
package com.vivo.unionsdk.actions;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;

/** Opens the game community in the service app; the answer comes back to the kept callback. */
public class CommunityTask implements Runnable {
    public final SdkManager owner;
    public final VivoCommunityCallback callback;

    public CommunityTask(SdkManager owner, VivoCommunityCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        SdkManager.setCommunityCallback(owner, callback);
        JumpIndirectCommand command = new JumpIndirectCommand();
        command.setParams(VivoConstants.JumpType.FORUM);
        CommandClient.getInstance().sendCommandToServer(SdkManager.getContext(owner).getPackageName(), command);
    }
}
