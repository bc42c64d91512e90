/*
 * A DataResult that also carries the account's name and id card, as set through its setters.
 * isRealName answers from those two fields alone.
 */
package com.vivo.unionsdk.impl;

import android.text.TextUtils;

import com.vivo.unionsdk.net.DataResult;

/** The real-name server's answer: the name and id card on the account, if any. */
public class RealNameInfo extends DataResult {

    private String name;
    private String idCard;

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public boolean isRealName() {
        // Null and empty strings both count as missing, so a name without an id card gives false.
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard);
    }
}
