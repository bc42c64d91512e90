package app.vivo.login.impl.callback;

/**
 * Session lifecycle callback interface.
 */
public interface SessionCallback {

    /**
     * Called when the session is ready.
     */
    void onSessionReady();

    /**
     * Called when the session is cleared.
     */
    void onSessionCleared();
}
