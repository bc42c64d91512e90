package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stand-in for WorkManager's ListenableWorker (an AAR): a unit of background work that the
 * WorkManager stand-in starts.
 */
public abstract class ListenableWorker {

    private final Context appContext;
    private final WorkerParameters params;

    public ListenableWorker(Context appContext, WorkerParameters params) {
        this.appContext = appContext.getApplicationContext();
        this.params = params;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public final Data getInputData() {
        return params.inputData;
    }

    public abstract ListenableFuture<Result> startWork();

    public void onStopped() {
    }

    final void stop() {
        onStopped();
    }

    public abstract static class Result {

        Result() {
        }

        /**
         * Only success without output exists; WorkManager also has failure and retry.
         */
        public static Result success() {
            return new Success();
        }

        public static final class Success extends Result {
        }
    }
}
