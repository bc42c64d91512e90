/*
 * Gets a device identifier from a server, and falls back to local sources when it has none. The
 * singleton owns a Config whose task takes the payload from getDeviceInfo and the app id from
 * getAppId, builds a RequestConfig and sends through HttpClient with responseHandler as the
 * callback. The handler treats reply code 1100 as success and hands the JSON to parseResponse,
 * which stores the id, sets AppContextHolder.serverId and notifies the server-id callback. Other
 * codes go to onFailure, which maps them to negative error values. getDeviceId reads the known id,
 * then the stored id, then cached or freshly collected info, and finally an encoded error report.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.network.callback.RequestState;
import com.vivo.mobilead.antifraud.network.callback.ResponseCallback;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.report.ErrorReporter;
import com.vivo.mobilead.antifraud.report.ProbeModel;
import com.vivo.mobilead.antifraud.util.ListResolver;
import com.vivo.mobilead.antifraud.util.StringUtils2;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class DeviceIdManager {
    /**
     * Delays sending until EnvironmentChecker reports ready, then sends with the current config;
     * started through cancelRetry.
     */
    private com.vivo.mobilead.antifraud.environment.PriorityTask retryTask;
    /**
     * Counts how many times retryTask has reposted itself; set back to 0 once the environment is
     * ready or the limit is passed, so the next submit starts a fresh count.
     */
    private AtomicInteger retryCount;
    /**
     * Assigned last in the constructor, because it captures responseHandler, which must already
     * exist at that point.
     */
    private Config config;
    private ResponseCallback responseHandler;
    /**
     * Values passed to the server-id callback's onError; onFailure and the aborted-request branch
     * of onResponse choose among them.
     */
    private static final int ERROR_UNKNOWN = -1;
    private static final int ERROR_NETWORK = -2;
    private static final int ERROR_PARAM = -3;
    private static int lastErrorCode = -4;
    private static final String defaultValue = null;

    /**
     * Builds retryTask first, then responseHandler, then config; reordering the last two would
     * hand Config a null callback.
     */
    private DeviceIdManager() {
        retryCount = new AtomicInteger(0);
        retryTask = new com.vivo.mobilead.antifraud.environment.PriorityTask(true, 1) {
            @Override
            public final void run() {
                try {
                    ProbeModel probe = com.vivo.mobilead.antifraud.report.ProbeManager.getInstance().getProbeModel();
                    // 环境未就绪时按配置次数每秒重新投递
                    if (probe != null && probe.getMaxRetryCount() > 0 && !com.vivo.mobilead.antifraud.check.EnvironmentChecker.isReady()) {
                        // With a max retry count of 3, runs one to three repost the task one
                        // second apart, and run four resets the count and sends anyway. The
                        // request therefore goes out even if the environment never becomes ready.
                        if (retryCount.incrementAndGet() <= probe.getMaxRetryCount()) {
                            com.vivo.mobilead.antifraud.environment.ThreadManager.getInstance()
                                    .postDelayed(this, 1, 1000L, false);
                            return;
                        }
                        retryCount.set(0);
                    } else {
                        retryCount.set(0);
                    }
                    // Read when the task runs, not when it was built, so the inner task sends with
                    // the Config that is current at this moment.
                    Config config = DeviceIdManager.this.config;
                    boolean syncMode = config.syncMode;
                    // When requests are disabled nothing is sent and no callback fires.
                    if (VivoAntiFraud.option.isRequestEnabled()) {
                        // Does the same steps as Config.executeTask: refresh the payload and app
                        // id from the providers, then send.
                        new com.vivo.mobilead.antifraud.environment.PriorityTask(syncMode, config.priority, false, 0L, false) {
                            @Override
                            public final void run() {
                                try {
                                    if (config.tokenProvider != null) {
                                        // The payload is rebuilt on every run; with the default
                                        // providers this calls getDeviceInfo below.
                                        config.result = config.tokenProvider.getDeviceInfo();
                                    }
                                    if (config.appIdProvider != null) {
                                        config.signature = config.appIdProvider.getAppId();
                                    }
                                    com.vivo.mobilead.antifraud.network.RequestConfig request = com.vivo.mobilead.antifraud.network.RequestConfig
                                            .create(
                                                    config.signature,
                                                    VivoAntiFraud.option.getServerAddress(),
                                                    VivoAntiFraud.option.getServerTimeout()
                                            );
                                    // The second argument to send is true only when the payload
                                    // contains a decoded constant.
                                    boolean isGzip = config.result.contains(StringDecoder2.timer(new byte[] {}, 57));
                                    new com.vivo.mobilead.antifraud.network.HttpClient().with(request)
                                            .send(
                                                    config.result.getBytes(StringDecoder2.timer(new byte[] {}, 171)),
                                                    isGzip, null, config.callback
                                            );
                                } catch (Exception e) {
                                }
                            }
                        }.submit();
                    }
                } catch (Exception e) {
                }
            }
        };
        responseHandler = new ResponseCallback<Object>(true, 2) {
            @Override
            public final void onResponse(String s) {
                try {
                    // A reply that is not JSON, or that lacks the code field, throws here and ends
                    // without any callback.
                    JSONObject json = new JSONObject(s);
                    int code = json.getInt(StringDecoder2.timer(new byte[] {}, 210));
                    // 1100 is the only success code; every other code, including one that cannot
                    // be parsed, goes to onFailure with an empty message.
                    if (code == 1100) {
                        // For an aborted request a success reply is not parsed; the callback
                        // receives ERROR_PARAM instead.
                        if (this.request.aborted) {
                            if (VivoAntiFraud.getServerIdCallback() != null) {
                                VivoAntiFraud.getServerIdCallback().onError(ERROR_PARAM);
                                return;
                            }
                            return;
                        } else if (!parseResponse(json)) {
                            onFailure("", code);
                            return;
                        } else {
                            return;
                        }
                    }
                    onFailure("", code);
                } catch (Exception e) {
                }
            }

            @Override
            public final boolean onFailure(String s, int errorCode) {
                // For 1902, the body is replaced with freshly collected info while another attempt
                // remains. With maxAttempts 3, attempt 0 gives 1 < 3 and refreshes the body;
                // attempt 2 gives 3 < 3, so the body is kept.
                if (errorCode == 1902) {
                    RequestState request = this.request;
                    if (request.attempt + 1 < request.maxAttempts) {
                        boolean flag = VivoAntiFraud.option.isSdkInvoke();
                        this.request.body =
                                DeviceInfoCollector.getInstance().collect(flag ? 1 : 0).getBytes();
                    }
                }
                // The base onFailure decides the result; caching and the error callback happen
                // only when it returns true, and that value is returned unchanged.
                boolean retry = super.onFailure(s, errorCode);
                if (retry) {
                    int code;
                    // Saves the request body as text together with its request type in
                    // RequestCache.
                    com.vivo.mobilead.antifraud.report.cache.RequestCache.getInstance().init(
                            new String(this.request.body),
                            this.request.requestType
                    );
                    // 按错误码映射回调错误值
                    switch (errorCode) {
                        // For example, errorCode 2 or 3 gives -2, and 0 or 1 gives -1. Anything
                        // else, including 1100 and 1902, gives -3.
                        case 2:
                        case 3:
                            code = ERROR_NETWORK;
                            break;
                        case 0:
                        case 1:
                            code = ERROR_UNKNOWN;
                            break;
                        default:
                            code = ERROR_PARAM;
                            break;
                    }
                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        VivoAntiFraud.getServerIdCallback().onError(code);
                    }
                }
                return retry;
            }
        };
        // Binds this manager's getDeviceInfo and getAppId as the payload and app-id providers,
        // with responseHandler as the reply callback and an empty extra string.
        config = new Config(this::getDeviceInfo, this::getAppId, true, 1, responseHandler, "");
    }

    /**
     * INSTANCE is created when InstanceHolder is first initialized, which happens on the first
     * call here; JVM class initialization makes that creation happen once, even across threads.
     */
    public static DeviceIdManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public static final class InstanceHolder {
        public static DeviceIdManager getInstance() {
            return InstanceHolder.INSTANCE;
        }

        private static final DeviceIdManager INSTANCE = new DeviceIdManager();

        private InstanceHolder() {
        }
    }

    /**
     * Returns null for an empty subUrl and uses a decoded default for an empty base. A subUrl with
     * a decoded prefix is returned as is. A base with another decoded prefix is joined without a
     * prefix. Otherwise isHttp picks one of two decoded prefixes to put before base, and a base
     * equal to subUrl is first replaced by a decoded constant.
     */
    public static String joinUrl(String base, String subUrl, boolean isHttp) {
        if (TextUtils.isEmpty(subUrl)) {
            return null;
        }
        if (TextUtils.isEmpty(base)) {
            base = StringDecoder2.timer(new byte[] {}, 28);
        }
        if (subUrl.startsWith(StringDecoder.configMap(new byte[] {}, 220))) {
            return subUrl;
        }
        StringBuilder builder;
        if (base.startsWith(StringDecoder2.timer(new byte[] {}, 196))) {
            builder = new StringBuilder();
        } else {
            if (base.equals(subUrl)) {
                base = StringDecoder.configMap(new byte[] {}, 92);
            }
            if (isHttp) {
                builder = new StringBuilder(StringDecoder.configMap(new byte[] {}, 37));
            } else {
                builder = new StringBuilder(StringDecoder.configMap(new byte[] {}, 162));
            }
        }
        builder.append(base).append(subUrl);
        return builder.toString();
    }

    /**
     * Both values default to -1, and the update happens only when both are non-negative; note that
     * they are passed to update in reverse read order.
     */
    private static void updateReportConfig(JSONObject object) {
        int first = object.optInt(StringDecoder.configMap(new byte[] {}, 122), -1);
        int second = object.optInt(StringDecoder2.timer(new byte[] {}, 247), -1);
        if (first >= 0 && second >= 0) {
            com.vivo.mobilead.antifraud.report.config.ReportConfig.getInstance().update(second, first);
        }
    }

    /**
     * Holds the providers, send options and reply callback for one kind of request; result and
     * signature are overwritten from the providers on each execute.
     */
    public static class Config {
        /**
         * Text sent as the request body; set from tokenProvider at the start of each task run.
         */
        private String result;
        /**
         * App id passed as the first argument of RequestConfig.create.
         */
        private String signature;
        private TokenProvider tokenProvider;
        private AppIdProvider appIdProvider;
        public boolean syncMode;
        public int priority;
        public ResponseCallback<?> callback;
        private String extraData;

        public Config() {
        }

        public Config(
                TokenProvider tokenProvider,
                AppIdProvider appIdProvider,
                boolean syncMode,
                int priority,
                ResponseCallback<?> callback,
                String extraData) {
            this.result = null;
            this.signature = null;
            this.appIdProvider = null;
            this.callback = null;
            this.tokenProvider = tokenProvider;
            this.appIdProvider = appIdProvider;
            this.syncMode = true;
            this.priority = 1;
            this.callback = callback;
            this.extraData = extraData;
        }

        /**
         * Submits nothing when requests are disabled; otherwise the syncMode argument and the
         * priority field configure the PriorityTask.
         */
        private void executeTask(boolean syncMode) {
            if (VivoAntiFraud.option.isRequestEnabled()) {
                new com.vivo.mobilead.antifraud.environment.PriorityTask(syncMode, priority, false, 0L, false) {
                    @Override
                    public final void run() {
                        try {
                            if (Config.this.tokenProvider != null) {
                                Config.this.result = Config.this.tokenProvider.getDeviceInfo();
                            }
                            if (Config.this.appIdProvider != null) {
                                Config.this.signature = Config.this.appIdProvider.getAppId();
                            }
                            com.vivo.mobilead.antifraud.network.RequestConfig request = com.vivo.mobilead.antifraud.network.RequestConfig
                                    .create(
                                            Config.this.signature,
                                            VivoAntiFraud.option.getServerAddress(),
                                            VivoAntiFraud.option.getServerTimeout()
                                    );
                            boolean isGzip = Config.this.result.contains(StringDecoder2.timer(new byte[] {}, 57));
                            new com.vivo.mobilead.antifraud.network.HttpClient().with(request)
                                    .send(
                                            Config.this.result.getBytes(StringDecoder2.timer(new byte[] {}, 171)),
                                            isGzip, null, Config.this.callback
                                    );
                        } catch (Exception e) {
                        }
                    }
                }.submit();
            }
        }

        /**
         * Runs with the stored syncMode field.
         */
        public final void execute() {
            executeTask(syncMode);
        }


        /**
         * Supplies the request payload text.
         */
        public static interface TokenProvider {
            String getDeviceInfo();
        }

        /**
         * Supplies the app id used to build the RequestConfig.
         */
        public static interface AppIdProvider {
            String getAppId();
        }

        private static String buildType = "release";

        private static String basePackage = "com.vivo.mobilead.antifraud";

        private static int cacheVersion = -1;

        private static boolean debugEnabled = false;

        private static String cachedId = "";

        private static String cachedToken = "";

        private static boolean forceRefresh = false;

    }

    /**
     * Runs on a new thread so the caller never blocks. When z is true, the stored local id and the
     * probe props are cleared before the request is sent. AppContextHolder.serverId is not cleared
     * here, so getDeviceId can still return the old id.
     */
    public final void requestDeviceId(
            final VivoAntiFraud.IDeviceIdCallback callback,
            final boolean z) {
        new Thread(
                new Runnable() {
                    @Override
                    public final void run() {
                        if (z) {
                            DeviceIdStore.getInstance().clearLocalData();
                            ProbeModel.resetProps();
                        }
                        DeviceIdManager.this.config.execute();
                    }
                }
        ).start();
    }

    /**
     * The data object key and the id key are hex-decoded from decoded constants. Returns false
     * only when the object is missing, the id is empty or reading throws. After a non-empty id is
     * read it returns true, even if storing or the callback throws.
     */
    public final boolean parseResponse(JSONObject jSONObject) {
        String str;
        try {
            JSONObject json;
            json = jSONObject.getJSONObject(StringUtils2.decodeHexString(StringDecoder.configMap(new byte[] {}, 235)));
            str = json.optString(StringUtils2.decodeHexString(StringDecoder2.timer(new byte[] {}, 109)));
            int i = json.optInt(StringDecoder2.timer(new byte[] {}, 42), -1);
            int n = json.optInt(StringDecoder.configMap(new byte[] {}, 51), -1);
            // Same rule as updateReportConfig: both values must be non-negative, and they are
            // passed in reverse read order.
            if (i >= 0 && n >= 0) {
                com.vivo.mobilead.antifraud.report.config.ReportConfig.getInstance().update(n, i);
            }
            // The report config has already been updated by now, so it changes even when the reply
            // has no id.
            if (TextUtils.isEmpty(str)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        try {
            // The id is stored before the callback; AppContextHolder.serverId is set only when a
            // server-id callback is registered.
            DeviceIdStore.getInstance().persist(str);
            if (VivoAntiFraud.getServerIdCallback() != null) {
                AppContextHolder.serverId = str;
                VivoAntiFraud.getServerIdCallback().onSuccess(
                        new StringBuilder(StringDecoder2.timer(new byte[] {}, 235)).append(str).toString()
                );
            }
            // ThreadManager.releaseAll is called only on this success path.
            com.vivo.mobilead.antifraud.environment.ThreadManager.releaseAll();
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Synchronized so that concurrent callers see a consistent AppContextHolder.serverId. Each
     * return path puts its own decoded prefix constant before its value.
     */
    public final synchronized String getDeviceId() {
        if (!TextUtils.isEmpty(AppContextHolder.serverId)) {
            return new StringBuilder(StringDecoder2.timer(new byte[] {}, 133)).append(AppContextHolder.serverId).toString();
        }
        String localData = DeviceIdStore.getInstance().getNamedId();
        if (!TextUtils.isEmpty(localData)) {
            // Caching the stored id in serverId means later calls return from the first branch
            // without reading the store again.
            AppContextHolder.serverId = localData;
            return new StringBuilder(StringDecoder.configMap(new byte[] {}, 249)).append(AppContextHolder.serverId).toString();
        }
        // Cached info is not copied into serverId, so each call reads it again.
        localData = DeviceInfoCollector.getInstance().getCachedInfo();
        if (!TextUtils.isEmpty(localData)) {
            return new StringBuilder(StringDecoder2.timer(new byte[] {}, 8)).append(localData).toString();
        }
        VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
        // Without an option, the result is an encoded error report for an IllegalAccessException
        // with a hex-decoded message. If encoding fails, it falls back to Base64 of that message,
        // a decoded separator and the exception text.
        if (option == null) {
            localData = StringUtils2.decodeHexString(StringDecoder.configMap(new byte[] {}, 159));
            try {
                return new StringBuilder(StringDecoder.configMap(new byte[] {}, 104)).append(ListResolver.encode(
                        ErrorReporter.getInstance().buildErrorReport(new IllegalAccessException(localData)).getBytes()
                )).toString();
            } catch (Exception e) {
                return new StringBuilder(StringDecoder.configMap(new byte[] {}, 107)).append(
                        Base64.encodeToString((localData + StringDecoder.configMap(new byte[] {}, 118)
                                + e).getBytes(), Base64.DEFAULT)).toString();
            }
        }
        boolean isSdkInvoke = option.isSdkInvoke();
        // The flag is 1 for SDK invoke and 0 otherwise; unlike getDeviceInfo, the dialog bit is
        // never set here.
        localData = DeviceInfoCollector.getInstance()
                .collect(isSdkInvoke ? 1 : 0);
        if (!TextUtils.isEmpty(localData)) {
            try {
                return new StringBuilder(StringDecoder.configMap(new byte[] {}, 254)).append(ListResolver.encode(localData.getBytes())).toString();
            } catch (Exception e) {
                try {
                    return new StringBuilder(StringDecoder.configMap(new byte[] {}, 171)).append(ListResolver.encode(ErrorReporter.getInstance().buildErrorReport(e).getBytes()))
                            .toString();
                } catch (Exception e2) {
                    return new StringBuilder(StringDecoder2.timer(new byte[] {}, 221)).append(Base64.encodeToString(e2.toString().getBytes(), Base64.DEFAULT)).toString();
                }
            }
        }
        // Reached when the collected info is empty: it returns an encoded report of an
        // IllegalStateException, or Base64 of the IOException text if encoding fails.
        try {
            return new StringBuilder(StringDecoder2.timer(new byte[] {}, 129)).append(ListResolver.encode(
                    ErrorReporter.getInstance().buildErrorReport(new IllegalStateException()).getBytes())).toString();
        } catch (IOException e) {
            return new StringBuilder(StringDecoder2.timer(new byte[] {}, 95)).append(Base64.encodeToString(e.toString().getBytes(), Base64.DEFAULT)).toString();
        }
    }

    /**
     * Bit 1 marks SDK invoke and bit 2 marks the dialog, which counts as shown when there is no
     * probe. For example, SDK invoke with no probe gives 1|2 = 3, and no SDK invoke with a probe
     * that shows no dialog gives 0. VivoAntiFraud.option must be set before this is called.
     */
    public String getDeviceInfo() {
        ProbeModel probe = com.vivo.mobilead.antifraud.report.ProbeManager.getInstance().getProbeModel();
        boolean isShowDialog = probe == null || probe.isShowDialog();
        boolean isSdkInvoke = VivoAntiFraud.option.isSdkInvoke();
        int params = (isSdkInvoke ? 1 : 0) | (isShowDialog ? 2 : 0);
        return DeviceInfoCollector.getInstance().collect(params);
    }

    /**
     * Submits retryTask, which waits for environment readiness as described in its run and then
     * sends.
     */
    public final void cancelRetry() {
        retryTask.submit();
    }

    /**
     * Used as the config's app-id provider, so VivoAntiFraud.option must be set before any request
     * runs.
     */
    public String getAppId() {
        return VivoAntiFraud.option.getAppId();
    }
}
