/*
 * Keeps a few configuration values and a JSON list of order records in static fields, fills them
 * from event parameters or from KeyValueStore, and attaches them to one analytics event. dispatch
 * sends incoming events either to a direct update of payTypeDefault or to applyConfig. Each
 * non-empty value accepted there is also written through saveNonEmpty, so restore can reload it on
 * a later start. report gathers the stored values, drops expired order records through
 * pruneOutdated, merges the CacheRegistry snapshot map and sends the result through
 * AnalyticsAgent. All state is static and shared by every caller, so restore has to run before
 * report for saved values to appear.
 */
package app.config.json;

import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.asset.cipher.KeyValueStore;
import app.asset.cipher.Logger;
import app.asset.cipher.TimeSync;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import app.config.cache.CacheRegistry;
import app.sdk.base.service.analytics.AnalyticsAgent;

public class AdManager {

    /**
     * Shared configuration value; an empty string means unset, and report leaves empty values out
     * of the event.
     */
    public static String payTypeDefault = "";
    public static String marketType = "";
    public static String TextHelper = "";
    public static String modules = "";
    /**
     * Order records held as JSONObjects. It stays null until restore parses stored text or
     * applyConfig creates it. applyConfig and pruneOutdated change it in place.
     */
    public static JSONArray pendingOrders = null;
    /**
     * Holds the instance returned by getInstance.
     */
    public static AdManager productCounts;
    /**
     * Set once pruneOutdated gets past the time check, so pruning runs at most once per process;
     * nothing here clears it again.
     */
    public static boolean processed = false;

    //单例模式，获取AdManager对象
    public static AdManager getInstance() {
        // The instance is created on the first call; later calls return that same object.
        if (productCounts == null) {
            productCounts = new AdManager();
        }
        return productCounts;
    }

    /**
     * Only non-empty values are written, so a null or empty value never replaces what is already
     * stored under the key.
     */
    public static void saveNonEmpty(String key, String value) {
        if (!TextUtils.isEmpty(value)) KeyValueStore.putString(key, value);
    }

