/*
 * Debounces uploads of stored events: refresh cancels any pending run and schedules the upload 30
 * seconds later, so refreshes at 0 s and 20 s give one upload at 50 s.
 */
package sdk.core.core.analytics.common;

import app.asset.cipher.MainHandler;
import sdk.core.core.analytics.report.EventDb;

/**
 * Uploads the stored events a while after the last refresh.
 */
public class HandlerWrapper {

    private static final long UPLOAD_DELAY_MILLIS = 30000L;
    private static final HandlerWrapper instance = new HandlerWrapper();

    /**
     * One Runnable instance is kept so that removeCallbacks can find and cancel it.
     */
    private final Runnable upload = new Runnable() {
        @Override
        public void run() {
            // EventDb.onResume only queues the upload on an executor, so the network work leaves
            // the main thread.
            EventDb.getInstance().onResume();
        }
    };

    public static HandlerWrapper getInstance() {
        return instance;
    }

    public void refresh() {
        clear();
        MainHandler.postDelayed(upload, UPLOAD_DELAY_MILLIS);
    }

    public void clear() {
        MainHandler.get().removeCallbacks(upload);
    }
}
