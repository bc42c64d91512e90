/*
 * Implements ConfigHolder.Reporter by passing the context, event name and parameter map unchanged
 * to the AnalyticsDispatcher singleton. A holder slot filled with it routes stats events there.
 */
package app.asset.config;

import android.content.Context;

import com.talmetec.dispatch.AnalyticsDispatcher;

import java.util.HashMap;

/** The app's stats reporter: each stats event goes to the analytics dispatcher with its parameters. */
public final class AnalyticsStats implements ConfigHolder.Reporter {

    @Override
    public void sendReport(Context context, String event, HashMap<String, String> params) {
        AnalyticsDispatcher.getInstance().event(context, event, params);
    }
}
