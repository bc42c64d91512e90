/*
 * Checks whether the device has working internet access by requesting a probe URL and matching the
 * response body against patterns, and remembers the outcome together with an identity of the
 * network it ran on. Two lazily created singletons differ only in type: type 1 probes only over a
 * connected Wi-Fi network and refuses mobile, while type 2 probes without checking the network
 * type. isOnline and ensureProbed start probeAsync, which runs the probe on a worker thread when
 * called from the main looper and inline otherwise, then publishes state and networkId under lock
 * and wakes waiters. probeWithRedirects drives connection attempts, readProbeResponse classifies
 * each response, and handleRedirect signals a followed redirect by throwing RedirectException so
 * the loop reconnects.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.threading.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class NetworkProbe {

    public static final String TAG_PROBE = StringDecoder2.decode(new byte[]{}, 6);
    private static final String TAG_CONNECT = StringDecoder2.decode(new byte[]{}, 31);
    private static final String TAG_REDIRECT = StringDecoder2.decode(new byte[]{}, 169);

    public static final int TYPE_DEFAULT = 0;

    private static final int CONNECT_TIMEOUT_MS = 6000;
    /**
     * Upper bound on redirects followed per probe; once reached, handleRedirect returns without
     * throwing and readProbeResponse reports failure.
     */
    public static final int MAX_REDIRECTS = 7;
    /**
     * Compared against probeCount, which redirects also increment, so two redirects followed by
     * one timeout already reach 3 and end the probe as failed.
     */
    private static final int MAX_RETRIES = 3;
    private static final int MAX_PROBE_COUNT = 6;

    /**
     * INIT holds only until the first probe starts; RUNNING marks a probe in flight; FAILED and
     * SUCCESS are the final outcomes isOnline waits for.
     */
    private static final int STATE_INIT = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_SUCCESS = 3;

    private static NetworkProbe sPrimaryInstance;
    private static NetworkProbe sSecondaryInstance;
    /**
     * A 200 or 204 response counts as success only if its body contains a case-insensitive match
     * for one of these patterns.
     */
    private static final String[] sPortalPatterns = {};

    /**
     * Monitor guarding the joint update of state and networkId and the timed wait in isOnline.
     */
    private final Object lock = new Object();

    /**
     * 网络探测地址
     */
    public String portalUrl = null;

    /**
     * 网络探测结果
     */
    private volatile int state = STATE_INIT;

    /**
     * Identity of the network the last finished probe saw, from resolveNetworkId; isOnline
     * re-probes whenever the current identity differs.
     */
    private String networkId = null;

    /**
     * 网络连接类型
     * 1: 仅在 Wifi 连接时探测
     * 2: 不检查当前网络类型，直接探测
     */
    private int type;

    /**
     * Lazily creates the type 1 instance under the class lock.
     */
    public static NetworkProbe getPrimaryInstance() {
        if (sPrimaryInstance == null) {
            synchronized (NetworkProbe.class) {
                if (sPrimaryInstance == null) {
                    sPrimaryInstance = new NetworkProbe(1);
                }
            }
        }
        return sPrimaryInstance;
    }

    /**
     * Lazily creates the type 2 instance under the class lock.
     */
    public static NetworkProbe getSecondaryInstance() {
        if (sSecondaryInstance == null) {
            synchronized (NetworkProbe.class) {
                if (sSecondaryInstance == null) {
                    sSecondaryInstance = new NetworkProbe(2);
                }
            }
        }
        return sSecondaryInstance;
    }

    /**
     * NetworkProbe 构造
     * <p>
     * 读取系统属性，若其值与预期值不同则使用固定的 portalUrl
     *
     * @param type 网络类型
     */
    private NetworkProbe(int type) {
        this.type = type;
        // getSystemProperty falls back to the given default when the lookup throws or yields an
        // empty value.
        String systemProperty = NetworkProbe.getSystemProperty(StringDecoder.decode(new byte[]{}, 129), StringDecoder2.decode(new byte[]{}, 120));
        // When the property matches, portalUrl stays null and checkNetworkAndProbe derives it
        // later from ConfigStore.
        if (!systemProperty.equals(StringDecoder.decode(new byte[]{}, 191))) {
            portalUrl = StringDecoder2.decode(new byte[]{}, 110);
        }
    }

    /**
     * 尚未探测时触发网络可用性检测
     *
     * @param context 上下文
     */
    public void ensureProbed(final Context context) {
        // Only the first call probes; later results are refreshed through isOnline, not here.
        if (state == STATE_INIT) {
            probeAsync(context);
        }
    }

    /**
     * 同步探测网络是否可用，最多等待 5 秒
     */
    public boolean isOnline(Context context) {
        // Before DownloadManager is initialized the answer is false and no probe is started.
        boolean isInit = DownloadManager.getInstance().isInit();
        if (!isInit) {
            return false;
        }

        String netId = resolveNetworkId(context);
        // A cached success on the same network returns at once; no recorded network, a changed
        // network or a non-success result all trigger a new probe.
        if (networkId == null || !networkId.equals(netId) || state != STATE_SUCCESS) {
            // When probeAsync ran inline (caller not on the main looper), state is already final
            // and the wait below is skipped; from the main looper it waits up to 5000 ms for
            // notifyAll, and a timeout leaves state RUNNING so the method returns false.
            probeAsync(context);
            synchronized (lock) {
                if (!(state == STATE_FAILED || state == STATE_SUCCESS)) {
                    try {
                        lock.wait(5000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return state == STATE_SUCCESS;
    }

    /**
     * 执行实际的网络探测，由 probeAsync 中的任务调用
     */
    private static boolean canConnect(NetworkProbe probe, Context context, int type) {
        return probe.checkNetworkAndProbe(context, type);
    }

    private boolean checkNetworkAndProbe(Context context, int type) {
        // Builds portalUrl once by placing a stored value between two fixed pieces; with no stored
        // value it becomes an empty string, which is not null and so is never rebuilt, making
        // every later probe return false.
        if (portalUrl == null) {
            String bssId = ConfigStore.getInstance().getString(StringDecoder.decode(new byte[]{}, 201), null);
            if (bssId == null) {
                portalUrl = "";
            } else {
                portalUrl = StringDecoder.decode(new byte[]{}, 41) + bssId + StringDecoder2.decode(new byte[]{}, 56);
            }
        }

        if (TextUtils.isEmpty(portalUrl)) {
            return false;
        }

        // Type 2 skips all network type checks.
        if (type == 2) {
            return probeWithRedirects(type);
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 39));
        NetworkInfo info = cm.getActiveNetworkInfo();
        // For other types an active mobile network fails without any request; only a connected
        // Wi-Fi network is probed, and no active network also fails.
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return false;
        }

        if (info != null && info.getState() == NetworkInfo.State.CONNECTED && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return probeWithRedirects(type);
        }
        return false;
    }

    public void probeAsync(Context context) {
        boolean isInit = DownloadManager.getInstance().isInit();
        if (!isInit) {
            return;
        }
        // A probe already in flight is not duplicated; the caller relies on the running probe's
        // notifyAll.
        if (state == STATE_RUNNING) {
            VLog.i(StringDecoder.decode(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 68) + type);
            return;
        }
        // Set before the work starts so an isOnline caller waits instead of reading the previous
        // final state.
        state = STATE_RUNNING;
        Runnable probeRunnable = new Runnable() {
            @Override
            public void run() {
                boolean connected = canConnect(NetworkProbe.this, context, type);
                synchronized (lock) {
                    // state and networkId change together under lock so a woken waiter sees a
                    // matching pair; networkId is read after the probe, so it reflects the network
                    // at completion.
                    state = connected ? STATE_SUCCESS : STATE_FAILED;
                    networkId = resolveNetworkId(context);
                    VLog.i(StringDecoder.decode(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 159) + networkId + StringDecoder.decode(new byte[]{}, 46) + state);
                    lock.notifyAll();
                }
            }
        };
        String tag = StringDecoder.decode(new byte[]{}, 126);
        Looper currLoop = Looper.myLooper();
        Looper mainLoop = Looper.getMainLooper();
        // Android forbids network I/O on the main thread, so from the main looper the probe is
        // posted to ThreadManager; any other thread runs it inline and blocks for the whole probe.
        if (currLoop == mainLoop) {
            ThreadManager.getInstance().post2(probeRunnable, tag);
        } else {
            // 直接在当前线程执行
            probeRunnable.run();
        }
    }

    /**
     * Looks up a class by name and invokes its static get(String) by reflection; any Throwable, a
     * null or an empty value yields defaultValue.
     */
    private static String getSystemProperty(String name, String defaultValue) {
        String value;
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, 128));
            Method get = clazz.getMethod(StringDecoder2.decode(new byte[]{}, 226), String.class);
            value = (String) get.invoke(null, name);
        } catch (Throwable e) {
            e.printStackTrace();
            value = null;
        }
        return (value == null || value.length() == 0) ? defaultValue : value;
    }

    /**
     * Returns the digits found in the first six characters of the SIM operator code, skipping
     * leading non-digits and stopping at the first non-digit after a digit: "1234567" gives
     * "123456" and "ab123c" gives "123". Gives "0" without a telephony service, for codes shorter
     * than five characters or on an inner error, and null for a null context or an outer error.
     */
    private String getSimOperatorPrefix(Context context) {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 83));
            if (telephonyManager == null) {
                return String.valueOf(0);
            }
            String operator = telephonyManager.getSimOperator();
            if (operator == null || operator.length() < 5) {
                return String.valueOf(0);
            }
            StringBuilder sb = new StringBuilder();
            try {
                int counter = operator.length();
                if (counter > 6) {
                    counter = 6;
                }
                for (int i = 0; i < counter; i++) {
                    if (!Character.isDigit(operator.charAt(i))) {
                        if (sb.length() > 0) {
                            break;
                        }
                    } else {
                        sb.append(operator.charAt(i));
                    }
                }
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return String.valueOf(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Prefers the Wi-Fi SSID and falls back to the SIM operator digits when not on Wi-Fi or the
     * SSID is empty, so joining another Wi-Fi or moving to cellular changes the identity.
     */
    private String resolveNetworkId(Context context) {
        String networkId = getWifiSsid(context);
        if (TextUtils.isEmpty(networkId)) {
            networkId = getSimOperatorPrefix(context);
        }
        return networkId;
    }

    /**
     * Yields an SSID only while the active network is Wi-Fi; every other case, including any
     * exception, yields null.
     */
    private String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 164));
            if (cm == null) {
                return null;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null) {
                return null;
            }
            if (ConnectivityManager.TYPE_WIFI == info.getType()) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, 129));
                if (wifiManager == null) {
                    return null;
                }
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo == null) {
                    return null;
                }
                return wifiInfo.getSSID();
            } else {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Loops at most 10 times; redirects and socket timeouts each increment probeCount, timeouts
     * end the probe after MAX_RETRIES, and any other exception ends it with probeSucc still false.
     */
    private boolean probeWithRedirects(int type) {
        boolean probeSucc = false;
        int probeCount = 0;
        boolean probeFinish = false;
        RedirectState redirectState = new RedirectState();
        // originalUrl never changes during the probe; handleRedirect resolves relative Location
        // headers against it, not against currentUrl.
        redirectState.currentUrl = portalUrl;
        redirectState.originalUrl = portalUrl;

        while (!probeFinish && probeCount < 10) {
            HttpURLConnection connection = null;
            try {
                connection = openConnection(redirectState.currentUrl, type);
                // A null connection from the factory fails the probe immediately, without
                // retrying.
                if (connection == null) {
                    return false;
                }
                probeSucc = readProbeResponse(redirectState, connection);
                // Any fully read response ends the loop, whether it counted as success or not.
                probeFinish = true;
            } catch (RedirectException e) {
                // RedirectException extends Throwable, not Exception, so only this handler catches
                // it and the generic handler below cannot swallow a redirect.
                VLog.i(StringDecoder.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 202) + probeCount);
                probeCount++;
            } catch (SocketTimeoutException e) {
                VLog.i(StringDecoder2.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 80) + probeCount);
                probeCount++;
                if (probeCount >= MAX_RETRIES) {
                    probeFinish = true;
                    probeSucc = false;
                }

            } catch (Exception e) {
                String msg = StringDecoder2.decode(new byte[]{}, 251) + e;
                VLog.i(StringDecoder2.decode(new byte[]{}, 69), msg);
                probeFinish = true;
                e.printStackTrace();
            } finally {
                // Each attempt's connection is released before the next one opens, including after
                // a redirect.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        String msg = StringDecoder.decode(new byte[]{}, 172) + probeSucc + StringDecoder2.decode(new byte[]{}, 76) + this.type;
        VLog.i(StringDecoder.decode(new byte[]{}, 8), msg);
        return probeSucc;
    }

    /**
     * Both timeouts are 6 s, so one attempt can block for up to 6 s connecting plus 6 s per
     * stalled read.
     */
    private HttpURLConnection openConnection(String url, int type) throws IOException {
        URL urlObj = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) ConnectionFactory.getInstance().openConnection(urlObj, null, type);
        if (connection == null) {
            return null;
        }
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(CONNECT_TIMEOUT_MS);
        connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 3));
        connection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 141), StringDecoder2.decode(new byte[]{}, 55));
        connection.setDoOutput(true);
        connection.setDoInput(true);
        return connection;
    }

    /**
     * 读取探测响应
     *
     * @throws RedirectException 需要按重定向地址重新探测
     */
    private boolean readProbeResponse(RedirectState redirectState, HttpURLConnection connection) throws RedirectException, SocketTimeoutException {
        boolean probeSucc = false;
        InputStream in = null;
        BufferedReader reader = null;
        try {
            try {
                // getResponseCode sends the request; a timeout here reaches the retry handling in
                // probeWithRedirects.
                int code = connection.getResponseCode();
                VLog.d(StringDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 237) + code);
                // Lines are concatenated without separators, so patterns run against the body as a
                // single line; an empty body, typical of 204, never counts as success.
                if (code == HttpURLConnection.HTTP_NO_CONTENT || code == HttpURLConnection.HTTP_OK) {
                    in = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(in, StringDecoder2.decode(new byte[]{}, 216)));
                    StringBuilder sBuffer = new StringBuilder();
                    String aboveLine;
                    while ((aboveLine = reader.readLine()) != null) {
                        sBuffer.append(aboveLine);
                    }
                    String content = sBuffer.toString();
                    VLog.d(StringDecoder.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 27) + content);
                    if (!TextUtils.isEmpty(content)) {
                        String[] patterns = sPortalPatterns;
                        int patternCount = patterns.length;

                        for (int index = 0; index < patternCount; ++index) {
                            String pattern = patterns[index];
                            Matcher matcher = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(content);
                            if (matcher.find()) {
                                VLog.d(StringDecoder.decode(new byte[]{}, 216), StringDecoder2.decode(new byte[]{}, 19) + matcher.group());
                                probeSucc = true;
                                break;
                            }
                        }
                    }
                } else if (code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP
                        || code == HttpURLConnection.HTTP_SEE_OTHER || code == 307) {
                    // handleRedirect throws when it follows the redirect; if it returns instead
                    // (limit reached, no Location, bad URI), the result is false. Any other status
                    // code also gives false.
                    handleRedirect(redirectState, connection, code);
                }
                boolean result = probeSucc;
                return result;
            } catch (SSLPeerUnverifiedException e) {
                // SSL 对端校验失败时仍视为探测成功
                VLog.i(StringDecoder.decode(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 159) + e);
                probeSucc = true;
                return true;
            } catch (SocketTimeoutException e) {
                // 超时交给调用方重试
                throw e;
            } catch (IOException e) {
                // Other I/O errors give false, which probeWithRedirects treats as a finished
                // probe, not as a retry.
                VLog.i(StringDecoder.decode(new byte[]{}, 213), StringDecoder2.decode(new byte[]{}, 76) + e);
                e.printStackTrace();
                return false;
            }
        } finally {
            // Closing the reader would also close the stream; each close is separately guarded, so
            // closing twice is harmless.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 处理重定向响应，需要重新打开连接
     *
     * @throws RedirectException 重定向异常
     */
    private void handleRedirect(RedirectState redirectState, HttpURLConnection connection, int code) throws RedirectException {
        String msg = StringDecoder.decode(new byte[]{}, 186) + code;
        VLog.i(StringDecoder2.decode(new byte[]{}, 176), msg);
        // At the limit the redirect is not followed; readProbeResponse then returns false.
        if (redirectState.redirectCount >= MAX_REDIRECTS) {
            return;
        }

        String location = connection.getHeaderField(StringDecoder.decode(new byte[]{}, 113));
        if (TextUtils.isEmpty(location)) {
            return;
        }

        String logMsg = StringDecoder2.decode(new byte[]{}, 48) + location;
        VLog.d(StringDecoder.decode(new byte[]{}, 138), logMsg);
        try {
            // An absolute Location is kept as is, while a path-only Location takes the scheme and
            // host of originalUrl.
            URI absoluteURI = new URI(redirectState.originalUrl);
            URI relativeURI = new URI(location);
            location = absoluteURI.resolve(relativeURI).toString();
        } catch (URISyntaxException e) {
            // An unparsable Location or original URL is logged and the redirect dropped, so the
            // probe fails.
            String errMsg = StringDecoder.decode(new byte[]{}, 124) + location + StringDecoder2.decode(new byte[]{}, 106) + redirectState.originalUrl;
            VLog.d(StringDecoder.decode(new byte[]{}, 99), errMsg);
            return;
        }
        // The counter and target are updated before throwing so the next loop iteration connects
        // to the new URL.
        redirectState.redirectCount++;
        redirectState.currentUrl = location;
        throw new RedirectException();
    }

    /**
     * Per-probe redirect bookkeeping created and owned by a single probeWithRedirects call, never
     * shared between threads.
     */
    public static class RedirectState {
        public String originalUrl;
        public String currentUrl;
        public int redirectCount;

        private RedirectState() {
        }
    }

    /**
     * Control-flow signal that a redirect was accepted; it carries no data, because the new target
     * is already stored in RedirectState.
     */
    public static class RedirectException extends Throwable {
        private RedirectException() {
        }
    }

}
