/*
 * A BaseCommand under the key "pay" whose only argument is the account map, stored as a
 * JSONObject.
 */
package com.vivo.sdkplugin.command;

import com.vivo.unionsdk.cmd.BaseCommand;

import org.json.JSONObject;

import java.util.Map;

/** The command that asks the service app for a verification payment for the account. */
public class PayCommand extends BaseCommand {

    public void setAccountInfo(Map accountInfo) {
        // A null map is stored as a null argument, not as an empty object.
        putArg("account", accountInfo == null ? null : new JSONObject(accountInfo));
    }

    @Override
    public String getCommandKey() {
        return "pay";
    }
}
