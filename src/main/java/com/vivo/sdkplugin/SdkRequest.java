/*
 * Holds the inputs of one verification request, all final and set only through create. The three
 * handlers go to Request2 in the order parameter check, report, jump, and the getters expose the
 * stored values.
 */
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.handler.JumpHandler;
import com.vivo.sdkplugin.handler.ParamCheckHandler;
import com.vivo.sdkplugin.handler.ReportHandler;
import com.vivo.sdkplugin.handler.Request2;
import com.vivo.unionsdk.open.AuthenticCallback;

/**
 * An app verification request: the game's app id, the account's access token and open id, and
 * the plug-in package, run through the parameter check, the report and the jump in turn.
 */
public class SdkRequest extends Request2 {

    private final AuthenticCallback authCallback;
    private final Activity activity;
    private final String appId;
    private final String accessToken;
    private final String openId;
    private final String pkgName;

    /**
     * The constructor is private, so create is the only way to build a request.
     */
    private SdkRequest(AuthenticCallback authCallback, Activity activity, String appId, String accessToken,
                       String openId, String pkgName) {
        super(new ParamCheckHandler(), new ReportHandler(), new JumpHandler());
        this.authCallback = authCallback;
        this.activity = activity;
        this.appId = appId;
        this.accessToken = accessToken;
        this.openId = openId;
        this.pkgName = pkgName;
    }

    /**
     * The arguments map by position, not by name: clientKey becomes appId, sessionToken becomes
     * accessToken, pluginVersion becomes openId and pluginPackage becomes pkgName. Callers must
     * pass them in that order.
     */
    public static SdkRequest create(AuthenticCallback authCallback, Activity activity, String clientKey,
                                    String sessionToken, String pluginVersion, String pluginPackage) {
        return new SdkRequest(authCallback, activity, clientKey, sessionToken, pluginVersion, pluginPackage);
    }

    public AuthenticCallback getAuthCallback() {
        return authCallback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPkgName() {
        return pkgName;
    }
}
