/*
 * Fetches city name, city code and IP address over HTTP and caches them as strings in
 * KeyValueStore. requestCityInfo checks a stored value first and sends an asynchronous GET only
 * when it is empty. The callback parses the JSON body and writes the three fields. getCityName and
 * getCityCode read cached entries and return an empty string when nothing is stored. Callers share
 * one lazily created instance.
 */
package app.asset.cipher;

import android.text.TextUtils;

import org.json.JSONObject;

import app.http.client.HttpClientManager;
import app.http.client.HttpRequestService;
import app.http.client.Packet;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.TextDecoder;

/**
 * 功能描述: 网络获取 IP 和城市信息工具类
 */
public class NetIpCityLoader {

    public static NetIpCityLoader instance;

    public static String TAG = "NetIpCityUtils";


    public static NetIpCityLoader getInstance() {
        // Creates the instance on the first call; later calls return that same object.
        if (instance == null) {
            instance = new NetIpCityLoader();
        }
        return instance;
    }

    /**
     * @return 获取城市名称
     */
    public String getCityName() {
        return KeyValueStore.getString(StringDecoder.decode(new byte[]{}, 25), "");
    }

    /**
     * @return 获取城市代码
     */
    public String getCityCode() {
        return KeyValueStore.getString(TextDecoder.decode(new byte[]{}, 249), "");
    }

    /**
     * 初始化网络获取城市和IP地址
     */
    public void requestCityInfo() {
        // 已有缓存时不再重复请求
        String ip = KeyValueStore.getString(TextDecoder.decode(new byte[]{}, 174), "");
        // TextUtils.isEmpty is true for null and for a zero-length string, so once a non-empty
        // value is cached, no further network request is made.
        if (TextUtils.isEmpty(ip)) {
            HttpClientManager.getInstance().getAsync(StringDecoder.decode(new byte[]{}, 161), null, new HttpRequestService.ResultCallback() {
                @Override
                public void onResult(Packet packet) {
                    // A null or empty body only logs a warning and leaves the cache unchanged.
                    if (!TextUtils.isEmpty(packet.getBody())) {
                        try {
                            // Invalid JSON makes this constructor throw before any putString runs,
                            // so a bad reply writes nothing.
                            JSONObject json = new JSONObject(packet.getBody());
                            // optString returns an empty string for a missing key, so absent
                            // fields are cached as empty strings.
                            String cityName = json.optString(StringDecoder.decode(new byte[]{}, 195));
                            String cityCode = json.optString(TextDecoder.decode(new byte[]{}, 59));
                            String ip = json.optString(TextDecoder.decode(new byte[]{}, 234));

                            // 缓存城市信息
                            KeyValueStore.putString(StringDecoder.decode(new byte[]{}, 129), cityCode);
                            KeyValueStore.putString(StringDecoder.decode(new byte[]{}, 67), cityName);
                            KeyValueStore.putString(StringDecoder.decode(new byte[]{}, 101), ip);
                            Logger.i(TAG, TextDecoder.decode(new byte[]{}, 219) + cityCode
                                    + StringDecoder.decode(new byte[]{}, 119) + cityName
                                    + StringDecoder.decode(new byte[]{}, 36) + ip);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.i(TAG, StringDecoder.decode(new byte[]{}, 160) + e.getMessage());
                        }
                    } else {
                        Logger.w(TAG, StringDecoder.decode(new byte[]{}, 230));
                    }
                }
            }, TextDecoder.decode(new byte[]{}, 123));
        }
    }
}
