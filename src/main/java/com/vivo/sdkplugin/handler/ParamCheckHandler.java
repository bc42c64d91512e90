/*
 * Checks the request fields in a fixed order: app id, activity, auth callback, access token, open
 * id and package name. It stops at the first one missing and picks that field's message. When
 * every field is present the message is empty and the chain continues. Otherwise the message is
 * prefixed and logged at debug level, AuthManager is told of a verify failure with code 100, and
 * proceed is not called.
 */
package com.vivo.sdkplugin.handler;

import android.text.TextUtils;

import com.vivo.sdkplugin.SdkRequest;
import com.vivo.unionsdk.actions.AuthManager;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.core.codec.impl.u6b1au6b1au8070u6b1au8070_2;
import stringguard.runtime.core.codec.impl.u6b1au8975u6b1au8070u6b1a_2;

/**
 * 参数检查
 */
public class ParamCheckHandler implements Action {
    @Override
    public void execute(Request2 request2) {
        Logger.logInfo(u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 210), u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 61));
        SdkRequest request = (SdkRequest) request2;
        String msg;
        String appId = request.getAppId();
        // Only the first failing check sets the message. For example, a request with an empty app
        // id and a null activity reports the app id message. TextUtils.isEmpty treats null and ""
        // alike.
        if (TextUtils.isEmpty(appId)) {
            msg = u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 192);
        } else if (request.getActivity() == null) {
            msg = u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 192);
        } else if (request.getAuthCallback() == null) {
            msg = u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 177);
        } else {
            String accessToken = request.getAccessToken();
            if (TextUtils.isEmpty(accessToken)) {
                msg = u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 100);
            } else {
                String openid = request.getOpenId();
                if (TextUtils.isEmpty(openid)) {
                    msg = u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 122);
                } else {
                    String pkg = request.getPkgName();
                    if (TextUtils.isEmpty(pkg)) {
                        msg = u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 113);
                    } else {
                        // The empty string marks that every check passed, and the isEmpty test
                        // below reads it that way.
                        msg = "";
                    }
                }
            }
        }

        if(TextUtils.isEmpty(msg)) {
            Logger.logDebug(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 31), u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 78));
            request.proceed();
        } else {
            msg = u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 243) + msg;
            Logger.logDebug(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 22), msg);
            // The failure is reported through AuthManager, not through the request's own auth
            // callback, even when that callback is set.
            AuthManager.getInstance().onVerifyFailed(100);
        }
    }
}
