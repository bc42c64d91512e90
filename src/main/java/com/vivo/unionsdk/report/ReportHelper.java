/*
 * Builds and sends report requests. A process-wide singleton holds the application context, a
 * background looper thread and a lazily created device id. Static methods fill a caller's map with
 * device, network, app and time fields and pass it to NetworkClient.send. The static report path
 * calls fillReportParams first, which calls getInstance itself, so the singleton is created on the
 * first report if it does not exist yet. putDeviceIds is public so other reporters can add the
 * same identifier set to their own maps.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.model.PayParams;
import com.vivo.sdkplugin.model.PluginManager;
import com.vivo.unionsdk.PackageChecker;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.net.NetworkClient;
import com.vivo.unionsdk.utils.CheckUtils;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ReportHelper {

    /**
     * Created once by getInstance and kept for the life of the process; getInstance is
     * synchronized so two threads cannot build two instances.
     */
    private static ReportHelper instance;

    private Context context;
    private Handler handler;

    private String deviceId;

    /**
     * Starts a dedicated HandlerThread and binds the handler to its looper, so work posted through
     * getHandler runs off the calling thread.
     */
    private ReportHelper(Context context){
        this.context = context;
        HandlerThread thread = new HandlerThread(StringDecoder.configMap(new byte[0],218));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public synchronized static ReportHelper getInstance(Context context){
        if (instance == null){
            // Stores the application context rather than the caller's, so an Activity passed in is
            // not held by the singleton.
            instance = new ReportHelper(context.getApplicationContext());
        }

        return instance;
    }

    public Handler getHandler(){
        return  handler;
    }

    public String getDeviceId(){
        // Resolution order is the cached field, then the id stored through PackageChecker, then a
        // fresh random UUID that is saved back so later calls reuse it.
        if (TextUtils.isEmpty(deviceId)){
            deviceId = PackageChecker.getInstance(context).getStoredDeviceId();
            if (TextUtils.isEmpty(deviceId)){
                deviceId = UUID.randomUUID().toString();
                PackageChecker.getInstance(context).saveDeviceId(deviceId);
            }
        }
        return  deviceId;
    }

    public static  void report(HashMap params,Context context,int appType,String packageName,
                               String displayName,String extra,boolean isApiLevel15) {
        fillReportParams(params,context,appType,packageName,displayName,extra,isApiLevel15);
        // the target action depends on the app type
        String action = StringDecoder2.timer(new byte[0],251);
        // Any non-zero appType switches to the second action; zero keeps the first.
        if (appType != 0) {
            action = StringDecoder.configMap(new byte[0],14);
        }
        // No callback or parser is given, so the reply is not handled here.
        NetworkClient.send(action, params,null, null);
    }

    private static void fillReportParams(HashMap params,Context context,int appType,String packageName,
                                         String displayName,String extra,boolean isApiLevel15){
        if (params == null){
            params = new HashMap<String, String>();
        }

        // With no displayName, the plugin registered for packageName supplies both displayName and
        // extra, overwriting any extra passed in; with no plugin, only displayName falls back to
        // the current package and extra is kept.
        if(TextUtils.isEmpty(displayName)){
            PayParams pay =  PluginManager.getInstance().findPlugin(packageName);
            if(pay!=null) {
                displayName =pay.getDisplayName();
                extra=pay.getKey();
            } else {
                displayName = PluginManager.getInstance().getCurrentPackage();
            }
        }
        putDeviceIds(params,context);
        String imei = DeviceUtils.getImei();
        params.put(StringDecoder2.timer(new byte[0],14), imei);
        String androidId = DeviceUtils.getAndroidId();
        params.put(StringDecoder2.timer(new byte[0],58), androidId);
        // Goes through the singleton, creating it with this context if needed.
        String deviceId = getInstance(context).getDeviceId();
        params.put(StringDecoder2.timer(new byte[0],130), deviceId);
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put(StringDecoder2.timer(new byte[0],92), timestamp);
        String time = StringDecoder.configMap(new byte[0],231);

        // A failure building the date string is logged and the remaining fields are still filled.
        try{
            Date date = new Date(System.currentTimeMillis());
            params.put(time,String.valueOf(date));
        }catch (Throwable throwable){
            Logger.e(StringDecoder2.timer(new byte[0],134),throwable.toString());
        }

        String networkType = CheckUtils.getNetworkType(context);
        params.put(StringDecoder2.timer(new byte[0],246), networkType);
        String appTypeString = String.valueOf(appType);
        params.put(StringDecoder2.timer(new byte[0],161), appTypeString);
        params.put(StringDecoder.configMap(new byte[0],201), packageName);
        params.put(StringDecoder.configMap(new byte[0],40), StringDecoder2.timer(new byte[0],87));
        params.put(StringDecoder.configMap(new byte[0],127), displayName);
        params.put(StringDecoder2.timer(new byte[0],156), extra);
        // The empty-string concatenation turns the result into a String; a null result becomes the
        // text null.
        String package_mobile_networkType = "" + CheckUtils.getNetworkType(context, StringDecoder2.timer(new byte[0],113));
        params.put(StringDecoder2.timer(new byte[0],76), package_mobile_networkType);
        String sdkInt = String.valueOf(Build.VERSION.SDK_INT);
        params.put(StringDecoder2.timer(new byte[0],230), sdkInt);
        // The channel is added only when the caller asks for it.
        if (isApiLevel15){
            String channel = ChannelInfoManager.getInstance().getChannel();
            params.put(StringDecoder2.timer(new byte[0],80), channel);
        }
    }


    public static void putDeviceIds(HashMap params,Context context){
        // These identifiers are read only on Android 9 (API 28) and above; older versions get none
        // of these three fields.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            MiitHelper.MiitInfo  result = DeviceUtils.getMiitInfo(context);
            if(result!=null){
                String oaid=result.getOaid();
                params.put(StringDecoder2.timer(new byte[0],165),oaid);
                String vaid=result.getVaid();
                params.put(StringDecoder2.timer(new byte[0],88),vaid);
                String aaid = result.getAaid();
                params.put(StringDecoder2.timer(new byte[0],184),aaid);
            }else{
                params.put(StringDecoder2.timer(new byte[0],204),"");
                params.put(StringDecoder.configMap(new byte[0],87),"");
                params.put(StringDecoder2.timer(new byte[0],227),"");
            }
        }

        if(context!=null) {
            // The serial number is added only when a boolean in the default shared preferences is
            // set; a missing flag reads as false, and a null context skips this step.
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.configMap(new byte[0],199), false)) {
                String sn = DeviceUtils.getDeviceSn(context);
                params.put(StringDecoder.configMap(new byte[0],219), sn);
            }
        }
    }
}
