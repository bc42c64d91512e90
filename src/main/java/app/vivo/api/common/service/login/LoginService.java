/*
 * The login result reaches the caller only through the ResultCallback it passes, not as a return
 * value.
 */
package app.vivo.api.common.service.login;

import app.vivo.api.common.service.account.callback.ResultCallback;

/** The login module service: it hands a caller the account's token. */
public interface LoginService {

    void requestLogin(ResultCallback callback);
}
