package com.vivo.unionsdk.cmd;

/** Stand-in for the union SDK's "get real name info" command to the service app. */
public class GetRealNameInfoCommand extends BaseCommand {

    @Override
    public String getCommandKey() {
        return "getRealNameInfo";
    }
}
