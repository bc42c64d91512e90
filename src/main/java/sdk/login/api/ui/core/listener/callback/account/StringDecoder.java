package sdk.login.api.ui.core.listener.callback.account;

/**
 * 描述：结果Callback
 */
public interface StringDecoder {
    /**
     * 结果回调
     * @param text
     */
    void onResult(String text);
}
