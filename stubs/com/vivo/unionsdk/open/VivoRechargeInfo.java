package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the union SDK's recharge order: its transaction number as request parameters. */
public class VivoRechargeInfo {

    private String transNo;

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public Map<String, String> toMapParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("transNo", transNo);
        return params;
    }
}
