/*
 * Static helpers that turn ad lifecycle events (load, show, click, close, playback, errors) into
 * report messages. Each method picks a numeric message id, often by AdType and a success or state
 * flag, and forwards it to ReportDispatcher with the ReportContext plus an optional result code
 * and ReportParams. Timing events go to ElapsedRecorder instead, and error details are packed by
 * buildErrorParams. Methods taking a BaseAdInfo build their context with ReportContext.fromAdInfo.
 * No state is kept, so calls can come in any order.
 */
package com.qq.gdt.comm.plugin.util;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.error.AdLoadException;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.policy.ShowPolicy;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportDispatcher;
import com.qq.e.comm.plugin.report.ReportParams;

import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class AdEventReporter {
    /**
     * Always returns a non-null ReportParams, which is empty when both arguments are null. The
     * exception message and extMsg go under two different keys, and each entry is added only when
     * its source is non-null, so callers may pass null for either.
     */
    private static ReportParams buildErrorParams(Exception exception,
                                                 String extMsg) {
        ReportParams params = new ReportParams();
        if (exception != null) {
            params.put(StringDecoder2.decode(new byte[]{}, 152),
                    exception.getMessage());
        }
        if (extMsg != null) {
            params.put(StringDecoder.decode(new byte[]{}, 60), extMsg);
        }
        return params;
    }

    /**
     * Shares message id 1401007 with reportClose and differs only in the code (1001 here, 1002
     * there), so the receiver has to read the code to tell the two events apart.
     */
    public static void reportSdkError(ReportContext ctx) {
        ReportDispatcher.reportWithCode(1401007, ctx, 1001);
    }

    /**
     * resultCode is forwarded unchanged under id 1030015. reportLoadException sends the same id
     * for error 5001, but with code 0.
     */
    @Deprecated
    public static void reportInterstitialCode(ReportContext ctx, int resultCode) {
        ReportDispatcher.reportWithCode(1030015, ctx, resultCode);
    }

    public static void reportElapsed(ReportContext ctx, long elapsed) {
        ElapsedRecorder.recordElapsed(ctx, elapsed);
    }

    /**
     * Both timestamps are passed through unchanged to ElapsedRecorder. This class does no
     * arithmetic on them.
     */
    public static void reportElapsedRange(ReportContext ctx, long begin, long end) {
        ElapsedRecorder.recordElapsed(ctx, begin, end);
    }

    /**
     * Only the two unified interstitial types are reported; any other type, including null,
     * returns without sending. For the fullscreen type the success flag is ignored and 1030004 is
     * always used. For the plain type, true gives 1031004 and false gives 1031009.
     */
    @Deprecated
    public static void reportInterstitialShown(AdType type, boolean success,
                                               ReportContext ctx) {
        int msgId;
        if (type == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            msgId = 1030004;
        } else if (type == AdType.UNIFIED_INTERSTITIAL) {
            msgId = success ? 1031004 : 1031009;
        } else {
            return;
        }
        ReportDispatcher.report(msgId, ctx);
    }

    /**
     * Uses the same type filter as reportInterstitialShown but takes no flag: fullscreen gives
     * 1030003, plain gives 1031001, and anything else sends nothing.
     */
    @Deprecated
    public static void reportInterstitialLoad(AdType type, ReportContext ctx) {
        int msgId;
        if (type == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            msgId = 1030003;
        } else if (type == AdType.UNIFIED_INTERSTITIAL) {
            msgId = 1031001;
        } else {
            return;
        }
        ReportDispatcher.report(msgId, ctx);
    }

    @Deprecated
    public static void reportInterstitialResult(AdType type, boolean success, int checkId, ReportContext ctx) {
        // The render report goes out first and for every type, so for an unsupported type this is
        // the only report sent.
        reportRenderCode(ctx, checkId);
        int msgId;
        if (type == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            msgId = 1030024;
        } else if (type == AdType.UNIFIED_INTERSTITIAL) {
            msgId = success ? 1031005 : 1031010;
        } else {
            return;
        }
        // checkId is sent twice, once as the render code above and once as the code of the
        // type-specific message.
        ReportDispatcher.reportWithCode(msgId, ctx, checkId);
    }

    public static void reportInterstitialFailure(AdType type, ReportContext ctx, String errorMessage, int checkId, Exception innerException) {
        int msgId;
        if (type == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            msgId = 1030027;
        } else if (type == AdType.UNIFIED_INTERSTITIAL) {
            msgId = 1031006;
        } else {
            return;
        }
        // Params are built only after the type check passes. They hold the inner exception's
        // message and errorMessage under separate keys.
        ReportParams params = buildErrorParams(innerException, errorMessage);
        ReportDispatcher.reportWithCode(msgId, ctx, checkId, params);
    }

    /**
     * wasFetched selects both the id and whether details are attached. For example,
     * UNIFIED_INTERSTITIAL with wasFetched false sends 1031008 with the exception message, while
     * wasFetched true sends 1031007 with null params and ignores the exception.
     */
    public static void reportInterstitialError(AdType type, boolean wasFetched, ReportContext ctx, int checkId, Exception exception) {
        int code;
        if (type == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            code = wasFetched ? 1030009 : 1030007;
        } else if (type == AdType.UNIFIED_INTERSTITIAL) {
            code = wasFetched ? 1031007 : 1031008;
        } else {
            return;
        }
        ReportParams params = wasFetched ? null : buildErrorParams(exception, null);
        ReportDispatcher.reportWithCode(code, ctx, checkId, params);
    }

    public static void reportAdExposure(BaseAdInfo adInfo) {
        ReportDispatcher.report(1130103,
                ReportContext.fromAdInfo(adInfo));
    }

    /**
     * Attaches the retry count, duration and lastEnd as boxed values under three keys. The fourth
     * argument, which reportRenderCode uses for its result code, stays null here.
     */
    public static void reportAdLoadTimes(BaseAdInfo adInfo, int totalRetries,
                                         long duration, long lastEnd) {
        ReportDispatcher.report(1130105,
                ReportContext.fromAdInfo(adInfo), null, null,
                new ReportParams()
                        .put(StringDecoder2.decode(new byte[]{}, 206),
                                Integer.valueOf(totalRetries))
                        .put(StringDecoder.decode(new byte[]{}, 21),
                                Long.valueOf(duration))
                        .put(StringDecoder.decode(new byte[]{}, 166),
                                Long.valueOf(lastEnd)));
    }

    public static void reportLoadException(AdLoadException ex,
                                           ReportContext ctx) {
        int errCode = ex.getErrorCode();
        // Errors 5018, 5019 and 5013 are reported under one id with the original code and no
        // details.
        if (errCode == 5018 || errCode == 5019 || errCode == 5013) {
            ReportDispatcher.reportWithCode(1030025, ctx, errCode);
        } else if (errCode == 5001) {
            // 5001 的错误信息为 JSON 文本
            ReportParams obj = null;
            // If the message is not valid JSON, the stack trace is printed and the report below
            // still goes out, with null params.
            try {
                obj = new ReportParams(new JSONObject(ex.getMessage()));
            } catch (JSONException ignore) {
                ignore.printStackTrace();
            }
            // The code is fixed at 0 in this branch rather than errCode, so the details live only
            // in the parsed params.
            ReportDispatcher.reportWithCode(1030015, ctx, 0, obj);
        } else {
            // Every other error code is sent with its code and the exception message.
            ReportDispatcher
                    .reportWithCode(1030016, ctx, errCode, buildErrorParams(ex, null));
        }

    }

    /**
     * Three-way on shouldDismiss: null gives 1030028 and true gives 1030010, both without code or
     * details. Only false uses code and ex.
     */
    public static void reportBooleanFailure(Boolean shouldDismiss,
                                            ReportContext ctx, int code, Exception ex) {
        int msgId;
        if (shouldDismiss == null) {
            msgId = 1030028;
        } else if (shouldDismiss) {
            msgId = 1030010;
        } else {
            // This branch sends its own report and returns early, so the plain report at the end
            // runs only for null and true.
            ReportDispatcher.reportWithCode(1030011, ctx, code, buildErrorParams(ex, null));
            return;
        }
        ReportDispatcher.report(msgId, ctx);
    }

    public static void reportAdClick(BaseAdInfo adInfo) {
        // Clicks always carry the fixed code 1.
        ReportDispatcher.reportWithCode(1030033,
                ReportContext.fromAdInfo(adInfo), 1);
    }

    public static void reportAdClickTimes(BaseAdInfo adInfo, int totalRetries,
                                          long duration, long lastEnd) {
        // Mirrors reportAdLoadTimes with id 1130104 and a different set of three keys.
        ReportDispatcher.report(1130104,
                ReportContext.fromAdInfo(adInfo), null, null,
                new ReportParams()
                        .put(StringDecoder2.decode(new byte[]{}, 250),
                                Integer.valueOf(totalRetries))
                        .put(StringDecoder.decode(new byte[]{}, 4),
                                Long.valueOf(duration))
                        .put(StringDecoder.decode(new byte[]{}, 25),
                                Long.valueOf(lastEnd)));
    }

    public static void reportAdClose(BaseAdInfo adInfo) {
        ReportDispatcher.report(1030032,
                ReportContext.fromAdInfo(adInfo));
    }

    public static void reportAdShow(ReportContext ctx) {
        ReportDispatcher.report(1401005, ctx);
    }

    public static void reportShowDuration(ReportContext ctx, long duration) {
        ElapsedRecorder.recordShowDuration(ctx, duration);
    }

    public static void reportVideoPlay(ReportContext ctx) {
        ReportDispatcher.report(1030031, ctx);
    }

    public static void reportVideoDuration(ReportContext ctx, long duration) {
        ElapsedRecorder.recordVideoDuration(ctx, duration);
    }

    /**
     * Three-way on shouldDismiss: null gives 1031013, true gives 1031002 and false gives 1031003.
     * A refusal reason is attached only in the false case, and only when refuseType is non-null.
     */
    public static void reportBooleanResult(Boolean shouldDismiss,
                                           ReportContext ctx, ShowPolicy.RefuseType refuseType) {
        int msgId;
        ReportParams params = null;
        if (shouldDismiss == null) {
            msgId = 1031013;
        } else if (shouldDismiss) {
            msgId = 1031002;
        } else {
            msgId = 1031003;
            if (refuseType != null) {
                params = new ReportParams();
                params.put(StringDecoder.decode(new byte[]{}, 174),
                        refuseType.toString());
            }
        }
        ReportDispatcher.report(msgId, ctx, null, null, params);
    }

    /**
     * Playback and visibility events from here on each map to a single fixed id, with no code or
     * params.
     */
    public static void reportPause(ReportContext ctx) {
        ReportDispatcher.report(1401000, ctx);
    }

    public static void reportResume(ReportContext ctx) {
        ReportDispatcher.report(1030001, ctx);
    }

    public static void reportSkip(ReportContext ctx) {
        ReportDispatcher.report(1031011, ctx);
    }

    public static void reportComplete(ReportContext ctx) {
        ReportDispatcher.report(1030002, ctx);
    }

    public static void reportMute(ReportContext ctx) {
        ReportDispatcher.report(1401002, ctx);
    }

    public static void reportReplay(ReportContext ctx) {
        ReportDispatcher.report(1030013, ctx);
    }

    public static void reportStateChange(boolean showing, ReportContext ctx) {
        // showing true sends 1030023 and false sends 1030022.
        ReportDispatcher.report(showing ? 1030023 : 1030022, ctx);
    }

    public static void reportStateWithParams(boolean showing, ReportContext ctx, ReportParams params) {
        final int messageId = showing ? 1030020 : 1030017;
        // showing true uses 1030020 and false uses 1030017. The caller's params are passed through
        // as given, so they may be null.
        ReportDispatcher.report(messageId, ctx, null, null, params);
    }

    public static void reportClose(ReportContext ctx) {
        ReportDispatcher.reportWithCode(1401007, ctx, 1002);
    }

    public static void reportRenderCode(ReportContext ctx, int resultCode) {
        // resultCode is boxed into the fourth argument slot with no params.
        // reportInterstitialResult calls this before sending its own message.
        ReportDispatcher.report(1401001, ctx, null, resultCode, null);
    }

    public static void reportDuration(ReportContext ctx, long duration) {
        ElapsedRecorder.recordDuration(ctx, duration);
    }
}
