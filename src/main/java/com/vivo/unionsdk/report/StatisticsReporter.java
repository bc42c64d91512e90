/*
 * Public entry points for reporting. App-info and custom events are flattened into a HashMap of
 * numbered values, enriched with package, plugin and device fields, and sent through
 * ReportHelper.report. Payment reports build their own map and go to SdkText.REPORT_URL with a
 * ReportCallback and a ReportResponseParser. The put helpers all end in ReportHelper.report, so
 * each call both fills and sends the map. init creates the ReportHelper singleton and its
 * background thread early; later calls return the existing instance.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.model.PayParams;
import com.vivo.sdkplugin.model.PluginManager;
import com.vivo.unionsdk.SdkText;
import com.vivo.unionsdk.actions.SdkManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.net.NetworkClient;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.AppInfoUtils;
import com.vivo.unionsdk.utils.CheckUtils;
import com.vivo.unionsdk.utils.DeviceUtils;

import java.util.HashMap;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * @Description: 上报框架入口类
 */

public class StatisticsReporter {

    public static void init(Context context) {
        ReportHelper.getInstance(context);
    }

    public static void reportAppInfo(final Context context, final boolean packageSupport15,final String packageVivoAppId) {
        sendAppInfo(context,packageSupport15,packageVivoAppId);

    }


    private static void sendAppInfo(Context context,boolean packageSupport15,String packageVivoAppId) {
        String app = StringDecoder.configMap(new byte[0],126);
        // Any exception while collecting these values drops the app-info report silently.
        try {
            String version = String.valueOf(CheckUtils.getAppVersion(context,context.getPackageName()));
            // The mode value is one of two constants, chosen by packageSupport15.
            String mode=packageSupport15?StringDecoder.configMap(new byte[0],172):StringDecoder2.timer(new byte[0],9);
            String appId=packageVivoAppId;
            String sign = AppInfoUtils.getPackageSign(context);
            String sdk = AppInfoUtils.getSdkVersion();
            // The five values become numbered fields 1 to 5 in reportEvent, in this order:
            // version, mode, appId, sign, sdk.
            reportEvent(context, app, version, mode, appId, sign, sdk);
        } catch (Exception e) {
        }
    }


    public static void reportPay(Context context, VivoPayInfo payInfo) {
        // Builds its own map instead of using fillReportParams, so it carries only the device ids,
        // IMEI, Android id, payment and channel fields set here.
        HashMap params = new HashMap();
        ReportHelper.putDeviceIds(params,context);
        String imei = DeviceUtils.getImei();
        params.put(StringDecoder2.timer(new byte[0],148), imei);
        String device = StringDecoder.configMap(new byte[0],3);
        String info = StringDecoder2.timer(new byte[0],208);
        params.put(device, info);
        String androidId = DeviceUtils.getAndroidId();
        params.put(StringDecoder.configMap(new byte[0],142), androidId);
        String appId = payInfo.getAppId();
        params.put(StringDecoder.configMap(new byte[0],175), appId);
        // Transaction and order numbers are included only when non-empty.
        if (!TextUtils.isEmpty(payInfo.getTransNo())) {
            String transNo = payInfo.getTransNo();
            params.put(StringDecoder.configMap(new byte[0],172), transNo);
        }
        if (!TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            String cpNo = payInfo.getCpOrderNo();
            params.put(StringDecoder.configMap(new byte[0],88), cpNo);
        }
        String channel = ChannelInfoManager.getInstance().getChannel();
        params.put(StringDecoder.configMap(new byte[0],62), channel);
        String product = StringDecoder.configMap(new byte[0],211);
        String productName = StringDecoder2.timer(new byte[0],230);
        params.put(product, productName);
        ReportCallback callback = new ReportCallback(context);
        // Unlike ReportHelper.report, this request has a callback and a parser, so the reply is
        // turned into a DataResult.
        NetworkClient.send(SdkText.REPORT_URL, params, callback, new ReportResponseParser());
    }

    public static void logEvent(Context context, String event) {
    }

    public static void reportEvent(Context context, String app, String... values) {
        // Without an app name or a context, nothing is sent.
        if(TextUtils.isEmpty(app) || context == null) {
            return;
        }

        HashMap params = new HashMap();
        params.put(StringDecoder2.timer(new byte[0],184), app);
        // Values get 1-based keys built from a fixed prefix: three values become prefix1, prefix2
        // and prefix3, with values[0] under prefix1.
        for(int i = 1; i <= values.length; ++i) {
            String indexKey = StringDecoder2.timer(new byte[0],44) + i;
            params.put(indexKey, values[i - 1]);
        }
        // Adds package and device fields, then sends.
        addPackageParams(params, context);
    }

    public static void addPackageParams(HashMap params, Context context) {
        String packgeName = context.getPackageName();

        int appType = SdkManager.getAppType(context, packgeName);
        PayParams pay =  PluginManager.getInstance().findPlugin(packgeName);
        // The local packageName receives the plugin's display name and displayName receives its
        // key; they are passed in the displayName and extra positions of putParamsFull.
        String packageName = null;
        String displayName= null;
        if(pay!=null) {
            packageName =pay.getDisplayName();
            displayName=pay.getKey();
        }
        // If no plugin matched, both are null, so fillReportParams repeats the lookup, finds none
        // again and uses PluginManager's current package as displayName.
        StatisticsReporter.putParamsFull(params, context, appType, packgeName, packageName,displayName , true);
    }

    public static void putBasicParams(HashMap params, Context context, int appType, String packageName, String displayName) {
        // Sends with the channel included and no extra.
        StatisticsReporter.putParamsWithFlag(params, context, appType, packageName, displayName, true);
    }

    public static void putParamsWithExtra(HashMap params, Context context, int appType, String packageName, String displayName, String extra) {
        // Sends with the channel included and the given extra; an empty displayName still lets the
        // plugin lookup replace extra.
        StatisticsReporter.putParamsFull(params, context, appType, packageName, displayName, extra, true);
    }

    public static void putParamsFull(HashMap params,Context context,int appType,String packageName,
                                     String displayName,String extra,boolean isApiLevel15) {
        ReportHelper.report(params, context, appType, packageName, displayName, extra, isApiLevel15);
    }

    public static void putParamsWithFlag(HashMap params,Context context,int appType,String packageName,
                                         String displayName,boolean isApiLevel15) {
        ReportHelper.report(params, context, appType, packageName, displayName, null, isApiLevel15);
    }
}
