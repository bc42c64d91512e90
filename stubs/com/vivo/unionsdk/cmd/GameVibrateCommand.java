package com.vivo.unionsdk.cmd;

/** Stand-in for the union SDK's "game vibrate" command to the service app. */
public class GameVibrateCommand extends BaseCommand {

    public void setEffectID(int effectId) {
        putArg("effectId", effectId);
    }

    @Override
    public String getCommandKey() {
        return "gameVibrate";
    }
}
