package sdk.login.api.ui.core.listener.callback;

/**
 * 描述：授权回调
 */
public interface OAuthCallback {
}
