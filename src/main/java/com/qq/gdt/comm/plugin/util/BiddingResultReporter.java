/*
 * Reports the outcome of SDK bidding rounds. reportError and reportAdLoaded always dispatch a
 * report event first. Then, unless deduplication is on and this request/adapter pair was already
 * handled, they fire win, loss or failure GET requests and record the pair in reportedKeys. Prices
 * are turned into strings through PayloadCodec. reportWinPrice stores one encoded value per
 * request in resultIds, and popResult hands it out once. Both collections are static and shared by
 * every caller for the life of the process.
 */
package com.qq.gdt.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportDispatcher;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class BiddingResultReporter {
    private static final String logTag = StringDecoder2.decode(new byte[] {}, 134);
    /**
     * Maps a request id to its encoded value; an entry stays until popResult removes it, and a
     * later put for the same id overwrites it.
     */
    private static final Map<String, String> resultIds = new HashMap();
    /**
     * Only grows; none of the methods here remove entries.
     */
    private static final Set<String> reportedKeys = new HashSet();

    public static String encodeValue(int value) throws PacketCodec.PackException {
        return PayloadCodec.encodePayload(String.valueOf(value));
    }

    /**
     * Returns null when nothing was stored for the key; a second call for the same key also
     * returns null, because the first call removed it.
     */
    public static String popResult(String key) {
        return resultIds.remove(key);
    }

    /**
     * Plain concatenation, e.g. "req1" with hash code 42 gives "req142"; both callers pass the
     * request id as adSource.
     */
    private static String buildKey(String adSource, IBidding sdkBiddingAdapter) {
        return adSource + sdkBiddingAdapter.hashCode();
    }

    public static void reportError(int cid, int resultCode, String adSource, String requestId,
            BaseAdInfo product, ReportContext reportContext,
            IBidding sdkBiddingAdapter) {
        // Dispatched on every call, before and regardless of the duplicate check.
        ReportDispatcher.report(1408005, reportContext, resultCode);
        // Duplicates are skipped only when isBiddingEnabled is true; with it off every call
        // proceeds, and the key is still recorded.
        boolean hasReported = isBiddingEnabled() && isReported(requestId, sdkBiddingAdapter);
        if (hasReported) {
            Logger.debug(logTag, StringDecoder2.decode(new byte[] {}, 16));
        } else {
            Object[] arrayOfObject = new Object[] {cid, resultCode, adSource, requestId};
            Logger.debug(
                    logTag, StringDecoder.decode(new byte[] {}, 195), arrayOfObject);
            // Code 1 sends the product's win-notice URL. Code 2 sends failure reason 5051, and
            // codes 3, 4 and 10001 send reason 5052, in both cases only when there is no product.
            // Any other code sends nothing but still marks the pair as reported.
            switch (resultCode) {
                case 1:
                    if (product != null) {
                        reportWinUrl(product.getWinNoticeUrl(), adSource, cid);
                    }
                    break;
                case 2:
                    if (product == null) {
                        reportFailure(requestId, 5051);
                    }
                    break;
                case 3:
                case 4:
                case 10001:
                    if (product == null) {
                        reportFailure(requestId, 5052);
                    }
                    break;
                default:
                    break;
            }
            reportedKeys.add(buildKey(requestId, sdkBiddingAdapter));
        }
    }

    public static void reportAdLoaded(int cid, BaseAdInfo product, String requestId,
            ReportContext reportContext,
            IBidding sdkBiddingAdapter) {
        ReportDispatcher.report(1408004, reportContext);
        boolean hasReported = isBiddingEnabled() && isReported(requestId, sdkBiddingAdapter);
        if (hasReported) {
            Logger.debug(logTag, StringDecoder.decode(new byte[] {}, 147));
        } else {
            // On the loaded path the loss-notice URL is sent with cid encoded as the price.
            if (product != null) {
                reportLossPrice(product.getLossNoticeUrl(), cid);
            }
            reportedKeys.add(buildKey(requestId, sdkBiddingAdapter));
        }
    }

    /**
     * A null or empty requestId stores nothing. An encoding failure is only logged and leaves any
     * earlier value for that id in place.
     */
    public static void reportWinPrice(String requestId, int cid) {
        if (!TextUtils.isEmpty(requestId)) {
            try {
                String value = encodeValue(cid);
                Logger.debug(logTag, StringDecoder2.decode(new byte[] {}, 5), new Object[] {value});
                resultIds.put(requestId, value);
            } catch (PacketCodec.PackException e) {
                Logger.debug(logTag, StringDecoder2.decode(new byte[] {}, 6) + e.getMessage(), e);
            }
        }
    }

    public static void reportWinUrl(String winUrl, String adSource, int cid) {
        if (!TextUtils.isEmpty(winUrl)) {
            try {
                String value = encodeValue(cid);
                Logger.debug(logTag, StringDecoder2.decode(new byte[] {}, 84),
                        new Object[] {cid, value, adSource});
                // Three placeholder substitutions: the encoded price, the ad source, and one fixed
                // token swapped for another fixed string. String.replace changes every occurrence
                // of each token.
                String finalUrl = winUrl.replace(StringDecoder2.decode(new byte[] {}, 130), value)
                        .replace(StringDecoder2.decode(new byte[] {}, 178), adSource)
                        .replace(StringDecoder.decode(new byte[] {}, 108), StringDecoder.decode(new byte[] {}, 61));
                HttpUtil.sendGet(finalUrl, true);
            } catch (PacketCodec.PackException e) {
                Logger.debug(logTag, StringDecoder.decode(new byte[] {}, 4) + e.getMessage(), e);
            }
        }
    }

    /**
     * Defaults to 0, so deduplication stays off unless this setting is exactly 1.
     */
    private static boolean isBiddingEnabled() {
        return GDTADManager.getInstance()
                        .getSM()
                        .getInteger(StringDecoder.decode(new byte[] {}, 13), 0)
                == 1;
    }

    public static void reportLossPrice(String loss, int cid) {
        if (!TextUtils.isEmpty(loss)) {
            try {
                String value = encodeValue(cid);
                Logger.debug(logTag, StringDecoder2.decode(new byte[] {}, 185), new Object[] {cid, value});
                // Only the price placeholder is substituted in the loss URL; an empty loss URL
                // sends nothing.
                HttpUtil.sendGet(loss.replace(StringDecoder2.decode(new byte[] {}, 20), value), true);
            } catch (PacketCodec.PackException e) {
                Logger.debug(logTag, StringDecoder.decode(new byte[] {}, 75) + e.getMessage(), e);
            }
        }
    }

    private static boolean isReported(String key, IBidding sdkBiddingAdapter) {
        return reportedKeys.contains(buildKey(key, sdkBiddingAdapter));
    }

    /**
     * Builds the failure URL from a fixed base by adding two query parameters through
     * UrlUtil.addParam: the request id and the reason code, e.g. 5051 or 5052.
     */
    private static void reportFailure(String requestId, int reasonCode) {
        String reportUrl =
                UrlUtil.addParam(
                        UrlUtil.addParam(
                                StringDecoder.decode(new byte[] {}, 3), StringDecoder.decode(new byte[] {}, 141),
                                requestId),
                        StringDecoder2.decode(new byte[] {}, 68), String.valueOf(reasonCode));
        Logger.debug(logTag, StringDecoder.decode(new byte[] {}, 74), new Object[] {reportUrl});
        HttpUtil.sendGet(reportUrl, true);
    }
}
