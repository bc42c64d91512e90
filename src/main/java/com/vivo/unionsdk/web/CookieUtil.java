/*
 * Moves SDK data between the app and WebView pages through the shared CookieManager.
 * setDeviceCookies and refreshCookies first pass the URL through CookieUrlFilter. They then
 * collect device identifiers, a signature from ParamSigner and system facts into a key-value map,
 * and writeCookies stores each entry as its own cookie. parseSdkCookie and parseCookieInfo work
 * the other way: parseCookies splits the cookie string for a URL into a map, and selected values
 * are copied into PayParams or PayRecord. clearAllCookies empties the manager.
 */
package com.vivo.unionsdk.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.model.PayParams;
import com.vivo.unionsdk.SdkText;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.pay.PayRecord;
import com.vivo.unionsdk.utils.CheckUtils;
import com.vivo.unionsdk.utils.DeviceInfoUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;
import com.vivo.unionsdk.utils.MiitHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * Cookie的读写工具类
 */
public class CookieUtil {

    /**
     * Makes no URL check, and any key missing from the cookies leaves the matching PayParams field
     * null.
     */
    public static PayParams parseSdkCookie(String url) {
        PayParams payParams;
        Map<String, String> result = parseCookies(url);

        String orderToken = result.get(StringDecoder.decode(new byte[]{}, 27));
        String payToken = result.get(StringDecoder.decode(new byte[]{}, 211));
        String signature = result.get(StringDecoder.decode(new byte[]{}, 138));
        String rolename = result.get(StringDecoder2.decode(new byte[]{}, 39));
        String roleid = result.get(StringDecoder.decode(new byte[]{}, 212));

        // String concatenation turns a missing value into the text "null" in this debug line, so
        // logging never fails on absent cookies.
        String showInfo = StringDecoder2.decode(new byte[]{}, 11) + signature + StringDecoder2.decode(new byte[]{}, 45) + payToken
                + StringDecoder2.decode(new byte[]{}, 226)
                + rolename + StringDecoder2.decode(new byte[]{}, 108) + orderToken;
        Logger.debug(StringDecoder2.decode(new byte[]{}, 101), showInfo);

        payParams = new PayParams();
        payParams.setRoleName(rolename);
        payParams.setSignature(signature);
        payParams.setPayToken(payToken);
        payParams.setOrderToken(orderToken);
        payParams.setRoleId(roleid);

        return payParams;
    }

    /**
     * 设置SDK内部相关的cookie信息
     */
    public static void setDeviceCookies(Context context, String url) {
        if (context == null) {
            return;
        }

        // 白名单校验
        if (! CookieUrlFilter.isAllowedUrl(url)) {
            return;
        }

        HashMap<String, String> map = new HashMap<String, String>();

        // When refreshCookies succeeds it has already written the signed identifier cookies, so
        // map stays empty and only the extra entries below are added. When it fails, the signed
        // map is built here with null oaid and vaid, and SdkText.normalize decides what those
        // become.
        if (!refreshCookies(context, url)) {
            map = buildCookieParams(context, null, null);
        }

        String sdkApi = String.valueOf(Build.VERSION.SDK_INT);
        map.put(StringDecoder.decode(new byte[]{}, 192), sdkApi);

        String androidVer = Build.VERSION.RELEASE;
        map.put(StringDecoder.decode(new byte[]{}, 172), androidVer);

        String packageName = context.getPackageName();
        map.put(StringDecoder.decode(new byte[]{}, 88), packageName);

        // The os entry is added only when the URL contains a decoded marker and its parsed query
        // has a decoded key; otherwise the cookie is left out.
        if (!TextUtils.isEmpty(url) && url.contains(StringDecoder2.decode(new byte[]{}, 230))) {
            Map<String, String> paramsMap = MapUtils.parseUrlParams(url);
            if (paramsMap != null && paramsMap.containsKey(StringDecoder.decode(new byte[]{}, 5))) {
                String os = paramsMap.get(StringDecoder.decode(new byte[]{}, 80));
                map.put(StringDecoder2.decode(new byte[]{}, 125), os);
            }
        }

        // This flag is always written as "0".
        String needMyOaid = String.valueOf(0);
        map.put(StringDecoder2.decode(new byte[]{}, 134), needMyOaid);
        String oaid = CheckUtils.getOaid(context);
        map.put(StringDecoder.decode(new byte[]{}, 227), oaid);
        String channelId = ChannelInfoManager.getInstance().getChannel();
        map.put(StringDecoder.decode(new byte[]{}, 30), channelId);
        String isEnterpriseMachine = CheckUtils.isEnterpriseMachine() ? StringDecoder.decode(new byte[]{}, 217)
                : StringDecoder2.decode(new byte[]{}, 219);
        map.put(StringDecoder2.decode(new byte[]{}, 205), isEnterpriseMachine);

        map.put(StringDecoder.decode(new byte[]{}, 93), StringDecoder2.decode(new byte[]{}, 17));
        // Every entry goes under one fixed decoded base URL, not under url, so pages on any
        // whitelisted host share these cookies only as far as that base URL's scope allows.
        writeCookies(StringDecoder2.decode(new byte[]{}, 74), map);
    }

