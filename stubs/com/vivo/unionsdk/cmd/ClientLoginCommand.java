package com.vivo.unionsdk.cmd;

/** Stand-in for the union SDK's "client login" command to the service app. */
public class ClientLoginCommand extends BaseCommand {

    public void setCommandParams(String deviceId, boolean force) {
        putArg("deviceId", deviceId);
        putArg("force", force);
    }

    @Override
    public String getCommandKey() {
        return "clientLogin";
    }
}
