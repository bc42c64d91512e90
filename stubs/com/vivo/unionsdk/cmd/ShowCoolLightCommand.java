package com.vivo.unionsdk.cmd;

/** Stand-in for the union SDK's "show cool light" command to the service app. */
public class ShowCoolLightCommand extends BaseCommand {

    public void setLevel(int level) {
        putArg("level", level);
    }

    @Override
    public String getCommandKey() {
        return "showCoolLight";
    }
}
