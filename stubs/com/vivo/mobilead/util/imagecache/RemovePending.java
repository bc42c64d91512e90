package com.vivo.mobilead.util.imagecache;

import com.vivo.mobilead.util.thread.SafeRunnable;

/** Stand-in for the vivo ad SDK's end of a download: the url no longer has a running load. */
public class RemovePending extends SafeRunnable {

    private final LoadTask task;

    public RemovePending(LoadTask task) {
        this.task = task;
    }

    @Override
    public void safelyRun() {
        ImageLoader.getPendingRequests().remove(task.url);
    }
}
