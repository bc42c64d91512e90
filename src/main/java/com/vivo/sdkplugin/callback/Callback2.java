/*
 * A one-method listener that is handed a command's int result code.
 */
package com.vivo.sdkplugin.callback;

/** Told the service app's result code for a command (0 = done). */
public interface Callback2 {
    void onResult(int result);
}
