/*
 * Defines one pluggable step that Request2 runs in order, passing itself.
 */
package com.vivo.sdkplugin.handler;

/** One step of a verification request; it calls the request's proceed() to go on. */
public interface Action {
    void execute(Request2 request);
}
