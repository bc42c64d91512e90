/*
 * Holds plugin parameters and converts them to and from a string map. fromMap sets an enabled flag
 * and extra info itself and then calls fillFromMap. toMap writes an enabled flag and extra info
 * and then calls the one-argument toMap on the same map. Several getters expose the role fields
 * under account names: getOpenId and getUserId both return roleId, getNickname returns roleName,
 * and getToken returns payToken.
 */
package com.vivo.sdkplugin.model;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import stringguard.runtime.core.codec.impl.StringPool;
import stringguard.runtime.core.codec.impl.StringStore;

/**
 * Plugin params read from and written to a string map.
 */
public class PayParams extends PluginInfo {
    /**
     * Indicate whether module is enabled
     */
    public boolean enabled = false;
    /**
     * Set only through splitToList, which stores the string whole; toMap writes it only when it is
     * non-empty.
     */
    private String extraInfo;
    private String orderNo;
    private String sessionToken;
    private String accessToken;
    private String accountId;
    private String roleId;
    private String roleName;
    private String payToken;
    private String orderToken;
    private String payType;

    /**
     * Logs an error and returns null for a null or empty map. Otherwise it returns a new instance
     * whose enabled flag stays false unless a value is present.
     */
    public static PayParams fromMap(Map map) {
        if (map != null && map.size() > 0) {
            PayParams param = new PayParams();
            final String enabledVal = (String) map.get(StringPool.decode(new byte[]{}, 255));
            if (!TextUtils.isEmpty(enabledVal)) {
                // Only the exact string "1" enables the module; "true", "01" or " 1" leave it
                // false.
                boolean enabled = String.valueOf(1).equals(enabledVal);
                param.setEnabled(enabled);
            }

            final String extraInfo = (String) map.get(StringPool.decode(new byte[]{}, 177));
            if (!TextUtils.isEmpty(extraInfo)) {
                param.splitToList(extraInfo);
            }

            // Runs after the flag and extra info are set, so both are already in place when
            // fillFromMap receives the instance.
            fillFromMap(map, param);

            return param;
        }

        Logger.error(StringStore.decode(new byte[]{}, 175), StringPool.decode(new byte[]{}, 53));
        return null;
    }

    @Override
    public String toString() {
        // Shows key, parentKey, alias, enabled and sign only while debug logging is on; otherwise
        // it uses the superclass text.
        if (Logger.debugEnabled) {
            return StringStore.decode(new byte[]{}, 54) + key
                    + StringPool.decode(new byte[]{}, 180) + parentKey
                    + StringPool.decode(new byte[]{}, 50) + alias
                    + StringStore.decode(new byte[]{}, 131) + enabled
                    + StringPool.decode(new byte[]{}, 110) + sign
                    + StringPool.decode(new byte[]{}, 255);
        } else {
            return super.toString();
        }
    }

    /**
     * Prefers parentKey and falls back to key when parentKey is null or empty; hasDisplayName
     * reports which of the two applies.
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(parentKey)) {
            return parentKey;
        }

        return key;
    }

    public boolean hasDisplayName() {
        return !TextUtils.isEmpty(parentKey);
    }

    public Map toMap() {
        Map map = new HashMap();
        // The flag is always written, as "1" or "0", unlike extra info, which may be absent.
        String enabledVal = String.valueOf(enabled ? 1 : 0);
        map.put(StringPool.decode(new byte[]{}, 32), enabledVal);

        if (!TextUtils.isEmpty(extraInfo)) {
            map.put(StringStore.decode(new byte[]{}, 25), extraInfo);
        }

        // The one-argument toMap receives this same map, so any entries it adds end up in the
        // returned map.
        toMap(map);
        return map;
    }

    /**
     * Stores the string unchanged in extraInfo; no splitting happens here.
     */
    public void splitToList(String str) {
        this.extraInfo = str;
    }

    public void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getPluginPackage() {
        return name;
    }

    /**
     * Writes the inherited extra field, not extraInfo, so toMap's extra-info entry is unaffected.
     */
    public void setExtInfo(String extInfo) {
        this.extra = extInfo;
    }

    /**
     * Writes key, so the result of getDisplayName changes only while parentKey is empty.
     */
    public void setDisplayName(String displayName) {
        this.key = displayName;
    }

    /** The account's open id: the role id of the web login's cookie. */
    public String getOpenId() {
        return roleId;
    }

    /**
     * Returns the same roleId as getOpenId.
     */
    public String getUserId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /** The account's nickname: the role name of the web login's cookie. */
    public String getNickname() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /** The login token: the pay token of the web login's cookie. */
    public String getToken() {
        return payToken;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public String getOrderToken() {
        return orderToken;
    }

    public void setOrderToken(String orderToken) {
        this.orderToken = orderToken;
    }

    public String getPayType() {
        return payType;
    }

    /**
     * Stores the value in the inherited sign field, which toString shows in debug mode.
     */
    public void setSignature(String signature) {
        this.sign = signature;
    }
}
