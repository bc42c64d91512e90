/*
 * Builds a command keyed reportAuthInfo whose params argument is the given map turned into a JSON
 * object.
 */
package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.cmd.BaseCommand;

import org.json.JSONObject;

import java.util.HashMap;

/** The command that reports a verification's parameters to the service app. */
public class ReportParams extends BaseCommand {

    public void setParams(HashMap params) {
        putArg("params", new JSONObject(params));
    }

    @Override
    public String getCommandKey() {
        return "reportAuthInfo";
    }
}
