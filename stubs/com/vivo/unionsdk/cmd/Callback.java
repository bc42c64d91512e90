package com.vivo.unionsdk.cmd;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the union SDK's handler of an answer from the service app, chosen by its code;
 * the answer's parameters are read by name. The service app is not on this machine, so no answer
 * arrives and the parameters stay empty.
 */
public abstract class Callback {

    private final int code;
    private final Map<String, String> params = new HashMap<String, String>();

    public Callback(int code) {
        this.code = code;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public abstract void doExec(Context context, boolean restored);
}
