/*
 * Carries one vivo account's open id, username and auth token, filled through setters by
 * AccountManager's login callback and also readable directly as public fields.
 */
package app.vivo.account;

import stringguard.runtime.core.codec.impl.StringCodec;
import stringguard.runtime.core.codec.impl.StringDecoder;
import app.vivo.api.common.service.account.callback.AccountData;

/**
 * 账号信息
 *
 */
public class AccountInfo implements AccountData {

    /**
     * 用户标识
     */
    public String openId;

    /**
     * 用户名
     */
    public String username;

    /**
     * 用户授权码
     */
    public String authToken;

    @Override
    public String toString() {
        // Each value is preceded by a decoded label and followed by a quote, and a closing brace
        // ends the text.
        return StringCodec.decode(new byte[]{}, 166) + username + '\'' + StringCodec.decode(new byte[]{}, 6) + openId + '\'' + StringDecoder.decode(new byte[]{}, 160) + authToken + '\'' + '}';
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }
}
