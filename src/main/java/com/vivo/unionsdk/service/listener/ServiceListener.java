/*
 * A single-method callback; PluginServiceConnector may call it several times, on a connect failure
 * and on each connection change.
 */
package com.vivo.unionsdk.service.listener;

/** Told how binding the plug-in service went: 0 connected, anything else not. */
public interface ServiceListener {
    void onServiceResult(int result);
}
