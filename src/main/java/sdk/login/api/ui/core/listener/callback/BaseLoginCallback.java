package sdk.login.api.ui.core.listener.callback;

/**
 * 描述：登录相关回调BaseCallback
 */
public interface BaseLoginCallback {
}
