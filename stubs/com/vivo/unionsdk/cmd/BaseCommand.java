package com.vivo.unionsdk.cmd;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the union SDK's command to the platform's service app: a key and its arguments as
 * JSON, the form the service takes them in.
 */
public abstract class BaseCommand {

    private final JSONObject args = new JSONObject();

    public abstract String getCommandKey();

    protected void putArg(String key, Object value) {
        try {
            args.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException ignored) {
            // a null key is never given
        }
    }

    public String getJsonArg() {
        return args.toString();
    }
}
