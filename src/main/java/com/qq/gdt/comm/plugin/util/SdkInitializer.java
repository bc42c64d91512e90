/*
 * Runs the SDK startup sequence in one static pass. It starts the startup manager, takes the app
 * context from GDTADManager, and then initializes the device-id, lifecycle, thread-pool, runtime,
 * rollout, monitoring, event, module and kernel subsystems in a fixed order. Several steps are
 * gated by integers read from the settings manager (getSM), so the same call can skip activity
 * tracking, ID collection or the final background task. Work that can run late is handed to thread
 * pools instead of running inline.
 */
package com.qq.gdt.comm.plugin.util;

import android.app.Application;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.background.BackgroundTask;
import com.qq.e.comm.plugin.deviceid.DeviceIdType;
import com.qq.e.comm.plugin.deviceid.provider.AllIdProvider;
import com.qq.e.comm.plugin.event.EventManager;
import com.qq.e.comm.plugin.module.ModuleLoader;
import com.qq.e.comm.plugin.monitor.MonitorManager;
import com.qq.e.comm.plugin.startup.StartupManager;

import stringguard.runtime.core.codec.impl.StringDecoder;

public class SdkInitializer {

    public static void init() {
        System.currentTimeMillis();
        StartupManager.getInstance().start();
        // Most later steps share this context; only registerLifecycleCallbacks checks it for null.
        final Context context = GDTADManager.getInstance().getAppContext();
        DeviceIdType.AAID.init(context);
        registerLifecycleCallbacks(context);
        ForegroundDetector.getInstance().init(context);
        ThreadPoolHelper.init(context);
        RuntimeEnv.prepare();
        RuntimeEnv.load();
        // The value from the IMEI provider is passed straight into the rollout decision on the
        // next line.
        String imei = DeviceIdType.IMEI.getProvider().getValue(context);
        VersionRollout.getInstance().applyRollout(imei);
        PluginClassChecker.getInstance().clear();
        MonitorManager.getInstance().init();
        PluginAdUtil.checkTargetSdkPermission(context);
        InstallTimeUtil.loadInstallTimes(context);
        collectAllId(context);
        noop();
        startBackgroundTask(context);
        EventManager.getInstance().start();
        ModuleLoader.load();
        CrashReporter.scheduleCrashUpload();
        com.qq.e.comm.plugin.ext.startup.ExtInitializer.init(context);
        com.qq.e.comm.plugin.kernel.KernelInit.run();
        ApkManager.getInstance().init();
        // The setting must equal exactly 1; the default 0 leaves this task off.
        boolean backgroundTaskEnabled = GDTADManager.getInstance().getSM().getInteger(
                StringDecoder.configMap(new byte[]{}, 1), 0) == 1;
        if (backgroundTaskEnabled) {
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    // Any Throwable from preparing or running the task is caught on the worker
                    // thread and not rethrown.
                    try {
                        new BackgroundTask(context).prepare().execute();
                    } catch (Throwable t) {
                    }
                }
            });
        }

    }

    /**
     * Only cache cleaning is started here, asynchronously, and only in the main process.
     */
    private static void startBackgroundTask(Context context) {
        if (ProcessUtil.isMainProcess(context)) {
            new CacheCleaner().cleanAsync();
        }
    }

    private static void noop() {
    }

    /**
     * Collection needs both the privacy agreement and a setting equal to 1; the default is 1, so
     * it runs unless the setting is changed. It is submitted to the cached pool with false as the
     * second argument.
     */
    private static void collectAllId(final Context context) {
        if (GlobalSetting.isAgreePrivacyStrategy()
                && GDTADManager.getInstance().getSM().getInteger(StringDecoder.configMap(
                new byte[]{},
                130), 1) == 1) {
            AsyncTasks.cachedPool.submit(new Runnable() {
                @Override
                public void run() {
                    ((AllIdProvider) DeviceIdType.ALLID.getProvider()).collect(context, false);
                }
            });
        }
    }

    /**
     * Registration needs a non-null context, a non-zero setting (default 0, so off) and an
     * application context that is an Application.
     */
    private static void registerLifecycleCallbacks(Context context) {
        if (context == null) {
            return;
        }
        boolean track = GDTADManager.getInstance().getSM().getInteger(StringDecoder.configMap(
                new byte[]{},
                44), 0) != 0;
        if (track && context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext())
                    .registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        }
    }
}