    /**
     * Entries are added in a fixed order: the identifiers from putDeviceIds, serial, device id,
     * the given vaid and oaid, and boot time. The signature is computed over all of them and is
     * added last, so it never signs itself.
     */
    private static HashMap<String, String> buildCookieParams(Context context, String oaid, String vaid) {
        HashMap<String, String> map = new HashMap<String, String>();
        putDeviceIds(map, context);

        String serialId = SdkText.normalize(DeviceInfoUtils.getSerialId());
        map.put(StringDecoder.decode(new byte[]{}, 128), serialId);

        String deviceId = SdkText.normalize(DeviceInfoUtils.getDeviceId());
        map.put(StringDecoder.decode(new byte[]{}, 60), deviceId);

        String vaidStr = SdkText.normalize(vaid);
        map.put(StringDecoder2.decode(new byte[]{}, 181), vaidStr);

        String oaidStr = SdkText.normalize(oaid);
        map.put(StringDecoder.decode(new byte[]{}, 44), oaidStr);

        // elapsedRealtime counts milliseconds since boot, so this value, and therefore the
        // signature, differs on each call.
        String inner = SdkText.normalize(String.valueOf(SystemClock.elapsedRealtime()));
        map.put(StringDecoder.decode(new byte[]{}, 122), inner);

        // 对参数进行签名
        String sign = ParamSigner.buildSignedQuery(context, map);
        map.put(StringDecoder2.decode(new byte[]{}, 107), sign);

        return map;
    }

    /**
     * Parse the cookies to hash map struct object
     */
    private static Map<String, String> parseCookies(String url) {
        // getCookie returns null when the URL has no cookies, and TextUtils.isEmpty treats that
        // the same as an empty string.
        String cookieStr = CookieManager.getInstance().getCookie(url);
        Map<String, String> map = new HashMap<String, String>();

        if (TextUtils.isEmpty(cookieStr)) {
            return map;
        }

        String cookies[] = cookieStr.split(StringDecoder.decode(new byte[]{}, 74));
        for (String cookie : cookies) {
            if (TextUtils.isEmpty(cookie)) {
                continue;
            }
            // A piece that does not split into exactly two parts is dropped, for example a value
            // containing the separator, which gives three parts. Names are trimmed but values are
            // kept as they are, and a later duplicate name overwrites an earlier one.
            String[] param = cookie.split(StringDecoder.decode(new byte[]{}, 156));
            if (param.length == 2) {
                map.put(param[0].trim(), param[1]);
            }
        }

        return map;
    }

    /**
     * 获取支付订单Cookie信息
     */
    public static PayRecord parseCookieInfo(String url) {
        PayRecord payInfo;
        Map<String, String> result = parseCookies(url);

        // PayRecord receives null for any of the three keys absent from the cookies.
        String orderToken = result.get(StringDecoder.decode(new byte[]{}, 0));
        String payToken = result.get(StringDecoder.decode(new byte[]{}, 90));
        String signature = result.get(StringDecoder.decode(new byte[]{}, 117));

        payInfo = new PayRecord(orderToken, payToken, signature);

        return payInfo;
    }

