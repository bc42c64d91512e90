/*
 * Saves the stack trace of an uncaught exception to a file under the app cache directory, then
 * reports and deletes that file on a later start. scheduleCrashUpload reads an integer setting
 * and, only when it is nonzero, waits 3 seconds on a pooled thread before calling init. init
 * installs a default uncaught-exception handler that wraps the previous one, then immediately
 * uploads any file left by an earlier run. getCrashFile is the one place the file location is
 * built, so saving and uploading always use the same path.
 */
package com.qq.gdt.comm.plugin.util;

import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportDispatcher;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class CrashReporter {

    public static void init() {
        installCrashHandler();
    }

    public static void handleException(Throwable e) {
        saveCrashLog(e);
    }

    private static File getCrashFile() {
        File crashFile = null;
        // The directory is created on demand; if it neither exists nor can be created, null is
        // returned and both saving and uploading are skipped.
        File crashDir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecoder.decode(new byte[]{}, 187));
        if (crashDir.exists() || crashDir.mkdirs()) {
            crashFile = new File(crashDir, StringDecoder.decode(new byte[]{}, 207));
        }
        return crashFile;
    }


    private static void saveCrashLog(Throwable e) {
        File savePathFile = getCrashFile();

        if (savePathFile != null) {
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));

            String errorInfo = writer.toString();
            // Only traces that contain a fixed decoded substring are written; any other trace is
            // dropped.
            if (!TextUtils.isEmpty(errorInfo) && errorInfo.contains(StringDecoder.decode(new byte[]{}, 39))) {
                FileUtil2.writeText(savePathFile, errorInfo);
            }
        }
    }

    public static void scheduleCrashUpload() {
        int isUpload = GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 154), 0);
        if (isUpload != 0) {
            AsyncTasks.cachedPool.submit(new Runnable() {
                @Override
                public void run() {
                    // The delay runs on the pool thread, so the caller is not blocked, and the
                    // handler is installed only after it.
                    SystemClock.sleep(3000L);
                    CrashReporter.init();
                }
            });
        }
    }

    private static void installCrashHandler() {
        // The previous handler is captured before it is replaced, so it still runs after the trace
        // has been saved.
        final Thread.UncaughtExceptionHandler defaultEH = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                CrashReporter.handleException(throwable);
                if (defaultEH != null) {
                    defaultEH.uncaughtException(thread, throwable);
                } else {
                    // With no earlier handler, the process is ended directly.
                    Process.killProcess(Process.myPid());
                    System.exit(1);
                }
            }
        });
        // Uploading at install time means a crash saved in one run is reported by the next run
        // that calls init.
        uploadSavedCrash();
    }


    private static void uploadSavedCrash() {
        File savedCrashLog = getCrashFile();
        if (savedCrashLog != null && savedCrashLog.exists()) {
            String savedCrash = FileUtil2.readText(savedCrashLog);
            // The file is deleted before reporting and whether or not the read text is empty, so a
            // record is sent at most once.
            savedCrashLog.delete();
            if (!TextUtils.isEmpty(savedCrash)) {
                Logger.log(StringDecoder.decode(new byte[]{}, 248) + savedCrash);
                ReportParams params = new ReportParams();
                params.put(StringDecoder2.decode(new byte[]{}, 24), savedCrash);
                ReportDispatcher.reportEvent(9120017, new com.qq.e.comm.plugin.report.ReportContext(), 0, params);
            }
        }
    }
}
