package sdk.login.api.ui.core.listener.callback.account;

/**
 * 描述：账户登录/登出回调
 */
public interface AccountListener {

    /**
     * 账户登录回调
     * @param code
     * @param openId
     * @param userName
     */
    void onVivoAccountLogin(String code, String openId, String userName);

    /**
     * 账户登出回调
     * @param code 结果码
     */
    void onVivoAccountLogout(int code);

    /**
     * 账户取消登录回调
     */
    void onVivoAccountLoginCancel();
}
