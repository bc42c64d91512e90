package app.lifecycle.sdk.core.bridge.callback;

/** What hears an overlay SDK's start (nothing asks more of it than being there). */
public interface HandlerCallback {
}
