package com.vivo.unionsdk.cmd;

/** Stand-in for the union SDK's "client reconnect remote" command to the service app. */
public class ClientReconnectRemoteCommand extends BaseCommand {

    @Override
    public String getCommandKey() {
        return "clientReconnectRemote";
    }
}
