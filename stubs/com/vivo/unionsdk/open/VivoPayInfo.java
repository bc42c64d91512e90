package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the union SDK's order to pay: what is bought, for how much (in fen), under which
 * order numbers, and for which account.
 */
public class VivoPayInfo {

    private final String appId;
    private final String cpOrderNo;
    private final String productName;
    private final String productDesc;
    private String orderAmount;
    private final String vivoSignature;
    private String extUid;
    private final String notifyUrl;
    private final String expireTime;
    private final String extInfo;
    private final Map<String, String> extraMap;
    private String transNo;
    private String uid;
    private String token;
    private String accessOpenid;
    private String cpAgreementNo;
    private boolean pushBySdk;
    private boolean withHoldPay;

    VivoPayInfo(Builder builder) {
        appId = builder.appId;
        cpOrderNo = builder.cpOrderNo;
        productName = builder.productName;
        productDesc = builder.productDesc;
        orderAmount = builder.orderAmount;
        vivoSignature = builder.vivoSignature;
        extUid = builder.extUid;
        notifyUrl = builder.notifyUrl;
        expireTime = builder.expireTime;
        extInfo = builder.extInfo;
        extraMap = builder.extraMap;
    }

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    /** The key the pay answer comes back under: the platform's number, else the game's. */
    public String getCallbackKey() {
        return TextUtils.isEmpty(transNo) ? cpOrderNo : transNo;
    }

    /** Whether the order already carries the platform's transaction number. */
    public boolean hasSecondNum() {
        return !TextUtils.isEmpty(transNo);
    }

    /** Turns the amount from fen into yuan, the unit older service apps take. */
    public void unitConvert() {
        if (!TextUtils.isEmpty(orderAmount)) {
            orderAmount = new BigDecimal(orderAmount).movePointLeft(2).toPlainString();
        }
    }

    public Map<String, String> toMapParams() {
        Map<String, String> params = new HashMap<String, String>();
        if (extraMap != null) {
            params.putAll(extraMap);
        }
        params.put("appId", appId);
        params.put("cpOrderNumber", cpOrderNo);
        params.put("productName", productName);
        params.put("productDesc", productDesc);
        params.put("orderAmount", orderAmount);
        params.put("vivoSignature", vivoSignature);
        params.put("extUid", extUid);
        params.put("notifyUrl", notifyUrl);
        params.put("expireTime", expireTime);
        params.put("extInfo", extInfo);
        params.put("transNo", transNo);
        params.put("uid", uid);
        params.put("token", token);
        params.put("pushBySdk", String.valueOf(pushBySdk));
        return params;
    }

    public static class Builder {
        private String appId;
        private String cpOrderNo;
        private String productName;
        private String productDesc;
        private String orderAmount;
        private String vivoSignature;
        private String extUid;
        private String notifyUrl;
        private String expireTime;
        private String extInfo;
        private final Map<String, String> extraMap = new HashMap<String, String>();

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            this.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            this.productDesc = productDesc;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            this.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            this.extUid = extUid;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExpireTime(String expireTime) {
            this.expireTime = expireTime;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            this.extInfo = extInfo;
            return this;
        }

        public Builder appendExtParams(String key, String value) {
            extraMap.put(key, value);
            return this;
        }

        public VivoPayInfo build() {
            return new VivoPayInfo(this);
        }
    }
}
