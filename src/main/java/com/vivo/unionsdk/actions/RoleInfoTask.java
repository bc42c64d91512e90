/*
 * Packs the role into a VivoUnionCommand under the roleInfo key and sends it under the game's
 * package name. String.valueOf gives the role's toString form, or the text "null" when the role is
 * null.
 */
package com.vivo.unionsdk.actions;

import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionCommand;
import com.vivo.unionsdk.cmd.CommandClient;

/** Sends the game's role to the service app. */
public class RoleInfoTask implements Runnable {
    public final SdkManager owner;
    public final VivoRoleInfo roleInfo;

    public RoleInfoTask(SdkManager owner, VivoRoleInfo roleInfo) {
        this.owner = owner;
        this.roleInfo = roleInfo;
    }

    @Override
    public void run() {
        VivoUnionCommand command = new VivoUnionCommand();
        command.setCommandParams("roleInfo", String.valueOf(roleInfo));
        CommandClient.getInstance().sendCommandToServer(SdkManager.getContext(owner).getPackageName(), command);
    }
}
