/*
 * Tracks one ad's app download from enqueue through install. It holds a numeric download status,
 * an install phase in downloadState and a set of DownloadButton views whose text follows progress.
 * Download manager events come in through onStatusChanged, setStatusAndUpdateViews,
 * setStatusAndNotify and updateProgress. Button taps go through onAction, which picks start,
 * resume, pause or install from the current status. Manager calls run on the network pool and view
 * updates are posted to the main thread. After the install activity starts, an install broadcast,
 * a recheck or a 15-minute main-thread timeout ends the cycle through finish or idle.
 */
package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.provider.FileProviderUtil;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.manager.DownloadConfigManager;
import com.vivo.mobilead.unified.base.view.DownloadButton;
import com.vivo.mobilead.util.AppInstallUtil;
import com.vivo.mobilead.util.RequestIdGenerator;
import com.vivo.mobilead.util.SizeFormatter;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class DownloadTask {

    /**
     * Cap on re-enqueue attempts in retryTask: runs 1 to 4 re-enqueue, and run 5 gives up.
     */
    private static final int MAX_RETRY_COUNT = 4;
    /**
     * Delay in milliseconds (15 s) between cancelWithStatus and the retry run on the worker
     * thread.
     */
    private static final long RETRY_DELAY = 15000L;
    /**
     * Milliseconds (15 minutes) to wait for an install broadcast before timeoutTask queries the
     * installed packages directly.
     */
    private static final long TIMEOUT_DURATION = 900000L;

    /**
     * Buttons showing this download; copy-on-write, so main-thread loops iterate a snapshot while
     * other threads add, remove or clear entries.
     */
    private final CopyOnWriteArrayList<DownloadButton> installViews = new CopyOnWriteArrayList<>();
    /**
     * Counts retryTask runs; cancelDownload sets it back to zero.
     */
    private final AtomicInteger retryCounter = new AtomicInteger(0);

    private AdItem adModel;
    private String downloadUrl;
    private String title;
    private String failMessage;
    private String appPackage;
    /**
     * Manager row id, set by findDownloadId or by start in startEnqueue; a lookup result of -1
     * means no existing row.
     */
    private long downloadId;
    /**
     * Download status code; 190 is the starting value and the value every reset returns to, and
     * isInitial tests for it.
     */
    private int status = 190;

    /**
     * Guards that keep repeated taps in onAction from sending the same request twice;
     * setStatusAndUpdateViews clears the start, pause and resume guards when a new status arrives.
     */
    private final AtomicBoolean installingGuard = new AtomicBoolean(false);
    private final AtomicBoolean pauseGuard = new AtomicBoolean(false);
    private final AtomicBoolean resumeGuard = new AtomicBoolean(false);
    private final AtomicBoolean startGuard = new AtomicBoolean(false);
    /**
     * Install phase: startInstall sets 1 while the installer is open, finish sets 2, and idle sets
     * 0 again.
     */
    private int downloadState = 0;
    /**
     * Report type and source passed to the start and resume reports; onAction overwrites the type
     * on start or resume and the source on start.
     */
    private int reportType = 2;
    private int reportSource = 1;
    /**
     * Once set, each flag makes its report method skip later calls.
     */
    private volatile boolean showReported = false;
    private volatile boolean errorReported = false;
    private volatile boolean cancelReported = false;
    private String requestId;

    /**
     * Copies URL, title, failure message and package from the ad data. A null item returns before
     * any field is set, including the request id. Null ad data leaves only the request id
     * assigned.
     */
    public DownloadTask(AdItem adItem) {
        if (adItem == null) {
            return;
        }
        this.adModel = adItem;
        AdData adData = adItem.getAdData();
        if (adData != null) {
            this.downloadUrl = adData.getDownloadUrl();
            this.title = adData.getTitle();
            this.failMessage = adData.getFailMessage();
            this.appPackage = adData.getAppPackage();
        }
        // One request id ties together the start, resume, failure and result reports from this
        // task.
        this.requestId = RequestIdGenerator.generate();
    }

    /**
     * Install broadcast listener registered for appPackage in startInstall; on receipt it resets
     * the status, cancels the pending timeout and completes through finish.
     */
    private InstallReceiverManager.InstallListener installReceiver = new InstallReceiverManager.InstallListener() {
        @Override
        public void onReceive(Context context, Intent intent) {
            status = 190;
            ThreadUtils.removeMainCallback(timeoutTask);
            finish();
        }
    };

    // Runs when no install broadcast arrived in time after launching the installer.
    private Runnable timeoutTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            status = 190;
            ThreadUtils.removeMainCallback(timeoutTask);
            InstallReceiverManager.getInstance().stopWatching(appPackage);
            // The outcome comes from querying installed packages: installed leads to finish,
            // otherwise idle resets the phase to 0 and reports a failed install.
            if (AppInstallUtil.isInstalled(AdManager2.getInstance().getContext(), appPackage)) {
                finish();
            } else {
                idle();
            }
        }
    };

    /**
     * Looks up an existing row for the URL and package off the main thread. A hit resumes it and
     * marks the status 192. A miss enqueues a new download and toasts failMessage on the main
     * thread.
     */
    public void startDownload() {
        ThreadUtils.executeOnNetworkPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                downloadId = DownloadCacheUtil.findDownloadId(DownloadTask.this.downloadUrl, appPackage);
                if (downloadId != -1) {
                    resumeDownload();
                    setStatusAndUpdateViews(192);
                } else {
                    startEnqueue();
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(failMessage);
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the request values (URL, encoded package name, package and fixed settings) and hands
     * them to the download manager, storing the returned id; an exception is swallowed and leaves
     * downloadId unchanged.
     */
    private void startEnqueue() {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(StringDecoder.decode(new byte[]{}, 8), downloadUrl);
            contentValues.put(StringDecoder.decode(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 142));
            contentValues.put(StringDecoder.decode(new byte[]{}, 106), DownloadCacheUtil.encodeName(appPackage));
            contentValues.put(StringDecoder.decode(new byte[]{}, 64), Integer.valueOf(3));
            contentValues.put(StringDecoder.decode(new byte[]{}, 195), appPackage);
            downloadId = DownloadManager.getInstance().start(contentValues);
        } catch (Exception e) {
        }
    }

    /**
     * Skips the resume when the cached file passes its checksum and the status is success.
     * Otherwise it resumes off the main thread and sends the resume report at once, without
     * waiting for the manager.
     */
    public void resumeDownload() {
        if (isInstalledFor(status)) {
            return;
        }
        ThreadUtils.executeOnNetworkPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        SizeFormatter.reportDownloadResume(this.adModel, this.reportType, this.requestId);
    }

    /**
     * Same skip rule as resumeDownload; the pause request runs off the main thread.
     */
    public void pauseDownload() {
        if (isInstalledFor(status)) {
            return;
        }
        ThreadUtils.executeOnNetworkPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    /**
     * Resets the retry count, cancels the manager row off the main thread and dismisses the
     * progress notification on the main thread.
     */
    public void cancelDownload() {
        retryCounter.set(0);
        ThreadUtils.executeOnNetworkPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadUtils.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadNotifier.getInstance().cancel();
            }
        });
    }

    /**
     * Stores the given status, updates button text, cancels the row, deletes the cached file and
     * schedules retryTask after 15 s. onStatusChanged calls this with 495 when the cached file
     * fails its checksum check.
     */
    public void cancelWithStatus(final int status) {
        this.status = status;
        ThreadUtils.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButton view : installViews) {
                    view.setInstallText(StringDecoder.decode(new byte[]{}, 60));
                }
                DownloadNotifier.getInstance().cancel();
            }
        });
        DownloadManager.getInstance().cancel(downloadId);
        DownloadCacheUtil.deleteCachedFile(appPackage);
        ThreadUtils.postWorkerDelayed(retryTask, RETRY_DELAY);
    }

    // Re-enqueues the download a limited number of times, then gives up and resets.
    private SafeRunnable retryTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // With MAX_RETRY_COUNT 4, the first four runs re-enqueue. Run 5 shows failMessage,
            // resets the status and detaches the views and listener.
            if (retryCounter.incrementAndGet() <= MAX_RETRY_COUNT) {
                postEnqueue();
            } else {
                ThreadUtils.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (DownloadButton view : installViews) {
                            view.setInstallText(StringDecoder2.decode(new byte[]{}, 46));
                        }
                        showMessage(failMessage);
                    }
                });
                status = 190;
                // cancelDownload also sets the counter back to 0, so a later failure starts a new
                // round of four attempts.
                cancelDownload();
                installViews.clear();
                InstallReceiverManager.getInstance().unregister(appPackage);
            }
        }
    };

    public void postEnqueue() {
        ThreadUtils.executeOnNetworkPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                startEnqueue();
            }
        });
    }

    /**
     * Rechecks install state. A valid downloaded file in phase 0 starts the install again. Phase 1
     * settles the outcome as timeoutTask does, by querying installed packages instead of waiting
     * for the broadcast.
     */
    public void checkInstallResult() {
        if (isInstalledFor(status) && downloadState == 0) {
            startInstall();
            return;
        }
        if (downloadState == 1) {
            status = 190;
            ThreadUtils.removeMainCallback(timeoutTask);
            InstallReceiverManager.getInstance().stopWatching(appPackage);
            if (AppInstallUtil.isInstalled(AdManager2.getInstance().getContext(), appPackage)) {
                finish();
            } else {
                idle();
            }
        }
    }

    /**
     * True when a tap may start or continue work: status 190, a paused status or a successful one.
     */
    public boolean canStart() {
        return status == 190 || Downloads.Impl.isStatusPause(status) || Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * Tests the passed status, not the field, together with a checksum check of the cached file
     * for appPackage; a null ad model or ad data gives false.
     */
    public boolean isInstalledFor(int status) {
        boolean cachedFileValid = this.adModel != null && this.adModel.getAdData() != null && DownloadCacheUtil.isCachedFileValid(AdManager2.getInstance().getContext(), appPackage, this.adModel.getAdData().getChecksum());
        return cachedFileValid && Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * Maps status and phase to a button state code. For example, a success status with phase 1
     * returns 6, and success with any other phase value falls back to 1, the same as the initial
     * state.
     */
    public int getButtonState() {
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (downloadState == 2) {
                return 7;
            } else if (downloadState == 1) {
                return 6;
            } else if (downloadState == 0) {
                return 4;
            }
            return 1;
        }
        if (Downloads.Impl.isStatusError(status)) {
            return 5;
        }
        if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        }
        // Status 190 is kept out of the downloading case, so the initial status also maps to 1.
        if (status != 190 && Downloads.Impl.isDownloading(status)) {
            return 3;
        }
        return 1;
    }

    /**
     * A cached file that fails the checksum leads to cancelWithStatus(495) and the retry cycle.
     * Otherwise it trims the cache, stores the status and opens the installer when auto-install is
     * on. It then clears the manager row and notification through cancelDownload.
     */
    public void onStatusChanged(int status) {
        if (adModel != null && adModel.getAdData() != null && !DownloadCacheUtil.isCachedFileValid(AdManager2.getInstance().getContext(), appPackage, adModel.getAdData().getChecksum())) {
            cancelWithStatus(495);
            return;
        }
        DownloadCacheUtil.trimCache();
        this.status = status;
        if (DownloadConfigManager.getInstance().isAutoInstallEnabled()) {
            startInstall();
        }
        cancelDownload();
    }

    public boolean isInitial() {
        return status == 190;
    }

    /**
     * Adds a button once; null and duplicates are ignored.
     */
    public void addInstallView(DownloadButton installView) {
        if (installView == null) {
            return;
        }
        if (installViews.contains(installView)) {
            return;
        }
        installViews.add(installView);
    }

    public void removeInstallView(DownloadButton installView) {
        if (installView == null) {
            return;
        }
        installViews.remove(installView);
    }

    /**
     * Dispatches a tap by status: success installs, pause resumes, downloading pauses unless
     * reportType is 9, error only updates text, and anything else starts. The start, pause and
     * resume guards block repeats until setStatusAndUpdateViews clears them; installingGuard is
     * released as soon as startInstall returns.
     */
    public void onAction(int reportType, int reportSource) {
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (!installingGuard.get()) {
                installingGuard.set(true);
                startInstall();
                installingGuard.set(false);
            }
        } else if (Downloads.Impl.isStatusPause(status)) {
            if (!pauseGuard.get()) {
                pauseGuard.set(true);
                this.reportType = reportType;
                resumeDownload();
            }
        } else if (Downloads.Impl.isDownloading(status)) {
            if (reportType != 9 && !resumeGuard.get()) {
                resumeGuard.set(true);
                pauseDownload();
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (DownloadButton installView : installViews) {
                        installView.setInstallText(StringDecoder2.decode(new byte[]{}, 128));
                    }
                }
            });
        } else {
            if (!startGuard.get()) {
                startGuard.set(true);
                this.reportType = reportType;
                startDownload();
                this.reportSource = reportSource;
            }
        }
    }

    /**
     * Records a failure status, changes button text on the main thread and sends the failure
     * report.
     */
    public void setStatusAndNotify(final int status) {
        this.status = status;
        ThreadUtils.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButton view : installViews) {
                    view.setInstallText(StringDecoder2.decode(new byte[]{}, 55));
                }
            }
        });
        SizeFormatter.reportDownloadFailed(this.adModel, this.requestId);
    }

    /**
     * Clears the guards so the next tap is accepted, then sets the status. On the main thread, 192
     * picks one button text, a paused status picks another, and any other status leaves the text
     * alone. The pause test reads the field when the post runs.
     */
    public void setStatusAndUpdateViews(final int status) {
        startGuard.set(false);
        pauseGuard.set(false);
        resumeGuard.set(false);
        this.status = status;
        ThreadUtils.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (status == 192) {
                    for (DownloadButton view : installViews) {
                        view.setInstallText(StringDecoder.decode(new byte[]{}, 23));
                    }
                } else if (Downloads.Impl.isStatusPause(DownloadTask.this.status)) {
                    for (DownloadButton view : installViews) {
                        view.setInstallText(StringDecoder2.decode(new byte[]{}, 122));
                    }
                }
            }
        });
    }

    /**
     * Rewrites button text unless it already matches one label, then shows a percentage in the
     * notification: 512 of 2048 bytes gives 25. A total of zero or less skips the notification and
     * so avoids dividing by zero.
     */
    public void updateProgress(final long currentBytes, final long totalBytes) {
        ThreadUtils.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButton view : installViews) {
                    String text = view.getText().toString();
                    if (!StringDecoder.decode(new byte[]{}, 84).equals(text)) {
                        view.setInstallText(StringDecoder2.decode(new byte[]{}, 129));
                    }
                }
                if (totalBytes <= 0) {
                    return;
                }
                DownloadNotifier.getInstance().showProgress((currentBytes * 100L) / totalBytes, title);
            }
        });
    }

    /**
     * Sets status 200 and phase 1 and starts an activity for the cached file. It then registers
     * installReceiver for the package and arms the 15-minute timeout. Any exception ends the
     * sequence silently, so a failed launch leaves no listener and no timeout.
     */
    public void startInstall() {
        try {
            status = 200;
            String cachePath = DownloadCacheUtil.getCachePath(AdManager2.getInstance().getContext(), appPackage);
            ThreadUtils.runOnMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (DownloadButton view : installViews) {
                        view.setInstallText(StringDecoder.decode(new byte[]{}, 140));
                    }
                }
            });
            SizeFormatter.reportInstallStart(this.adModel);
            downloadState = 1;
            // From Android 7 (N) on, the file goes out through a content URI with a read grant;
            // earlier versions get a URI parsed from a prefix plus the path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installApk(AdManager2.getInstance().getContext(), cachePath);
            } else {
                openFileLegacy(AdManager2.getInstance().getContext(), cachePath);
            }
            InstallReceiverManager.getInstance().ensureRegistered();
            InstallReceiverManager.getInstance().register(appPackage, installReceiver);
            scheduleTimeout();
        } catch (Exception e) {
        }
    }

    private void scheduleTimeout() {
        ThreadUtils.postMainDelayed(timeoutTask, TIMEOUT_DURATION);
    }

    /**
     * Resolves a content URI through an authority made of the host package name plus a suffix. It
     * starts the activity in a new task with read permission on that URI.
     */
    public void installApk(Context context, String str) {
        Uri uri = FileProviderUtil.getUriForFile(context, context.getPackageName() + StringDecoder.decode(new byte[]{}, 225), new File(str));
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 5));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, StringDecoder.decode(new byte[]{}, 94));
        context.startActivity(intent);
    }

    /**
     * Starts an activity in a new task for a URI built from a prefix and the raw path.
     */
    private void openFileLegacy(Context context, String str) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 41));
        intent.setDataAndType(Uri.parse(StringDecoder2.decode(new byte[]{}, 228) + str), StringDecoder.decode(new byte[]{}, 200));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Shows a short toast with a prefix before the message; an empty message or a missing context
     * shows nothing.
     */
    public void showToast(String msg) {
        Context context = AdManager2.getInstance().getContext();
        if (!TextUtils.isEmpty(msg) && context != null) {
            Toast.makeText(context, StringDecoder.decode(new byte[]{}, 191) + msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Like showToast, but the fixed text follows the message.
     */
    public void showMessage(String msg) {
        Context context = AdManager2.getInstance().getContext();
        if (!TextUtils.isEmpty(msg) && context != null) {
            Toast.makeText(context, msg + StringDecoder.decode(new byte[]{}, 183), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Marks phase 2, updates button text, deletes the cached file off the main thread, reports
     * success and detaches this task from its views and the install listener.
     */
    private void finish() {
        this.downloadState = 2;
        ThreadUtils.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButton view : installViews) {
                    view.setInstallText(StringDecoder.decode(new byte[]{}, 244));
                }
            }
        });
        ThreadUtils.executeOnNetworkPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadCacheUtil.deleteCachedFile(appPackage);
            }
        });
        SizeFormatter.reportInstallResult(this.adModel, 1);
        // With the views cleared, later updates reach no button until one is added again.
        installViews.clear();
        InstallReceiverManager.getInstance().unregister(appPackage);
    }

    /**
     * Returns to phase 0, reports a failed install and detaches views and listener like finish,
     * but does not delete the cached file.
     */
    private void idle() {
        this.downloadState = 0;
        ThreadUtils.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButton view : installViews) {
                    view.setInstallText(StringDecoder.decode(new byte[]{}, 241));
                }
            }
        });
        SizeFormatter.reportInstallResult(this.adModel, 0);
        installViews.clear();
        InstallReceiverManager.getInstance().unregister(appPackage);
    }

    /**
     * Sends the start report with the report type and source from the latest tap.
     */
    public void reportShow() {
        if (showReported) {
            return;
        }
        showReported = true;
        SizeFormatter.reportDownloadStart(this.adModel, reportType, reportSource, requestId);
    }

    /**
     * Reports a failed result with the given code, unless a failure was already reported.
     */
    public void reportError(int errorCode) {
        if (errorReported) {
            return;
        }
        errorReported = true;
        SizeFormatter.reportDownloadResult(this.adModel, 0, errorCode, requestId);
    }

    /**
     * Reports a cancel result with code -1, unless a cancel was already reported.
     */
    public void reportCancel() {
        if (cancelReported) {
            return;
        }
        cancelReported = true;
        SizeFormatter.reportDownloadResult(this.adModel, 1, -1, requestId);
    }

    public void release() {
    }
}
