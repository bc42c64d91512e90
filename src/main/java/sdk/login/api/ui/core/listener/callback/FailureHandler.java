package sdk.login.api.ui.core.listener.callback;

/**
 * 描述：失败Callback
 */
public interface FailureHandler {

    /**
     * 上报失败
     */
    void reportFailure();
}
