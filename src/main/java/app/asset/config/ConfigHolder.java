/*
 * A static, mutable slot for a Reporter that stays null until assigned, so callers check it before
 * calling sendReport.
 */
package app.asset.config;

import android.content.Context;

import java.util.HashMap;

/**
 * The slot for the stats reporter; the app's start fills it.
 */
public final class ConfigHolder {

    public static Reporter payTypeDefault;

    private ConfigHolder() {
    }

    public interface Reporter {
        void sendReport(Context context, String event, HashMap<String, String> params);
    }
}
