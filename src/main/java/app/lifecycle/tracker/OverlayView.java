/*
 * Lazily created singleton that forwards overlay calls to the SdkHandler held in HandlerRegistry.
 * showOverlay attaches the context and token, then starts the handler with the delay field.
 * notifyResult passes on a flag and status. Without a registered handler, showOverlay logs instead
 * and notifyResult does nothing.
 */
package app.lifecycle.tracker;

import android.content.Context;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.TextDecoder;
import app.lifecycle.sdk.core.bridge.HandlerRegistry;
import app.lifecycle.sdk.core.bridge.callback.HandlerCallback;
import app.lifecycle.sdk.core.bridge.listener.SdkHandler;
import app.asset.cipher.Logger;

public class OverlayView {
    public static OverlayView instance;
    /**
     * showOverlay never stores its token argument, so getToken returns null unless this field is
     * set directly.
     */
    public String token = null;
    /**
     * The value passed to the handler's start call in showOverlay; it is 100 unless reassigned.
     */
    public int delay = 100;
    public interface Callback2 {
    }
    public OverlayView() {
        // the decoded value is discarded
        TextDecoder.decode(new byte[]{}, 137);
    }
    public static OverlayView getInstance() {
        if (instance == null) {
            instance = new OverlayView();
        }
        return instance;
    }
    public String getToken() {
        return this.token;
    }
    public void showOverlay(Context context, String token) {
        SdkHandler handler = HandlerRegistry.handler;
        if (handler != null) {
            handler.attach(context, token);
            HandlerRegistry.handler.start(delay, new HandlerCallback() {
            });
        } else {
            Logger.log(StringDecoder.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 161));
        }
    }
    public void notifyResult(boolean z, String status) {
        SdkHandler handler = HandlerRegistry.handler;
        if (handler != null) {
            handler.report(z, status);
        }
    }
    public void setCallback(Callback2 callback) {
    }
}
