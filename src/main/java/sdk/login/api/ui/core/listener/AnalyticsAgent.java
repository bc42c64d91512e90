package sdk.login.api.ui.core.listener;

import sdk.login.api.ui.core.listener.callback.BaseLoginCallback;

/**
 * 描述：账号代理接口
 */
public interface AnalyticsAgent extends BaseLoginCallback {
}
