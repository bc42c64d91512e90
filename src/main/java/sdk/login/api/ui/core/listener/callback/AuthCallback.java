package sdk.login.api.ui.core.listener.callback;

/**
 * 描述：登录授权Callback
 */
public interface AuthCallback {
}
