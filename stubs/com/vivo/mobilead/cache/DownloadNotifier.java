package com.vivo.mobilead.cache;

import android.util.Log;

/** Stand-in for the vivo ad SDK's download notification: the progress is logged (no notification channel here). */
public final class DownloadNotifier {

    private static final DownloadNotifier INSTANCE = new DownloadNotifier();

    private DownloadNotifier() {
    }

    public static DownloadNotifier getInstance() {
        return INSTANCE;
    }

    public void showProgress(long percent, String title) {
        Log.i("DownloadNotifier", title + " " + percent + "%");
    }

    public void cancel() {
        Log.i("DownloadNotifier", "download notice closed");
    }
}
