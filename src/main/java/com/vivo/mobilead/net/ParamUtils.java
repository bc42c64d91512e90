/*
 * Builds request data for ad network calls: one path appends encoded key/value pairs to a URL,
 * another fills a map with device, app and SDK values, and a third copies a chosen subset of keys
 * out of a map. fillParams loops over a map and hands each entry to appendAll. appendAll may split
 * a value, append its first piece through appendPair and feed the rest back into fillParams via
 * parseQuery, so the two methods recurse until no value splits. addDeviceInfo reads the
 * AdManager2, AppInfo2, DeviceInfoProvider and AppManager singletons and writes only into the
 * caller's map.
 */
package com.vivo.mobilead.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.manager.AppManager;
import com.vivo.mobilead.util.AppInfo2;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.DeviceInfoProvider;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ParamUtils {
    /**
     * Shared array that getKeys returns as is; it starts empty, so filterKeys called with it
     * yields an empty map.
     */
    private static String[] keys = { };

    public ParamUtils() {
    }

    /**
     * 将参数拼接到url后
     * @param url 地址
     * @param params 参数
     * @return 拼接后的地址
     */
    public static String fillParams(String url, Map<String, String> params) {
        // A null url or null map returns the url untouched and skips the final rewrite.
        if (url == null || params == null) {
            return url;
        }
        String key;
        String value;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            key = entry.getKey();
            value = entry.getValue();
            // Entries with a null key are skipped; any other entry may grow url by one or more
            // pairs.
            if (key != null) {
                url = appendAll(url, key, value);
            }
        }
        // After all pairs are appended, a fixed marker is checked; when it is absent, only the
        // first match of another fixed string is replaced, and replaceFirst reads that string as a
        // regex.
        if (url.contains(StringDecoder2.decode(new byte[]{},57))) {
            return url;
        } else {
            url = url.replaceFirst(StringDecoder2.decode(new byte[]{},215), StringDecoder.decode(new byte[]{},26));
            return url;
        }
    }

    /**
     * Appends a separator, the encoded key, a second separator and the encoded value to the end of
     * url, without checking what url already ends with.
     */
    private static String appendPair(String url, String key, String value) {
        if (key == null) {
            return url;
        } else {
            try {
                // If encoding throws, the stack trace is printed and the raw key is used.
                key = URLEncoder.encode(key, StringDecoder.decode(new byte[]{},138));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null value is not encoded and is written as the text null by string concatenation.
            if (value != null) {
                try {
                    value = URLEncoder.encode(value, StringDecoder2.decode(new byte[]{},244));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            url = url + StringDecoder2.decode(new byte[]{},33) + key + StringDecoder.decode(new byte[]{},118) + value;
            return url;
        }
    }

    /**
     * A null or empty key returns url unchanged; otherwise the value decides whether one pair or
     * several are appended.
     */
    public static String appendAll(String url, String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            String[] paramArray = null;
            // Null or blank values are never split and go straight to appendPair.
            if (value != null && value.trim().length() > 0) {
                paramArray = value.split(StringDecoder2.decode(new byte[]{},159));
            }
            if (paramArray != null && paramArray.length > 1) {
                // Skips the first piece plus one character; for an 8-character value whose first
                // piece has 2 characters, queryParams is the last 5 characters.
                String queryParams = value.substring(paramArray[0].length() + 1);
                url = appendPair(url, key, paramArray[0]);
                // The first piece goes under key, then the rest is parsed into pairs and appended
                // through fillParams, so nested values recurse and the marker check in fillParams
                // runs again.
                return fillParams(url, parseQuery(queryParams));
            } else {
                return appendPair(url, key, value);
            }

        } else {
            return url;
        }
    }

    private static Map<String, String> parseQuery(String query) {
        // Each regex match adds group 1 as key and group 2 as value; a later match with the same
        // key replaces the earlier one, and a null or blank query returns an empty map.
        Map<String, String> params = new HashMap();
        if (query != null && query.trim().length() > 0) {
            Pattern p = Pattern.compile(StringDecoder.decode(new byte[]{},179));
            Matcher matcher = p.matcher(query);

            while (matcher.find()) {
                params.put(matcher.group(1), matcher.group(2));
            }
        }

        return params;
    }

    /**
     * A null map returns at once. Values are written in order inside one try block, so an
     * exception stops the remaining puts but keeps those already written.
     */
    public static void addDeviceInfo(Map<String, String> bodyParams) {
        if (bodyParams == null) {
            return;
        }
        try {
            bodyParams.put(StringDecoder.decode(new byte[]{},211), urlEncode(Build.VERSION.RELEASE));
            bodyParams.put(StringDecoder2.decode(new byte[]{},33), urlEncode(Build.VERSION.SDK_INT + ""));
            bodyParams.put(StringDecoder.decode(new byte[]{},93), urlEncode(Build.MANUFACTURER + ""));
            bodyParams.put(StringDecoder2.decode(new byte[]{},124), urlEncode(System.currentTimeMillis() + ""));
            // Some values, like this one, are stored without urlEncode and go into the map as
            // returned.
            bodyParams.put(StringDecoder.decode(new byte[]{},12), SystemUtils.getProductName());


            // Screen, model, density, network, operator, package and identifier values need a
            // Context, so all of them are skipped when AdManager2 has none.
            Context context = AdManager2.getInstance().getContext();
            if (context != null) {
                bodyParams.put(StringDecoder.decode(new byte[]{},33), urlEncode(DeviceInfoProvider.getInstance(context).getScreenWidth() + ""));
                bodyParams.put(StringDecoder.decode(new byte[]{},177), urlEncode(DeviceInfoProvider.getInstance(context).getScreenHeight() + ""));
                bodyParams.put(StringDecoder.decode(new byte[]{},227), urlEncode(DeviceInfoProvider.getInstance(context).getModel()));
                bodyParams.put(StringDecoder.decode(new byte[]{},186), DeviceInfoProvider.getInstance(context).getDensity() + "");
                bodyParams.put(StringDecoder.decode(new byte[]{},208), DeviceInfoProvider.getInstance(context).getNetworkType() + "");
                int sdkVersionCode = AppInfo2.getInstance().getSdkVersionCode();
                bodyParams.put(StringDecoder2.decode(new byte[]{},88), urlEncode(sdkVersionCode + ""));
                bodyParams.put(StringDecoder2.decode(new byte[]{},114), urlEncode(DeviceInfoProvider.getInstance(context).getOperator()));
                bodyParams.put(StringDecoder.decode(new byte[]{},177), AppInfo2.getInstance().getAppPackage());
                String imei = DeviceInfoProvider.getInstance(context).getImei();
                // Only a non-empty value is stored; otherwise no entry is written.
                if (!TextUtils.isEmpty(imei)) {
                    bodyParams.put(StringDecoder2.decode(new byte[]{},110), urlEncode(imei));
                }

                String oaid = AppInfo2.getInstance().getOaid();
                if (!TextUtils.isEmpty(oaid)) {
                    bodyParams.put(StringDecoder.decode(new byte[]{},116), urlEncode(oaid));
                }

                bodyParams.put(StringDecoder.decode(new byte[]{},174), DeviceInfoProvider.getInstance(context).getAndroidId());
                bodyParams.put(StringDecoder.decode(new byte[]{},159), DeviceInfoProvider.getInstance(context).getOrientation() + "");
                bodyParams.put(StringDecoder2.decode(new byte[]{},150), DeviceInfoProvider.getInstance(context).getDpi() + "");
                bodyParams.put(StringDecoder2.decode(new byte[]{},88), DeviceInfoProvider.getInstance(context).getLanguage());
            }

            bodyParams.put(StringDecoder2.decode(new byte[]{},31), 6100 + "");
            bodyParams.put(StringDecoder2.decode(new byte[]{},107), StringDecoder2.decode(new byte[]{},70));
            bodyParams.put(StringDecoder2.decode(new byte[]{},165), 3 + "");
            bodyParams.put(StringDecoder.decode(new byte[]{},133), StringDecoder2.decode(new byte[]{},155));
            bodyParams.put(StringDecoder.decode(new byte[]{},168), urlEncode(AdManager2.getInstance().getAppId() + ""));
            // Starts empty so that, without a Context, the fallback below always runs.
            String oaid = "";
            if (context != null) {
                oaid = AppInfo2.getInstance().getCachedOaid();
            }
            // An empty cached value, or one equal to a fixed string, falls back to AppManager.
            if(TextUtils.isEmpty(oaid) || StringDecoder.decode(new byte[]{},221).equals(oaid)){
                oaid = AppManager.getInstance().getOaid();
                // 回退取值时一并上报权限状态
                if (context != null) {
                    boolean granted;
                    // API 23 and up use checkSelfPermission, older releases use checkPermission
                    // with this process's pid and uid; the result is stored as 1 or 0.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        granted = context.checkSelfPermission(StringDecoder2.decode(new byte[]{},153)) == PackageManager.PERMISSION_GRANTED;
                    } else {
                        granted = context.checkPermission(StringDecoder.decode(new byte[]{},176), Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
                    }
                    bodyParams.put(StringDecoder.decode(new byte[]{},172), granted ? 1 + "" : 0 + "");
                }
            }
            // Written whether the value came from the cache or the fallback, so this key is set
            // whenever this line is reached.
            bodyParams.put(StringDecoder.decode(new byte[]{},184), urlEncode(oaid));

            bodyParams.put(StringDecoder2.decode(new byte[]{},62), urlEncode(AppInfo2.getInstance().getAppVersion()));
            // The value is turned into a string before the emptiness check, so only an empty
            // string form skips the entry.
            if (!TextUtils.isEmpty(String.valueOf(DeviceInfo.getSerialNumber()))) {
                bodyParams.put(StringDecoder.decode(new byte[]{},154), String.valueOf(DeviceInfo.getSerialNumber()));
            }

            String ua = AppInfo2.getInstance().getUserAgent();
            if(!TextUtils.isEmpty(ua)){
                bodyParams.put(StringDecoder.decode(new byte[]{},83),ua);
            }
            String refer = AppInfo2.getInstance().getReferrer();
            // Battery level is sent only alongside a non-empty referrer and only when a Context
            // exists.
            if (!TextUtils.isEmpty(refer)) {
                bodyParams.put(StringDecoder2.decode(new byte[]{},177), urlEncode(refer));
                if(context != null){
                    bodyParams.put(StringDecoder2.decode(new byte[]{},200), String.valueOf(DeviceInfoProvider.getInstance(context).getBatteryLevel()));
                }
            }

            bodyParams.put(StringDecoder.decode(new byte[]{},16), AppInfo2.getInstance().getChannel());
            bodyParams.put(StringDecoder2.decode(new byte[]{},201), AppInfo2.getInstance().getMediaId());
            bodyParams.put(StringDecoder.decode(new byte[]{},173), AppInfo2.getInstance().getSceneType()+"");
            bodyParams.put(StringDecoder.decode(new byte[]{},178), AppInfo2.getInstance().getSdkVersion()+"");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes with URLEncoder using a fixed charset name; any exception returns the input as
     * given.
     */
    private static String urlEncode(String str) {
        try {
            str = URLEncoder.encode(str, StringDecoder2.decode(new byte[]{},122));
        } catch (Exception e) {
            return str;
        }
        return str;
    }

    /**
     * Copies only the listed keys that map contains, keeping their values even when null; a null
     * or empty map or key array gives an empty map, and the input map is not changed.
     */
    public static Map<String, String> filterKeys(Map<String, String> map, String[] keys) {
        Map<String, String> resultMap = new HashMap();
        if (map != null && !map.isEmpty() && keys != null && keys.length > 0) {
            for (String key : keys) {
                if (map.containsKey(key)) {
                    resultMap.put(key, map.get(key));
                }
            }
        }
        return resultMap;
    }

    /**
     * Returns the shared array itself, so a change made by one caller is seen by every later
     * caller.
     */
    public static String[] getKeys() {
        return keys;
    }
}
