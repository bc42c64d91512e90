package com.vivo.mobilead.util.imagecache;

import com.vivo.mobilead.util.thread.SafeRunnable;

/** Stand-in for the vivo ad SDK's joining of a load to the running download of the same url. */
public class NotifyPending extends SafeRunnable {

    private final LoadTask task;

    public NotifyPending(LoadTask task) {
        this.task = task;
    }

    @Override
    public void safelyRun() {
        ResourceLoadTask running = (ResourceLoadTask) ImageLoader.getPendingRequests().get(task.url);
        if (running != null) {
            running.addListener(task.listener);
        }
    }
}
