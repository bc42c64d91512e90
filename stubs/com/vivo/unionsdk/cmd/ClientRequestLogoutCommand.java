package com.vivo.unionsdk.cmd;

/** Stand-in for the union SDK's "client request logout" command to the service app. */
public class ClientRequestLogoutCommand extends BaseCommand {

    public void setCommandParams(int code) {
        putArg("code", code);
    }

    @Override
    public String getCommandKey() {
        return "clientRequestLogout";
    }
}
