/*
 * Sends statistics reports through the static reporter held in ConfigHolder, each on a new
 * background thread so the caller does not wait. reportStats first asks isConfigEnabled, which
 * reads a remote JSON configuration, and reports only when a numeric value in it equals 1.
 * reportRates reports two flags plus the two rate fields from AdAdapter without that check. Both
 * methods log on the calling thread right after starting their thread, so the log line can appear
 * before the report is sent.
 */
package ad.config.remote;

import android.text.TextUtils;

import com.pbehko.RemoteConfig;
import com.ads.mediation.AdAdapter;
import com.vivo.ad.model.b;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.sdk.core.AdManager;
import app.asset.config.ConfigHolder;
import app.asset.cipher.Logger;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class RemoteConfigLoader {

    public static HashMap<String, String> pendingParams = new HashMap<>();
    public static int reportCount = 0;

    /**
     * 远程开关打开时，在后台线程上报统计参数
     *
     * @param params 统计参数
     */
    public static void reportStats(final HashMap params) {
        // The remote check runs on the caller's thread before any thread starts; when it returns
        // false, nothing is reported or logged.
        if (!isConfigEnabled()) return;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The reporter is read inside the thread, so a reporter that is null when the
                // thread runs means the report is skipped without notice.
                ConfigHolder.Reporter reporter = ConfigHolder.payTypeDefault;
                if (reporter != null) {
                    // The caller's map object itself is handed to the thread, so the caller should
                    // not change it after this call.
                    reporter.sendReport(AdManager.getInstance().getApplication(), StringDecoder2.decode(new byte[] {}, 230), params);
                }
            }
        }).start();
        Logger.log(StringDecoder.decode(new byte[] {}, 187), StringDecoder.decode(new byte[] {}, 255) + params.toString());
    }

    /**
     * 读取远程配置，判断上报开关的值是否为 1
     *
     * @return boolean
     */
    private static boolean isConfigEnabled() {
        // False results from four paths: an empty or null config string, a missing key, a JSON
        // error, or a value other than 1 (0 or 2 both give false).
        String customConfig = RemoteConfig.requestConfig(StringDecoder2.decode(new byte[] {}, 112));
        if (!TextUtils.isEmpty(customConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(customConfig);
                if (jsonObject.has(StringDecoder.decode(new byte[] {}, 65))) {
                    int customStat = jsonObject.getInt(StringDecoder.decode(new byte[] {}, 10));
                    Logger.log(StringDecoder2.decode(new byte[] {}, 22), StringDecoder.decode(new byte[] {}, 225) + customStat);
                    return customStat == 1;
                }
            } catch (JSONException e) {
                // getInt throws JSONException when the value is not a number, which lands here and
                // falls through to false.
                e.printStackTrace();
            }
        } else {
            Logger.log(StringDecoder.decode(new byte[] {}, 73), StringDecoder.decode(new byte[] {}, 173));
        }

        return false;
    }

    /**
     * 在后台线程上报两个开关状态以及 x5、x6 比例
     *
     * @param x5Flag 第一个开关
     * @param x6Flag 第二个开关
     */
    public static void reportRates(final boolean x5Flag, final boolean x6Flag) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (ConfigHolder.payTypeDefault == null) return;
                HashMap<String, String> params = new HashMap<>();
                // Each flag is turned into one of two strings, picked by the ternary.
                params.put(StringDecoder2.decode(new byte[] {}, 162), x5Flag ? StringDecoder.decode(new byte[] {}, 67) : StringDecoder2.decode(new byte[] {}, 148));
                params.put(StringDecoder.decode(new byte[] {}, 189), x6Flag ? StringDecoder.decode(new byte[] {}, 22) : StringDecoder2.decode(new byte[] {}, 78));
                // Concatenating with an empty string turns the rate into its text form, so a rate
                // of 30 is sent as "30".
                params.put(StringDecoder.decode(new byte[] {}, 33), "" + AdAdapter.x5_rate);
                params.put(StringDecoder.decode(new byte[] {}, 86), "" + AdAdapter.x6_rate);
                ConfigHolder.payTypeDefault.sendReport(AdManager.getInstance().getApplication(), StringDecoder.decode(new byte[] {}, 238), params);
            }
        }).start();
        Logger.log(StringDecoder2.decode(new byte[] {}, 6), StringDecoder.decode(new byte[] {}, 237) + x5Flag + StringDecoder.decode(new byte[] {}, 49) + x6Flag);
    }

    // 无操作
    public static void handleAdModel(b adModel) {}

}
