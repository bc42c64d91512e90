package sdk.login.api.ui.core.listener;

import android.content.Context;

/**
 * 描述：SDK基本配置接口
 */
public interface SdkConfig {

    /**
     * 设置AppId
     * @param appId
     */
    void setAppId(String appId);

    /**
     * 绑定上下文
     * @param context
     */
    void attachContext(Context context);
}
