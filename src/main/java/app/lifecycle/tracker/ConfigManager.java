/*
 * Lazily creates one shared instance that forwards a success flag from notifyState to the
 * StateListener last given to setListener.
 */
package app.lifecycle.tracker;

import stringguard.runtime.core.codec.impl.StringDecoder;

public class ConfigManager {

    public static ConfigManager instance;
    public StateListener listener;

    public ConfigManager() {
        // the decoded value is discarded
        StringDecoder.decode(new byte[]{}, 101);
        listener = null;
    }

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    /**
     * There is no null check, so setListener must be called first, otherwise this throws
     * NullPointerException.
     */
    public void notifyState(boolean success) {
        listener.onStateChanged(success);
    }

    public interface StateListener {
        void onStateChanged(boolean success);
    }

}
