/*
 * Builds JSON payloads describing the SDK, device and app, and converts strings to and from a
 * compact text form. encodePayload packs the string's bytes in Constants.CHARSET with PacketCodec
 * and Base64-encodes the result, and decodePayload reverses those steps. buildDeviceInfo and
 * buildReportPayload catch any exception and return an empty string instead. encodePayload and
 * decodePayload let PacketCodec.PackException propagate to the caller.
 */
package com.qq.gdt.comm.plugin.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.apkmanager.helper.ApkInfoHelper;
import com.qq.e.comm.plugin.common.Constants;
import com.qq.e.comm.plugin.environment.EnvironmentInfo;
import com.qq.e.comm.plugin.report.ReportDispatcher;

import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class PayloadCodec {

    private static final String logTag = StringDecoder.decode(new byte[] {}, 65);

    public static String buildDeviceInfo() {
        // This event is dispatched on every call, even when building the payload later fails.
        ReportDispatcher.report(1408000, null);
        String payload;
        try {
            JSONObject jsonObject = new JSONObject();
            // The resume state is optional; when it is null the key is left out, otherwise only
            // its first element is stored.
            Pair resumeState = ThreadPoolHelper.getResumeState();
            if (resumeState != null) {
                jsonObject.put(StringDecoder2.decode(new byte[] {}, 240), resumeState.first);
            }
            // The version field joins the SDK version and the plugin version with a fixed
            // separator.
            jsonObject.put(StringDecoder.decode(new byte[] {}, 254),
                    SDKStatus.getSDKVersion()
                            + StringDecoder2.decode(new byte[] {}, 17)
                            + GDTADManager.getInstance()
                                    .getPM()
                                    .getPluginVersion());
            String pl = jsonObject.toString();
            payload = encodePayload(pl);
            Logger.debug(logTag, StringDecoder.decode(new byte[] {}, 211), new Object[] {pl, payload});
        } catch (Exception exception) {
            Logger.error(logTag, exception.getMessage());
            // Any failure, including a PackException from encodePayload, becomes an empty payload
            // rather than an exception for the caller.
            payload = "";
        }
        return payload;
    }

    public static String buildReportPayload(String placementId) {
        String payload;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(
                    StringDecoder2.decode(new byte[] {}, 83),
                    ApkInfoHelper.getInfo(
                            GDTADManager.getInstance().getAppContext(),
                            StringDecoder2.decode(new byte[] {}, 237)));
            jsonObject.put(StringDecoder2.decode(new byte[] {}, 42), EnvironmentInfo.collect());
            jsonObject.put(StringDecoder2.decode(new byte[] {}, 42), AdFeatureFlags.getFlags(placementId));
            jsonObject.put(StringDecoder2.decode(new byte[] {}, 132), PackageVersionUtil.getAppVersion());
            String pl = jsonObject.toString();
            payload = encodePayload(pl);
            Logger.debug(logTag, StringDecoder2.decode(new byte[] {}, 12), new Object[] {pl, payload});
        } catch (Exception exception) {
            Logger.error(logTag, exception.getMessage());
            payload = "";
        }
        return payload;
    }

    public static String encodePayload(String pl) throws PacketCodec.PackException {
        String payload = "";
        // Null or empty input logs an error and returns "" without calling PacketCodec.
        if (TextUtils.isEmpty(pl)) {
            Logger.error(StringDecoder.decode(new byte[] {}, 54),
                    StringDecoder.decode(new byte[] {}, 217));
        } else {
            // Android Base64 flag 10 is URL_SAFE|NO_WRAP, giving the URL-safe alphabet on one
            // line. The replaceAll then strips every match of a fixed pattern from the encoded
            // text.
            payload =
                    Base64.encodeToString(PacketCodec.pack(pl.getBytes(Constants.CHARSET)), 10)
                            .replaceAll(StringDecoder.decode(new byte[] {}, 154), "");
            Logger.debug(
                    StringDecoder.decode(new byte[] {}, 59)
                            + pl + StringDecoder.decode(new byte[] {}, 169)
                            + payload,
                    new Object[0]);
        }
        return payload;
    }

    public static String decodePayload(String payload) throws PacketCodec.PackException {
        // Null or empty input returns "". Otherwise the text is Base64-decoded with the same flags
        // used for encoding, unpacked, and read back in Constants.CHARSET.
        return TextUtils.isEmpty(payload)
                ? ""
                : new String(
                        PacketCodec.unpack(Base64.decode(payload, 10)),
                        Constants.CHARSET);
    }
}
