package com.vivo.unionsdk.cmd;

/** Stand-in for the union SDK's "miss order handler" command to the service app. */
public class MissOrderHandlerCommand extends BaseCommand {

    @Override
    public String getCommandKey() {
        return "missOrderHandler";
    }
}
