package app.asset.config;

import android.content.Context;

import java.util.HashMap;

/**
 * The slot for the stats reporter: whoever sends the app's stats sets it.
 */
public final class ConfigHolder {

    public static Reporter payTypeDefault;

    private ConfigHolder() {
    }

    public interface Reporter {
        void sendReport(Context context, String event, HashMap<String, String> params);
    }
}
