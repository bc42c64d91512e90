package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.model.PayParams;

/** Stand-in for the union SDK's "restore login state" command to the service app. */
public class RestoreLoginStateCommand extends BaseCommand {

    public void setCommandPrams(PayParams params) {
        putArg("params", new org.json.JSONObject(params.toMap()));
    }

    public void addParentParam(PayParams parent) {
        putArg("parent", new org.json.JSONObject(parent.toMap()));
    }

    @Override
    public String getCommandKey() {
        return "restoreLoginState";
    }
}
