package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for WorkManager (an AAR): starts each unique work's worker at once, keeps it while it
 * runs, and stops the workers of a tag on request.
 */
public final class WorkManager {

    private static WorkManager instance;

    private final Context context;
    private final Map<String, Running> running = new HashMap<>();

    private WorkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager(context);
        }
        return instance;
    }

    public synchronized void enqueueUniqueWork(final String name, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        Running current = running.get(name);
        if (current != null && !current.future.isDone() && policy == ExistingWorkPolicy.KEEP) {
            return;
        }
        ListenableWorker worker;
        try {
            worker = request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters(request.inputData, request.tags));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + request.workerClass.getName(), e);
        }
        // startWork runs at once, on the caller's thread and under this lock; WorkManager instead
        // stores the request, keeping it across process restarts, and starts the worker later.
        final Running started = new Running(worker, request, worker.startWork());
        running.put(name, started);
        started.future.addListener(new Runnable() {
            @Override
            public void run() {
                synchronized (WorkManager.this) {
                    if (running.get(name) == started) {
                        running.remove(name);
                    }
                }
            }
        }, Runnable::run);
    }

    public synchronized void cancelAllWorkByTag(String tag) {
        Iterator<Running> it = running.values().iterator();
        while (it.hasNext()) {
            Running work = it.next();
            if (work.request.tags.contains(tag)) {
                it.remove();
                work.worker.stop();
                work.future.cancel(true);
            }
        }
    }

    private static final class Running {
        final ListenableWorker worker;
        final OneTimeWorkRequest request;
        final ListenableFuture<ListenableWorker.Result> future;

        Running(ListenableWorker worker, OneTimeWorkRequest request, ListenableFuture<ListenableWorker.Result> future) {
            this.worker = worker;
            this.request = request;
            this.future = future;
        }
    }
}
