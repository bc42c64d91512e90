/*
 * Implements the login service by handing each non-null result callback to the shared
 * AccountManager, which later calls it once with the token; a null callback is ignored.
 */
package app.vivo.service;

import com.razerdp.annotations.modules.ServiceImpl;

import app.vivo.api.common.service.account.callback.ResultCallback;
import app.vivo.api.common.service.login.LoginService;
import app.vivo.account.AccountManager;

/**
 * 登录服务实现
 */
@ServiceImpl
public class LoginServiceImpl implements LoginService {




    /**
     * 注册结果回调，回调中返回 token
     *
     * @param callback 结果回调
     */
    @Override
    public void requestLogin(ResultCallback callback) {
       if(callback ==null){
           return;
       }
        AccountManager.getInstance().addCallback(callback);

    }

}
