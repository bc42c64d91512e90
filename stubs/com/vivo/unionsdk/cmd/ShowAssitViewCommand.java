package com.vivo.unionsdk.cmd;

/** Stand-in for the union SDK's "show assit view" command to the service app. */
public class ShowAssitViewCommand extends BaseCommand {

    public void setCommandParams(int width, int height, boolean fullScreen, String tag) {
        putArg("width", width);
        putArg("height", height);
        putArg("fullScreen", fullScreen);
        putArg("tag", tag);
    }

    @Override
    public String getCommandKey() {
        return "showAssitView";
    }
}
