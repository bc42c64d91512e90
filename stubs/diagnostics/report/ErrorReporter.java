package diagnostics.report;

import android.util.Log;

/** Stand-in for the ad SDK's diagnostics report: each report goes to the Android log. */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
