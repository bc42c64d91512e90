/*
 * Runs a file notification action on a background executor: it looks up the file for an id extra,
 * and only for one decoded action string does it optionally open the file, then dismiss its
 * notification and drop its download task.
 */
package com.ixranix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.TextDecoder;
import app.notify.download.ui.DownloadNotifier;
import app.download.task.DownloadTaskManager;
import app.asset.executor.ExecutorManager;
import app.asset.cipher.FileOpener;

/**
 * 广播接收器，处理文件任务的操作
 */
public class FileActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // onReceive returns at once, and the intent and context are read later on the executor
        // thread, which is why both are final.
        ExecutorManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final String action = intent.getAction();
                final String id = intent.getStringExtra(TextDecoder.decode(new byte[]{}, 4));
                final int mode = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 71), -1);
                final File file = DownloadNotifier.getInstance(context).getFile(id);
                if (file != null && action.equals(TextDecoder.decode(new byte[]{}, 54))) {
                    final int notificationId = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 177), 0);
                    // Only mode 1 opens the file; a missing mode reads as -1, so the notification
                    // and task are still cleared.
                    if (mode == 1) {
                        FileOpener.openFile(context, file);
                    }
                    DownloadNotifier.getInstance(context).cancelById(notificationId);
                    DownloadTaskManager.getInstance(context).removeTask(id);
                }
            }
        });
    }
}
