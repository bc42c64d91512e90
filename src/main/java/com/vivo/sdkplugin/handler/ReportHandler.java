/*
 * Copies the app id, access token, open id and package name from the request into a map and wraps
 * the map in ReportParams. Sends it through SdkManager with a ResultCallback bound to this
 * request. The chain resumes or stops only when that callback gets a result.
 */
package com.vivo.sdkplugin.handler;

import com.vivo.sdkplugin.SdkRequest;
import com.vivo.sdkplugin.model.ReportParams;
import com.vivo.unionsdk.actions.SdkManager;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import stringguard.runtime.core.codec.impl.u6b1au6b1au8070u6b1au8070_2;
import stringguard.runtime.core.codec.impl.u6b1au8975u6b1au8070u6b1a_2;

/**
 * 上报请求参数
 */
public class ReportHandler implements Action {
    @Override
    public void execute(Request2 request2) {
        Logger.logInfo(u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 200), u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 166));
        SdkRequest request = (SdkRequest) request2;
        // Two package names are in play. The activity's own name is passed as the send target, and
        // the request's stored name goes into the map. A null activity throws here.
        String pkgName = request.getActivity().getPackageName();

        ReportParams reportParams = new ReportParams();
        HashMap hashMap = new HashMap();
        String appId = request.getAppId();
        hashMap.put(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 48), appId);
        String accessToken = request.getAccessToken();
        hashMap.put(u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 163), accessToken);
        String openId = request.getOpenId();
        hashMap.put(u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 22), openId);
        String pkgName2 = request.getPkgName();
        hashMap.put(u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 255), pkgName2);
        reportParams.setParams(hashMap);
        SdkManager.getInstance().sendCallbackCommand(reportParams, new ResultCallback(this, request), pkgName);
    }
}
