package com.vivo.unionsdk.cmd;

/** Stand-in for the union SDK's "query order" command to the service app. */
public class QueryOrderCommand extends BaseCommand {

    @Override
    public String getCommandKey() {
        return "queryOrder";
    }
}
