package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the union SDK's signing (withhold agreement) request. */
public class SignPayInfo {

    private final String cpAgreementNo;
    private String uid;

    public SignPayInfo(String cpAgreementNo) {
        this.cpAgreementNo = cpAgreementNo;
    }

    /** A request needs the game's agreement number. */
    public boolean check() {
        return !TextUtils.isEmpty(cpAgreementNo);
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Map<String, String> toMapParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cpAgreementNo", cpAgreementNo);
        params.put("uid", uid);
        return params;
    }
}
