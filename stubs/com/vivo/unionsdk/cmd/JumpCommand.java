package com.vivo.unionsdk.cmd;

import android.app.Activity;

import org.json.JSONObject;

import java.util.Map;

/** Stand-in for the union SDK's command that opens a page of the service app by type. */
public class JumpCommand extends BaseCommand {

    private final int type;

    public JumpCommand(Activity activity, int type, Map<String, String> params) {
        this.type = type;
        putArg("type", type);
        putArg("params", params == null ? null : new JSONObject(params));
    }

    @Override
    public String getCommandKey() {
        return "jump" + type;
    }
}
