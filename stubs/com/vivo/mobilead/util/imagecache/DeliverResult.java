package com.vivo.mobilead.util.imagecache;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

/** Stand-in for the vivo ad SDK's cache-hit answer: hands the cached image, data or file to the load's listener. */
public class DeliverResult extends SafeRunnable {

    private final LoadTask task;
    private final byte[] bytes;
    private final File file;
    private final Bitmap bitmap;

    public DeliverResult(LoadTask task, byte[] bytes, File file, Bitmap bitmap) {
        this.task = task;
        this.bytes = bytes;
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public void safelyRun() {
        if (task.listener == null) {
            return;
        }
        if (bitmap != null) {
            task.listener.onBitmapLoaded(task.url, bitmap);
        } else {
            task.listener.onFileLoaded(task.url, bytes, file);
        }
    }
}
