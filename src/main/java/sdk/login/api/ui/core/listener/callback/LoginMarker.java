package sdk.login.api.ui.core.listener.callback;

/**
 * 描述：登录回调接口
 */
public interface LoginMarker {
}