    public static void pruneOutdated() {
        //时间未同步成功时不做过期清理
        if (TimeSync.getInstance().getDate().getTime() == 0) {
            return;
        }
        if (processed) return;
        processed = true;
        if (pendingOrders == null || pendingOrders.length() <= 0) {
            return;
        }
        for (int i = 0; i < pendingOrders.length(); i++) {
            try {
                JSONObject jsonObject = (JSONObject) pendingOrders.get(i);
                if (jsonObject.has(StringDecoder2.decode(new byte[]{}, 240))) {
                    String goodsDate = jsonObject.getString(StringDecoder2.decode(new byte[]{}, 21));
                    // The stored date text is split into fields, and the current time is formatted
                    // and split the same way, so the two can be compared field by field as
                    // integers.
                    String[] goodsDates = goodsDate.split(StringDecoder2.decode(new byte[]{}, 82));
                    Date currentTime = new Date(TimeSync.getInstance().getDate().getTime());
                    SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder2.decode(new byte[]{}, 39));
                    String dateString = sdf.format(currentTime);
                    String[] currentTimes = dateString.split(StringDecoder2.decode(new byte[]{}, 194));
                    // A record has expired when the current date is later, with earlier fields
                    // deciding first. For example, current 5,3,2 against stored 5,2,9 has expired
                    // because the second field 3 is greater than 2. Current 5,2,9 against stored
                    // 5,2,9 has not, since an equal date is not later.
                    if (Integer.parseInt(currentTimes[0]) > Integer.parseInt(goodsDates[0])
                            || (Integer.parseInt(currentTimes[0]) == Integer.parseInt(goodsDates[0]) && Integer.parseInt(currentTimes[1]) > Integer.parseInt(goodsDates[1]))
                            || (Integer.parseInt(currentTimes[0]) == Integer.parseInt(goodsDates[0]) && Integer.parseInt(currentTimes[1]) == Integer.parseInt(goodsDates[1]) && Integer.parseInt(currentTimes[2]) > Integer.parseInt(goodsDates[2]))) {
                        //此条记录已过期（JSONArray.remove 需要 API 19）
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                            // JSONArray.remove exists only from API 19, so on older versions the
                            // record stays. After a removal, the decrement makes the next pass
                            // read the element that shifted into this slot.
                            pendingOrders.remove(i);
                            //i值随着集合的缩小而削减自身，保持索引同步
                            i--;
                        }
                    }
                }
            } catch (Throwable ignored) {
                // A malformed record, such as one with a non-numeric field, too few fields or a
                // non-object entry, is logged and skipped, and the loop goes on.
                ignored.printStackTrace();
            }
        }
    }

    /**
     * 配置数据处理
     */
    public static void applyConfig(Map<String, Object> params) {
        // Three independent key groups are handled in one pass: a default pay type, a
        // selector-and-value pair, and an order record.
        try {
            if (params.containsKey(StringDecoder.decode(new byte[]{}, 235))) {
                payTypeDefault = (String) params.get(StringDecoder2.decode(new byte[]{}, 108));
                saveNonEmpty(StringDecoder.decode(new byte[]{}, 134), payTypeDefault);
            }
            if (params.containsKey(StringDecoder2.decode(new byte[]{}, 174))) {
                // The value of one key chooses which of three fields gets the other value. A
                // selector that matches none of the three changes nothing.
                String a = (String) params.get(StringDecoder.decode(new byte[]{}, 94));
                String b = (String) params.get(StringDecoder.decode(new byte[]{}, 159));
                if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 31), a)) {
                    marketType = b;
                    saveNonEmpty(StringDecoder2.decode(new byte[]{}, 204), marketType);
                } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 33), a)) {
                    TextHelper = b;
                    saveNonEmpty(StringDecoder.decode(new byte[]{}, 15), TextHelper);
                } else if (TextUtils.equals(StringDecoder2.decode(new byte[]{}, 162), a)) {
                    modules = b;
                    saveNonEmpty(StringDecoder2.decode(new byte[]{}, 242), modules);
                }
            }
            // Builds or updates an order record for productId. Optional fields that are missing
            // default to empty strings.
            if (params.containsKey(StringDecoder2.decode(new byte[]{}, 134))) {
                String productId = (String) params.get(StringDecoder.decode(new byte[]{}, 120));
                String productName = "";
                String currency = "";
                String payType = "";
                if (params.containsKey(StringDecoder.decode(new byte[]{}, 138))) {
                    productName = (String) params.get(StringDecoder.decode(new byte[]{}, 173));
                }
                if (params.containsKey(StringDecoder2.decode(new byte[]{}, 178))) {
                    currency = (String) params.get(StringDecoder2.decode(new byte[]{}, 17));
                }
                if (params.containsKey(StringDecoder.decode(new byte[]{}, 144))) {
                    payType = (String) params.get(StringDecoder.decode(new byte[]{}, 213));
                }
                boolean append = true;
                // An existing record whose id field equals productId is overwritten in place and
                // no new record is added, so each productId appears at most once.
                if (pendingOrders != null && pendingOrders.length() > 0) {
                    for (int i = 0; i < pendingOrders.length(); i++) {
                        JSONObject jsonObject = (JSONObject) pendingOrders.get(i);
                        if (jsonObject.has(StringDecoder.decode(new byte[]{}, 30)) && TextUtils.equals(
                                jsonObject.getString(StringDecoder2.decode(new byte[]{}, 21)), productId
                        )) {
                            append = false;
                            jsonObject.put(StringDecoder.decode(new byte[]{}, 163), productId);
                            jsonObject.put(StringDecoder.decode(new byte[]{}, 8), productName);
                            jsonObject.put(StringDecoder2.decode(new byte[]{}, 182), currency);
                            jsonObject.put(StringDecoder2.decode(new byte[]{}, 108), payType);
                            break;
                        }
                    }
                } else if (pendingOrders == null) {
                    // Only null is replaced; an empty array that is not null is kept and appended
                    // to.
                    pendingOrders = new JSONArray();
                }
                if (append) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(StringDecoder.decode(new byte[]{}, 179), productId);
                    jsonObject.put(StringDecoder2.decode(new byte[]{}, 103), productName);
                    jsonObject.put(StringDecoder2.decode(new byte[]{}, 248), currency);
                    jsonObject.put(StringDecoder2.decode(new byte[]{}, 6), payType);
                    pendingOrders.put(jsonObject);
                }
                // After every change the whole list is saved as JSON text, so restore can rebuild
                // it.
                saveNonEmpty(StringDecoder.decode(new byte[]{}, 95), pendingOrders.toString());
            }
        } catch (Throwable ignored) {
            // A non-String parameter or a JSON error ends the rest of the call. Updates made
            // before it stay in memory and in storage.
            ignored.printStackTrace();
        }
    }

    /**
     * 根据传过来的事件名分类，调用对应的方法
     * @param event 事件名，用于确认要进行何种操作
     * @param params 事件参数
     */
    public void dispatch(String event, Map<String, Object> params) {
        // One event name only updates the default pay type.
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 129), event)) {
            if (params.containsKey(StringDecoder2.decode(new byte[]{}, 58))) {
                payTypeDefault = (String) params.get(StringDecoder.decode(new byte[]{}, 223));
                saveNonEmpty(StringDecoder2.decode(new byte[]{}, 202), payTypeDefault);
            }
        }
        // Either of two other event names hands the whole parameter map to applyConfig.
        if (TextUtils.equals(StringDecoder2.decode(new byte[]{}, 155), event) || TextUtils.equals(
                StringDecoder2.decode(new byte[]{}, 116), event
        )) {
            applyConfig(params);
        }
    }

    /**
     * 从本地存储中取出已保存的数据
     */
    public void restore() {
        // Missing keys load as the empty string, which matches the unset state.
        payTypeDefault = KeyValueStore.getString(StringDecoder.decode(new byte[]{}, 205), "");
        marketType = KeyValueStore.getString(StringDecoder.decode(new byte[]{}, 198), "");
        TextHelper = KeyValueStore.getString(StringDecoder2.decode(new byte[]{}, 107), "");
        modules = KeyValueStore.getString(StringDecoder2.decode(new byte[]{}, 62), "");
        String orderText = KeyValueStore.getString(StringDecoder2.decode(new byte[]{}, 167), "");
        // Empty text leaves pendingOrders as it was. Text that fails to parse is logged and also
        // leaves it unchanged.
        if (orderText.length() > 0) {
            try {
                pendingOrders = new JSONArray(orderText);
            } catch (JSONException ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * 上报事件，附带已保存的参数
     * @param adPosition 随事件上报的数值
     */
    public void report(int adPosition) {
        Logger.log(StringDecoder2.decode(new byte[]{}, 192), StringDecoder2.decode(new byte[]{}, 6));
        HashMap params = new HashMap<>();
        // adPosition is sent as a string, for example 3 becomes "3".
        params.put(StringDecoder2.decode(new byte[]{}, 175), "" + adPosition);
        if (!TextUtils.isEmpty(payTypeDefault)) {
            params.put(StringDecoder2.decode(new byte[]{}, 50), payTypeDefault);
        }
        if (!TextUtils.isEmpty(marketType)) {
            params.put(StringDecoder2.decode(new byte[]{}, 101), marketType);
        }
        if (!TextUtils.isEmpty(TextHelper)) {
            params.put(StringDecoder2.decode(new byte[]{}, 71), TextHelper);
        }
        if (!TextUtils.isEmpty(modules)) {
            params.put(StringDecoder2.decode(new byte[]{}, 33), modules);
        }
        if (pendingOrders != null && pendingOrders.length() > 0) {
            // Pruning can empty the list, so the length is checked again before it is added.
            pruneOutdated();
            if (pendingOrders.length() > 0) {
                params.put(StringDecoder.decode(new byte[]{}, 250), pendingOrders.toString());
            }
        }

		// The CacheRegistry snapshot entries are merged last, so any key they share with an entry
		// above replaces that entry's value.
		HashMap adRegisterInfo = CacheRegistry.snapshot().productCounts;
		int adCount = 0;
		if (adRegisterInfo != null && adRegisterInfo.size() > 0) {
			adCount = adRegisterInfo.size();
			params.putAll(adRegisterInfo);
			Logger.log(
					StringDecoder2.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 253) + adCount);
		}
        // The event is sent with every collected entry, whether or not any optional values were
        // present.
        AnalyticsAgent.getTracker().track(StringDecoder2.decode(new byte[]{}, 238), params);
    }

    /**
     * Builds a three-entry map: finalI is stored as an Integer, and status goes under the same key
     * that report uses for adPosition.
     */
    public HashMap<String, Object> makeParams(int finalI, String name, String status) {

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(StringDecoder.decode(new byte[]{}, 44), finalI);
        params.put(StringDecoder2.decode(new byte[]{}, 200), name);
        params.put(StringDecoder2.decode(new byte[]{}, 175), status);
        return params;
    }
}
