package sdk.login.api.ui.core.listener.callback;

/**
 * 描述：Sign相关回调
 */
public interface SignInCallback {
}
