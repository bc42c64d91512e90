/*
 * Fetches config through a content provider on a single background thread and stores the intervals
 * it returns. requestAsync records a random request key with the request time, queues a task that
 * reaches queryAndParse through query, and returns the key at once. The task calls the provider
 * with the key, parses the returned JSON and passes its refresh and expire values to
 * ConfigPrefs.saveIntervals.
 */
package com.vivo.ad.config;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ConfigFetcher {

    /**
     * Created lazily by the first requestAsync call and then reused for every later request.
     */
    private static ExecutorService executor;

    private static void queryAndParse(Context context, String requestKey, ConfigPrefs prefs) {
        // Set true whenever the provider returns a non-empty payload, even if parsing then fails;
        // set false when the call throws, returns null or yields an empty payload. Only false
        // leads to the failure log at the end.
        boolean success;
        try {
            Uri uri = Uri.parse(StringDecoder.configMap(new byte[]{}, 158));
            Bundle extras = new Bundle();
            extras.putString(StringDecoder.configMap(new byte[]{}, 204), requestKey);

            Bundle result = context.getContentResolver().call(
                    uri,
                    StringDecoder.configMap(new byte[]{}, 185),
                    null,
                    extras);

            if (result != null) {
                String payload = result.getString(StringDecoder.configMap(new byte[]{}, 10));
                AdLog.logInfo(StringDecoder.configMap(new byte[]{}, 146), StringDecoder2.timer(new byte[]{}, 179) + payload);
                if (!TextUtils.isEmpty(payload)) {
                    // 解析阶段的其他异常只记录错误，不再输出失败日志
                    try {
                        try {
                            JSONObject json = new JSONObject(payload);
                            int errno = json.optInt(StringDecoder2.timer(new byte[]{}, 68));
                            String info = json.optString(StringDecoder.configMap(new byte[]{}, 241));
                            // Missing interval fields default to -1, which saveIntervals treats as
                            // absent, leaving the stored value untouched.
                            long refreshInterval = json.optLong(StringDecoder2.timer(new byte[]{}, 244), -1L);
                            long expireInterval = json.optLong(StringDecoder.configMap(new byte[]{}, 5), -1L);

                            prefs.saveIntervals(refreshInterval, expireInterval);

                            AdLog.logInfo(StringDecoder.configMap(new byte[]{}, 204),
                                    StringDecoder.configMap(new byte[]{}, 10) + errno
                                            + StringDecoder.configMap(new byte[]{}, 106) + info
                                            + StringDecoder2.timer(new byte[]{}, 57) + refreshInterval
                                            + StringDecoder2.timer(new byte[]{}, 106) + expireInterval);

                            success = true;
                        } catch (JSONException e) {
                            AdLog.logError(StringDecoder2.timer(new byte[]{}, 255), StringDecoder2.timer(new byte[]{}, 77), e);
                            success = true;
                        }
                    } catch (Exception e) {
                        AdLog.logError(StringDecoder2.timer(new byte[]{}, 8), StringDecoder2.timer(new byte[]{}, 105), e);
                        success = true;
                    }
                } else {
                    success = false;
                }
            } else {
                success = false;
            }
        } catch (Exception e) {
            success = false;
            AdLog.logError(StringDecoder2.timer(new byte[]{}, 8), StringDecoder2.timer(new byte[]{}, 105), e);
        }

        if (!success) {
            AdLog.logInfo(StringDecoder2.timer(new byte[]{}, 68), StringDecoder2.timer(new byte[]{}, 65));
        }
    }

    public static String requestAsync(final Context context, final ConfigPrefs prefs, final long requestTime) {
        // 保存本次请求标识和请求时间
        String requestKey = Integer.toString(Math.abs(new Random().nextInt()));
        prefs.saveValue(requestKey, requestTime);

        if (executor == null) {
            // Zero core threads, one maximum thread and an unbounded queue: tasks run one at a
            // time in submission order, and the idle worker ends after 3 seconds, so no thread is
            // kept while no request is pending.
            executor = new ThreadPoolExecutor(
                    0,
                    1,
                    3L,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>()
            );
        }

        executor.submit(new Runnable() {
            @Override
            public void run() {
                ConfigFetcher.query(context, requestKey, prefs);
            }
        });

        // Returned before the query finishes, so callers get the key rather than any fetched
        // result.
        return requestKey;
    }

    /**
     * Runs the fetch synchronously on the calling thread; requestAsync calls it from the executor
     * task.
     */
    public static void query(Context context, String requestKey, ConfigPrefs prefs) {
        queryAndParse(context, requestKey, prefs);
    }
}
