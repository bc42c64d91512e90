package com.vivo.unionsdk.cmd;

/** Stand-in for the union SDK's "send complete order" command to the service app. */
public class SendCompleteOrderCommand extends BaseCommand {

    public void setParams(String orderIds) {
        putArg("orderIds", orderIds);
    }

    @Override
    public String getCommandKey() {
        return "sendCompleteOrder";
    }
}
