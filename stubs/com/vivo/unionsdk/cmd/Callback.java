package com.vivo.unionsdk.cmd;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the union SDK's handler of an answer from the service app, chosen by its code;
 * the answer's parameters are read by name.
 */
public abstract class Callback {

    private final int code;
    private final Map<String, String> params = new HashMap<String, String>();

    public Callback(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    /** Stores the answer's parameters and runs the handler. */
    public void exec(Context context, Map<String, String> answer, boolean restored) {
        params.clear();
        if (answer != null) {
            params.putAll(answer);
        }
        doExec(context, restored);
    }

    public abstract void doExec(Context context, boolean restored);
}
