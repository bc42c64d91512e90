package com.vivo.unionsdk.cmd;

/** Stand-in for the union SDK's "send channel info" command to the service app. */
public class SendChannelInfoCommand extends BaseCommand {

    public void setParams(String channel) {
        putArg("channel", channel);
    }

    @Override
    public String getCommandKey() {
        return "sendChannelInfo";
    }
}
