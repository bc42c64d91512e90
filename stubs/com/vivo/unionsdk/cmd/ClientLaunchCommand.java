package com.vivo.unionsdk.cmd;

/** Stand-in for the union SDK's "client launch" command to the service app. */
public class ClientLaunchCommand extends BaseCommand {

    public void setParams(String channel, int versionCode) {
        putArg("channel", channel);
        putArg("versionCode", versionCode);
    }

    @Override
    public String getCommandKey() {
        return "clientLaunch";
    }
}
