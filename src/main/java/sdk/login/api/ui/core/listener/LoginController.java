package sdk.login.api.ui.core.listener;

import sdk.login.api.ui.core.listener.callback.LoginCallback;

/**
 * 描述：SDK账号内部控制接口
 */
public interface LoginController {

    /**
     * 初始化登录控制
     */
    void init();

    /**
     * 重置登录控制
     */
    void reset();

    /**
     * 进行登录
     */
    void load();

    /**
     * 带路径登录
     * @param startPagePath 路径
     */
    void loginWith(String startPagePath);

    /**
     * 取消登录
     */
    void cancel();

    /**
     * 验证
     * @param callBack
     */
    void verify(String callBack);

    /**
     * 开始登陆步骤
     * @param callBack
     */
    void requestLogin(String callBack);

    /**
     * 设置登陆回调
     * @param callback
     */
    void setCallback(LoginCallback callback);
}