    /**
     * Returns the raw cookie header for url, which can be null when nothing is stored.
     */
    public static String getCookie2(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    @TargetApi(21)
    public static void clearAllCookies() {
        CookieManager cookieManager = CookieManager.getInstance();

        // @TargetApi only silences the lint check; this runtime branch picks the asynchronous API
        // on 21 and up and the older one below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }

        // flush persists the removal to storage instead of leaving it only in memory.
        cookieManager.flush();
    }

    private static void writeCookies(String baseUrl, Map<String, String> map) {
        // Null arguments or an empty map make this a no-op, so callers may pass a map that ended
        // up empty.
        if (baseUrl == null || map == null || map.size() <= 0) {

            return;
        }

        CookieManager manager = CookieManager.getInstance();
        // Cookie acceptance is switched on first so the writes below are stored.
        manager.setAcceptCookie(true); // 允许cookies的保存

        for (Iterator<Map.Entry<String, String>> it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> entry = it.next();
            String key = entry.getKey();
            String value = entry.getValue();
            // One setCookie call per entry, with the value placed between two decoded separators;
            // a null value is written as the text "null".
            manager.setCookie(baseUrl, key + StringDecoder.decode(new byte[]{}, 227) + value + StringDecoder.decode(new byte[]{}, 109));
        }
    }

    private static void putDeviceIds(HashMap<String, String> map, Context context) {
        // On API 28 and up, three MIIT identifiers are added, or empty strings when the helper
        // returns nothing. Below that level, none of these keys are set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MiitHelper.DeviceIds ids = DeviceInfoUtils.getMiitIds(context);
            if (ids != null) {
                String vaid = SdkText.normalize(ids.getVaid());
                map.put(StringDecoder.decode(new byte[]{}, 174), vaid);
                String aaid = SdkText.normalize(ids.getAaid());
                map.put(StringDecoder.decode(new byte[]{}, 211), aaid);
                String oaid = SdkText.normalize(ids.getOaid());
                map.put(StringDecoder.decode(new byte[]{}, 25), oaid);
            } else {
                map.put(StringDecoder2.decode(new byte[]{}, 153), "");
                map.put(StringDecoder.decode(new byte[]{}, 236), "");
                map.put(StringDecoder2.decode(new byte[]{}, 238), "");
            }
        }

        // The device token is included only when a stored boolean preference is true; it defaults
        // to false when unset.
        if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.decode(new byte[]{}, 201), false)) {
            String deviceToken = SdkText.normalize(DeviceInfoUtils.getDeviceToken(context));
            map.put(StringDecoder.decode(new byte[]{}, 100), deviceToken);
        }
    }

    /**
     * 增量刷新cookies
     */
    public static boolean refreshCookies(Context context, String url) {
        // Returns true only after fresh signed cookies were written. It returns false when the
        // context is null, the URL is rejected or the URL has no cookies, and setDeviceCookies
        // uses that result to decide whether to build the map itself.
        if (context == null) {
            return false;
        }
        if (! CookieUrlFilter.isAllowedUrl(url)) {
            return false;
        }
        //1.从webview拿到cookie
        String cookieStr = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(cookieStr)){
            return false;
        }
        String[] cookies = cookieStr.split(StringDecoder.decode(new byte[]{}, 205));
        String oaid = "";
        String vaid = "";
        // Pulls two named values out of the page's existing cookies; a later occurrence overwrites
        // an earlier one, and a value that is missing stays "" when passed to buildCookieParams.
        for (String cookie : cookies) {
            if (TextUtils.isEmpty(cookie)) {
                continue;
            }
            String[] param = cookie.split(StringDecoder.decode(new byte[]{}, 33));
            if (param.length == 2) {
                if (TextUtils.equals(param[0].trim(),StringDecoder.decode(new byte[]{}, 75))){
                    oaid = param[1];
                } else if (TextUtils.equals(param[0].trim(),StringDecoder2.decode(new byte[]{}, 43))) {
                    vaid = param[1];
                }
            }
        }

        //2.用拼接好的字符串重新写入webview
        String realUrl = url.contains(StringDecoder.decode(new byte[]{}, 182)) ? StringDecoder2.decode(new byte[]{}, 48) : url;
        HashMap<String, String> map = buildCookieParams(context, oaid, vaid);
        writeCookies(realUrl, map);
        return true;
    }

}
