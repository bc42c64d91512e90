/*
 * Network helpers that report the mobile network type, follow HTTP redirects by hand and test
 * connectivity. getNetworkType2 returns a numeric type string for a mobile connection. On API 29
 * and above, with its switch on, a reading of 13 is handed to resolveNetworkType. That method
 * reads the service state for the default data subscription, by reflection when an id exists, and
 * may replace the type with 10013. followRedirects reconnects up to a configured number of times,
 * copying the timeouts and request headers onto each new connection. It reports through
 * ReportDispatcher when the limit is hit or when at least one redirect happened.
 */
package com.qq.gdt.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportDispatcher;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * 网络工具
 */
public class NetworkUtil {

    /**
     * 根据服务状态修正网络类型
     *
     * @param context 上下文
     */
    private static int resolveNetworkType(Context context, int netTypeIndex) {
        // 需要读取手机状态权限
        if (GDTADManager.getInstance().getDeviceStatus().hasReadPhoneStatePermission()) {
            // Any failure in the lookup, reflection included, is caught, and the incoming
            // netTypeIndex is returned unchanged; without the phone-state permission the lookup is
            // skipped.
            try {
                TelephonyManager systemService = (TelephonyManager)context.getSystemService(StringDecoder.decode(new byte[]{}, 98));
                // 服务信息
                ServiceState serviceState = null;
                // An id of -1 means no data subscription is known, which is always the case below
                // API 24, so the plain getServiceState() path is taken.
                int id = getDataSubscriptionId();
                if (id != -1) {
                    try {
                        // getDeclaredMethod finds only a method declared on TelephonyManager
                        // itself that takes one int subscription id.
                        Method method = TelephonyManager.class.getDeclaredMethod(StringDecoder2.decode(new byte[]{}, 222), int.class);
                        method.setAccessible(true);
                        serviceState = (ServiceState) method.invoke(systemService, id);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    // Falls back to the default service state when the reflective call throws or
                    // returns null.
                    if (serviceState == null) {
                        serviceState = systemService.getServiceState();
                    }
                } else {
                    serviceState = systemService.getServiceState();
                }
                // A match in the service state's text turns the type into 10013; otherwise a value
                // such as 13 is returned as is.
                if (serviceState != null && isSpecialServiceState(serviceState.toString())) {
                    netTypeIndex = 10013;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return netTypeIndex;
    }

    /**
     * 获取网络类型
     *
     * @return  结果
     */
    public static String getNetworkType2() {
        // Stays null when there is no active network, when the network is not mobile, or when any
        // exception is thrown.
        String rtn = null;
        Context context = GDTADManager.getInstance().getAppContext();
        try {
            int networkType;
            ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(StringDecoder.decode(new byte[]{}, 204));
            NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
            // Type 0 is ConnectivityManager.TYPE_MOBILE, so Wi-Fi and other networks leave the
            // result null.
            if (activeNetInfo != null && activeNetInfo.getType() == 0) {
                networkType = ((TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 203)))
                            .getNetworkType();
                // A TelephonyManager reading of 0 (NETWORK_TYPE_UNKNOWN) falls back to the
                // NetworkInfo subtype.
                networkType = networkType == 0 ? activeNetInfo.getSubtype() : networkType;
                // 13 is NETWORK_TYPE_LTE. Example: LTE on API 30 with the switch at its default of
                // 1 and a matching service state gives "10013", while the same LTE reading on API
                // 28 gives "13".
                if (networkType == 13 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                            && GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 138), 1) == 1) {
                    rtn = String.valueOf(resolveNetworkType(context, networkType));
                } else {
                    rtn = "" + networkType;
                }
            }
        } catch (Exception e) {
        }
        return rtn;
    }

    /**
     * 处理重定向
     *
     * @param connection HttpURLConnection
     * @return  转换后的HttpURLConnection
     * @throws IOException  IO异常
     */
    public static HttpURLConnection followRedirects(HttpURLConnection connection) throws IOException {
        // 防止Connection为空
        if (connection != null) {
            // 重定向次数
            int redirectTime = GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[]{}, 147), 3);
            // 连接超时
            int connectTimeout = connection.getConnectTimeout();
            // 读取超时
            int readTimeout = connection.getReadTimeout();
            // 请求属性
            Map<String, List<String>> properties = connection.getRequestProperties();
            // i is kept outside the loop so that, after it ends, i equals redirectTime only when
            // every attempt was a redirect. The timeouts and headers were captured before the
            // first connect because getRequestProperties throws IllegalStateException once a
            // connection is connected.
            int i = 0;
            HttpURLConnection newConnection = connection;
            for (i = 0; i < redirectTime; i++) {
                // connect() does nothing on a connection that is already connected, so a caller
                // may pass in either state.
                newConnection.connect();
                int responseCode;
                try {
                    // 响应码
                    responseCode = newConnection.getResponseCode();
                } catch (IndexOutOfBoundsException e) {
                    // The IndexOutOfBoundsException is rethrown as IOException so that it leaves
                    // through the method's declared throws clause.
                    throw new IOException(e.getMessage());
                }
                if (!isRedirectCode(responseCode)) {
                    break;
                }
                // The header value is resolved against the current URL when the next connection is
                // built, so relative locations work.
                String homeUrl = newConnection.getHeaderField(StringDecoder2.decode(new byte[]{}, 77));
                // The previous connection is released before the next one is opened.
                newConnection.disconnect();
                newConnection = (HttpURLConnection) (new URL(newConnection.getURL(), homeUrl)).openConnection();
                // A freshly opened connection starts with default timeouts, so the original values
                // are copied onto it.
                newConnection.setConnectTimeout(connectTimeout);
                newConnection.setReadTimeout(readTimeout);
                // add request properties
                if (properties != null) {
                    for (Map.Entry<String, List<String>> entry : properties.entrySet()) {
                        // key
                        String key = entry.getKey();
                        // 值List
                        List<String> value = entry.getValue();
                        // Each value is added separately so a multi-valued header keeps all its
                        // values; null or empty lists are skipped.
                        if (value != null && !value.isEmpty()) {
                            for (String v : value) {
                                newConnection.addRequestProperty(key, v);
                            }
                        }
                    }
                }
            }
            // With the default limit of 3: responses 302, 302, 200 break the loop at i = 2 and the
            // third connection is returned. Three redirects in a row make i = 3, report 100322 and
            // throw, leaving the last target opened but never connected. A limit of 0 also throws
            // at once, while a negative limit returns the original connection without connecting
            // it.
            if (i == redirectTime) {
                ReportDispatcher.report(100322, null, redirectTime);
                throw new IOException(StringDecoder.decode(new byte[]{}, 202) + redirectTime + StringDecoder.decode(new byte[]{}, 35) + newConnection.getURL());
            } else if (i > 0) {
                ReportParams params = new ReportParams();
                // The report pairs the starting URL with the final URL and carries the redirect
                // count i.
                params.put(StringDecoder2.decode(new byte[]{}, 98), connection.getURL().toString());
                params.put(StringDecoder2.decode(new byte[]{}, 121), newConnection.getURL().toString());
                ReportDispatcher.report(100342, null, i, params);
            }
            // When no redirect happened, newConnection is the caller's own object, so the same
            // connection comes back, now connected.
            connection = newConnection;
        }
        return connection;
    }

    /**
     * 判断重定向码
     *
     * @param status    状态码
     * @return  布尔
     */
    public static boolean isRedirectCode(int status) {
        // Only these three codes count as redirects; any other status, 307 and 308 included, ends
        // the loop in followRedirects as a final response.
        return status == 302 // Found
                    || status == 301 // Moved Permanently
                    || status == 303; // See Other
    }

    /**
     * Returns false for a null context, a missing service, no active network or any throwable; a
     * true result needs both isConnected() and the CONNECTED state.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean bool = false;
        if (context != null) {
            // 连接管理器
            ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(StringDecoder.decode(new byte[]{}, 56));
            if (cm != null) {
                try {
                    // 网络信息
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        bool = true;
                    }
                } catch (Throwable th) {
                }
            }
        }
        return bool;
    }

    /**
     * 判断特殊状态
     *
     * @param serviceState  服务状态
     * @return  布尔
     */
    private static boolean isSpecialServiceState(String serviceState) {
        // A null or empty text never matches; a match on either of the two substrings is enough.
        return !TextUtils.isEmpty(serviceState)
                    && (serviceState.contains(StringDecoder.decode(new byte[]{}, 234))
                    || serviceState.contains(StringDecoder2.decode(new byte[]{}, 181)));
    }

    /**
     * 获取默认数据卡订阅ID
     *
     * @return ID信息
     */
    private static int getDataSubscriptionId() {
        // 结果编号
        int id = -1;
        // getDefaultDataSubscriptionId exists from API 24 (N); on earlier releases the id stays
        // -1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            id = SubscriptionManager.getDefaultDataSubscriptionId();
        }
        return id;
    }
}
