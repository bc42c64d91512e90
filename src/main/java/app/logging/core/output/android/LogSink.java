/*
 * Receives each record Logger forwards, before its Android output.
 */
package app.logging.core.output.android;

public interface LogSink {

    void log(int priority, String tag, String message, Throwable tr);

}
