/*
 * Makes sure one resource URL is in the local cache, downloading it when missing, and reports the
 * outcome through an optional PreloadCallback. call rejects a null URL with error code 402122 and
 * asks CacheManager whether the URL is already stored. Only on a miss does it send an HttpRequest
 * built from a RequestConfig for that URL. The integer result mirrors the callback: 0 after
 * onSuccess, 1 after onFailure.
 */
package com.vivo.mobilead.net;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.util.LogUtil;

import java.util.concurrent.Callable;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import com.vivo.mobilead.cache2.CacheManager;

/**
 * 预缓存资源：已缓存则直接回调成功，否则发起请求下载。
 */
public class ResourcePreloadTask implements Callable<Integer> {
    private String url;
    private PreloadCallback listener;

    public ResourcePreloadTask(String posId,String url, PreloadCallback listener) {
        this.url = url;
        this.listener = listener;
    }

    /**
     * @return 0 成功，1 失败
     * @throws Exception
     */
    @Override
    public Integer call() throws Exception {
        if (null == url) {
            if (null != listener) {
                AdError error = new AdError(402122, StringDecoder.decode(new byte[]{}, 202), null, null);  //创建一个error对象，回传请求错误信息
                listener.onFailure(error);  //预缓存失败后调用
            }
            return 1;  //预缓存失败
        }

        boolean containsMain = CacheManager.getInstance().containsMain(url);  //检查是否已缓存过
        String msg = StringDecoder.decode(new byte[]{}, 149) + containsMain;
        LogUtil.logDebug(StringDecoder2.decode(new byte[]{}, 74), msg);
        if (!containsMain) {
            //未缓存时发起请求
            RequestConfig requestConfig = new RequestConfig(url, null);
            HttpRequest request = new HttpRequest(requestConfig);
            try {
                // The response is not read; success means only that no RequestException came out
                // of the retries, and that exception's code and message are what the listener
                // receives.
                request.sendWithRetry(3);  //重试三次
            } catch (RequestException e) {
                if (null != listener) {
                    AdError error = new AdError(e.getErrorCode(), e.getErrorMsg(), null, null);
                    listener.onFailure(error);
                }
                return 1;
            }
        }
        if (null != listener) {
            listener.onSuccess();  //预缓存成功
        }
        return 0;
    }
}
