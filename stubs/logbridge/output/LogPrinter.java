package logbridge.output;

import android.util.Log;

/** Stand-in for the log output that the vivo ad SDK's debug log prints to: the Android log. */
public final class LogPrinter {

    private LogPrinter() {
    }

    public static void print(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
