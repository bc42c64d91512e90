package app.lifecycle.tracker;

import java.util.HashMap;

/**
 * The parameters that the app was opened with through a deep link.
 */
public class ConfigRegistry {

    private static final ConfigRegistry instance = new ConfigRegistry();
    private static final String KEY_HIDE_AD = "hide_ad";

    private HashMap<String, String> deeplinkParams = new HashMap<>();

    public static ConfigRegistry getInstance() {
        return instance;
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams = new HashMap<>(params);
    }

    /** 1 when the deep link asks to open without the splash ad. */
    public int getHideAdFlag() {
        try {
            return Integer.parseInt(deeplinkParams.get(KEY_HIDE_AD));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
