/*
 * Holds process-wide SDK start-up state in a lazily created singleton. start checks the caller's
 * thread, process and arguments and initializes helper components in order. Then initConfig
 * decides localMode, which getAdapter uses once to choose between GameSdkImpl and
 * LegacyChannelAdapter before delegating init to it. Both init and initConfig ask ConfigCache for
 * package status through PackageStatusCallback, which feeds PackageChecker. Two timestamp fields
 * back the short and long call throttles.
 */
package com.vivo.unionsdk.actions;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.PackageChecker;
import com.vivo.unionsdk.SdkContext;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.config.ConfigCache;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.impl.ChannelAdapter;
import com.vivo.unionsdk.impl.GameSdkImpl;
import com.vivo.unionsdk.impl.LegacyChannelAdapter;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.utils.CheckUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SdkEnvironment;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.TextDecoder;

public class SdkInitManager {

    private static SdkInitManager instance;

    /**
     * Chosen by initConfig; read by getAdapter only while no adapter is cached.
     */
    private boolean localMode;

    private ChannelAdapter adapter;

    /**
     * Set when start runs in a process other than the configured main one.
     */
    private boolean processMismatch;

    private long lastLongThrottle = 0;

    private long lastShortThrottle = 0;



    private SdkInitManager() {
    }

    public static synchronized SdkInitManager getInstance() {
        if (instance == null) {
            instance = new SdkInitManager();
        }
        return instance;
    }


    private void initConfig(Context context, VivoConfigInfo configInfo) {
        String tag;
        if (CheckUtils.isDebug()) {
            // In debug builds a passing check turns local mode on; in release builds a passing
            // check, for a different key, turns it off.
            localMode = PackageChecker.get(context).check(TextDecoder.decode(new byte[]{}, 231));
            tag = TextDecoder.decode(new byte[]{}, 218);
        } else {
            localMode = !PackageChecker.get(context).check(TextDecoder.decode(new byte[]{}, 189));
            tag = TextDecoder.decode(new byte[]{}, 7);
        }
        fetchPackageStatus(context, tag);
        String msg = StringDecoder.decode(new byte[]{}, 92) + CheckUtils.isDebug() + TextDecoder.decode(new byte[]{}, 84) + localMode;
        Logger.i(StringDecoder.decode(new byte[]{}, 124), msg);
        // App type 2 clears local mode before the final SdkConfig step below.
        if (configInfo.getAppType() == 2) {
            localMode = false;
        }

        // SdkConfig has the last word on localMode, so the adapter choice follows its result.
        localMode = SdkConfig.getInstance().isStarted(localMode);

    }

    private void fetchPackageStatus(Context context, String tag) {
        if (context == null) return;
        ConfigCache.getInstance().fetch(context.getPackageName(), new PackageStatusCallback(this, tag, context));
    }

    /**
     * Lazily built and cached, so localMode at the first call decides the type; start calls
     * initConfig first, so the adapter reflects the configured mode.
     */
    public ChannelAdapter getAdapter() {
        if (adapter == null) {
            ChannelAdapter impl;
            if (localMode) {
                impl = new GameSdkImpl();
            } else {

                impl = new LegacyChannelAdapter();
            }
            adapter = impl;
        }
        return adapter;
    }

    // True when called again within one second of the last unthrottled call.
    public boolean isShortThrottled() {
        long now = System.currentTimeMillis();
        // The now > last guard means a clock that moved backwards is not throttled and resets the
        // mark, and the 0 start value lets the first call pass. With the mark at 10000, a call at
        // 10600 is throttled, while one at 11000 passes and moves the mark to 11000.
        if (now > lastShortThrottle && now - lastShortThrottle < 1000) {
            return true;
        }
        lastShortThrottle = now;
        return false;
    }

    // True when called again within two seconds of the last unthrottled call.
    public boolean isLongThrottled() {
        long now = System.currentTimeMillis();
        // Same rule with a two-second window: with the mark at 10000, a call at 11900 is throttled
        // and one at 12000 passes.
        if (now > lastLongThrottle && now - lastLongThrottle < 2000) {
            return true;
        }
        lastLongThrottle = now;
        return false;
    }

    public boolean isLocalMode() {
        return localMode;
    }

    public ChannelAdapter resetAdapter() {
        // Replaces any cached adapter with GameSdkImpl regardless of localMode.
        adapter = new GameSdkImpl();
        return adapter;
    }

    public boolean isProcessMismatch() {
        return processMismatch;
    }

    public void init(Context appContext) {
        if (appContext == null) {
            Logger.w(TextDecoder.decode(new byte[]{}, 48), TextDecoder.decode(new byte[]{}, 157));
            return;
        }
        // Starts a package-status fetch with a key chosen by build type, independent of start.
        String defaultTag = !CheckUtils.isDebug() ? StringDecoder.decode(new byte[]{}, 33) :
                TextDecoder.decode(new byte[]{}, 81);
        fetchPackageStatus(appContext, defaultTag);
        String msg = StringDecoder.decode(new byte[]{}, 109) + CheckUtils.isDebug();
        Logger.i(TextDecoder.decode(new byte[]{}, 78), msg);
    }

    public void start(Context context, String uid, boolean debuggable, VivoConfigInfo configInfo) {
        // start must run on the context's main thread, and configInfo must be non-null, or it
        // throws IllegalArgumentException.
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(TextDecoder.decode(new byte[]{}, 239));
        }
        if (configInfo == null) {
            throw new IllegalArgumentException(TextDecoder.decode(new byte[]{}, 161));
        }

        // Reporting is configured before the process check, so non-main processes also get it.
        ReportController.getInstance().setReportEnabled(configInfo.isPassPrivacy(), configInfo.getAppType());

        String mainProcess = configInfo.getProcessName();
        if (TextUtils.isEmpty(mainProcess)) {
            mainProcess = context.getPackageName();
        }
        // An app type of -1 is treated as 1.
        if (configInfo.getAppType() == -1) {
            configInfo.setAppType(1);
        }
        // Only the configured main process goes on with initialization.
        if (!mainProcess.equals(CheckUtils.getProcessName(context))) {

            String msg = TextDecoder.decode(new byte[]{}, 239) + mainProcess + TextDecoder.decode(new byte[]{}, 240) +
                    CheckUtils.getProcessName(context);
            Logger.i(TextDecoder.decode(new byte[]{}, 212), msg);
            processMismatch = true;
            return;
        }
        // uid is only validated in the main process, since other processes returned above.
        if (TextUtils.isEmpty(uid)) {
            throw new IllegalArgumentException(TextDecoder.decode(new byte[]{}, 127));
        }
        if (context == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 163));
        }
        // ConfigCache.init runs before initConfig, which fetches through ConfigCache.
        Wave.init();
        MiitHelper.initMiitLibrary();
        try {
            SdkEnvironment.init(context);
        } catch (Exception e) {

            Logger.e(StringDecoder.decode(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 121));
        }
        SdkContext.init(context);
        ChannelInfoManager.getInstance().initialize(context);
        ConfigCache.getInstance().init(context);
        initConfig(context, configInfo);
        getAdapter().init(context, uid, debuggable, configInfo);
    }
}
