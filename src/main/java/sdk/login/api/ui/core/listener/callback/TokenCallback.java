package sdk.login.api.ui.core.listener.callback;

/**
 * 描述：Token回调
 */
public interface TokenCallback {
}
