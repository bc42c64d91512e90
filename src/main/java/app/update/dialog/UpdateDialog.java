/*
 * Drives an in-app update. startUpdate posts a show task to the main thread, and the shown
 * dialog's buttons both lead to install. install either reopens a package already downloaded or
 * starts one download and follows it. The UpdateInfo's pending and downloaded flags are the shared
 * state that stops repeated taps from starting a second download. The status view's tag carries
 * the finished file's path from the download listener to later taps.
 */
package app.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ex.wdyly.vivo.R;

import java.io.File;

import app.asset.cipher.FileOpener;
import app.asset.cipher.MainHandler;
import app.download.task.DownloadEvent;
import app.download.task.DownloadTaskManager;

/**
 * The in-app update for the update that the caller gives: its dialog (forced: update or leave the
 * game; optional: update or not now) shows once the Activity is on screen, and its download runs
 * with the dialog's progress bar and opens the package when done.
 */
public class UpdateDialog {

    /**
     * The download event states this class reacts to; events with any other state are ignored.
     */
    private static final int STATE_PROGRESS = 1;
    private static final int STATE_DONE = 2;
    private static final int STATE_FAILED = 3;

    /**
     * Assigned on the first download and kept after it.
     */
    public DownloadTaskManager downloadManager;
    private final UpdateInfo updateInfo;

    public UpdateDialog(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public static UpdateInfo getUpdateInfo(UpdateDialog dialog) {
        return dialog.updateInfo;
    }

    /** Shows the dialog now, or once the Activity is on screen. */
    public void startUpdate(Activity activity, UpdateInfo info, boolean showNow) {
        // A finishing Activity gets no dialog at all.
        if (activity.isFinishing()) {
            return;
        }
        // If the decor view isn't shown yet and showNow is false, the task is told the Activity
        // isn't ready.
        boolean ready = showNow || activity.getWindow().getDecorView().isShown();
        MainHandler.post(new ShowUpdateDialogTask(this, ready, activity, info));
    }

    /** The game's own update layout, shown as the dialog; a forced update can't be cancelled. */
    public static void showDialogWithLayout(UpdateDialog dialog, Activity activity, int layoutId, UpdateInfo info,
                                            int level) {
        Dialog custom = new Dialog(activity, R.style.wnd);
        custom.setContentView(layoutId);
        // Only level 1 makes the dialog uncancelable by back or an outside touch; every other
        // level allows cancelling.
        custom.setCancelable(level != 1);
        custom.show();
    }

    /** The forced dialog's update button: installs what is downloaded, else downloads it. */
    public void refreshDownloadButton(Activity activity, String key, UpdateInfo info, TextView statusView,
                                      TextView buttonView, ProgressBar progressBar, int level) {
        // Both buttons take the same path through install.
        install(activity, info, statusView, progressBar);
    }

    /** The optional dialog's update button: the dialog is gone, the download goes on. */
    public void updateDownloadStatus(Activity activity, String key, UpdateInfo info, TextView statusView,
                                     ProgressBar progressBar, int level) {
        install(activity, info, statusView, progressBar);
    }

    private void install(final Activity activity, final UpdateInfo info, final TextView statusView,
                         final ProgressBar progressBar) {
        // Relies on the status view's tag holding the file path set when the download finished.
        if (info.isDownloaded()) {
            FileOpener.openFile(activity, new File((String) statusView.getTag()));
            return;
        }
        // A tap while a download runs does nothing, so only one task exists at a time.
        if (info.isPending()) {
            return;
        }
        // Set before the task is added, so a tap during addTask can't start a second one.
        info.setPending(true);
        downloadManager = DownloadTaskManager.getInstance(activity);
        long taskId = downloadManager.addTask(new DownloadTaskManager.DownloadRequest(info.getDownloadUrl()));
        downloadManager.registerListener(taskId, new DownloadTaskManager.DownloadListener2() {
            @Override
            public void onEvent(DownloadEvent event) {
                if (event.getState() == STATE_PROGRESS) {
                    // The event's progress goes straight to the bar, so its values must fit the
                    // bar's range.
                    progressBar.setProgress(event.getProgress());
                } else if (event.getState() == STATE_DONE) {
                    info.setPending(false);
                    info.setDownloaded(true);
                    progressBar.setProgress(100);
                    // Stores the file path on the view, so a later tap reopens the package through
                    // the downloaded branch without downloading again.
                    statusView.setTag(event.getMessage());
                    FileOpener.openFile(activity, new File(event.getMessage()));
                } else if (event.getState() == STATE_FAILED) {
                    // Clearing pending on failure lets the next tap start a new download.
                    info.setPending(false);
                }
            }
        });
    }
}
