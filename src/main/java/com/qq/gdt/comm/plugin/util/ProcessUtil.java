/*
 * Builds report parameter sets from login and request data, and describes the current process.
 * getProcessName finds this process's pid in ActivityManager's list of running processes.
 * isMainProcess compares that name with the package name. getProcessInfo packs the pid, the
 * process name, and the current thread's id and name into JSON.
 */
package com.qq.gdt.comm.plugin.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.request.RequestInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ProcessUtil {

    public static ReportParams buildLoginParams(LoadAdParams params) {
        // Null input gives null rather than empty params, so callers must handle a null result.
        if (params == null) return null;
        // The calls are chained, each put returning the params object so the next key can be
        // added.
        return new ReportParams().put(StringDecoder.decode(new byte[]{}, 18), params.getLoginAppId())
                .put(StringDecoder2.decode(new byte[]{}, 82), params.getLoginType())
                .put(StringDecoder.decode(new byte[]{-105, -8}, 251), params.getLoginOpenid())
                .put(StringDecoder2.decode(new byte[]{}, 43), params.getExtraInfo());
    }

    public static ReportParams buildRequestParams(RequestInfo request) {
        if (request == null) return null;
        return new ReportParams().put(StringDecoder.decode(new byte[]{}, 176), request.getFirstValue())
                .put(StringDecoder.decode(new byte[]{}, 173), request.getSecondValue())
                .put(StringDecoder2.decode(new byte[]{}, 147), request.getThirdValue())
                .put(StringDecoder.decode(new byte[]{}, 139), request.getFourthValue());
    }

    public static int getDefaultValue() {
        return 1;
    }

    public static String getProcessName(Context context) {
        int pid = Process.myPid();
        // The service name is a decoded string; the result is cast straight to ActivityManager.
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 14));
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
        // A null list skips the search and falls through to the fallback name.
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        // When no entry matches the pid, a fixed decoded name is returned, which isMainProcess
        // then compares with the package name.
        return StringDecoder2.decode(new byte[]{}, 2);
    }

    public static JSONObject getProcessInfo(Context context, Object source) {
        JSONObject processInfo = new JSONObject();
        try {
            processInfo.put(StringDecoder2.decode(new byte[]{}, 123), Process.myPid());
            processInfo.put(StringDecoder2.decode(new byte[]{}, 253), getProcessName(context));
            processInfo.put(StringDecoder2.decode(new byte[]{}, 136), Thread.currentThread().getId());
            processInfo.put(StringDecoder2.decode(new byte[]{}, 33), Thread.currentThread().getName());
            if (source != null) {
                // The source's hashCode is added only when a source is given.
                processInfo.put(StringDecoder.decode(new byte[]{}, 177), source.hashCode());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return processInfo;
    }

    public static boolean isMainProcess(Context context) {
        String mainProcessName = context.getApplicationContext().getPackageName();
        String processName = getProcessName(context);
        return TextUtils.equals(mainProcessName, processName);
    }
}
