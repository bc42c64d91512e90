package com.vivo.unionsdk.cmd;

/** Stand-in for the union SDK's "cancel vibrate" command to the service app. */
public class CancelVibrateCommand extends BaseCommand {

    @Override
    public String getCommandKey() {
        return "cancelVibrate";
    }
}
