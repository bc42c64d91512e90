package sdk.login.api.ui.core.listener;

/**
 * 描述：校验接口
 */
public interface Validator {

    /**
     * 是否允许校验
     */
    boolean isEnabled();

    /**
     * 匹配账户
     * @param matches
     * @param callback
     * @param token
     */
    boolean matchAccount(boolean matches, String callback, String token);

    /**
     * 清除状态
     */
    void clearState();

    /**
     * 校验token
     * @param token
     */
    boolean isValidToken(String token);
}
