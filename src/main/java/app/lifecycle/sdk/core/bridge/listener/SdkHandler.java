/*
 * Describes the calls an overlay SDK handler takes: attach with a context and a token, start after
 * a delay in milliseconds with a callback, then report success and a status text.
 */
package app.lifecycle.sdk.core.bridge.listener;

import android.content.Context;

import app.lifecycle.sdk.core.bridge.callback.HandlerCallback;

/** An overlay SDK's handler: it takes the token, starts after a delay and hears the result. */
public interface SdkHandler {

    void attach(Context context, String token);

    void start(int delayMillis, HandlerCallback callback);

    void report(boolean success, String status);
}
