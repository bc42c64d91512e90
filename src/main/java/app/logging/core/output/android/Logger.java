/*
 * Singleton that passes each record to an optional sink, then to its own AndroidLogger, splitting
 * long messages into chunks for the latter.
 */
package app.logging.core.output.android;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class Logger {

    public static volatile Logger instance;
    public LogSink sink;
    public AndroidLogger androidLogger;
    public static ReentrantLock lock = new ReentrantLock();

    public Logger() {
        androidLogger = new AndroidLogger();
    }

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the instance
     * exists.
     */
    public static Logger getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new Logger();
            }
            lock.unlock();
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        if (androidLogger != null) {
            androidLogger.setDebug(debug);
        }
    }

    public void log(int priority, String tag, String msg, Throwable tr) {
        // The sink gets the whole message, even an empty one.
        if (sink != null) {
            sink.log(priority, tag, msg, tr);
        }
        if (null != androidLogger && !TextUtils.isEmpty(msg)) {
            // Long messages are split into 3000-char chunks; the last chunk takes the remainder.
            int count = msg.length() / 3000;
            // Example: 7500 chars gives count 2, so chunks cover 0–3000 and 3000–7500; under 3000
            // chars the message goes out whole.
            if (count < 1) {
                androidLogger.log(priority, tag, msg, tr);
            } else {
                for (int i = 0; i < count; i++) {
                    String sub = i == count - 1 ? msg.substring(i * 3000) : msg.substring(i * 3000, (i + 1) * 3000);
                    androidLogger.log(priority, tag, sub, tr);
                }
            }
        }
    }

    public void addTags(List<String> tags) {
        AndroidLogger.addTags(tags);
    }

}
