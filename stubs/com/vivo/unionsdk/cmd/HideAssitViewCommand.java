package com.vivo.unionsdk.cmd;

/** Stand-in for the union SDK's "hide assit view" command to the service app. */
public class HideAssitViewCommand extends BaseCommand {

    public void setCommandParams(long duration, String tag) {
        putArg("duration", duration);
        putArg("tag", tag);
    }

    @Override
    public String getCommandKey() {
        return "hideAssitView";
    }
}
