package com.vivo.unionsdk.open;

/**
 * Stand-in for the union SDK's order to pay: what is bought, for how much, under which order number.
 */
public class VivoPayInfo {

    private final String cpOrderNo;
    private final String productName;
    private final String productDesc;
    private final String orderAmount;
    private final String extInfo;

    VivoPayInfo(Builder builder) {
        cpOrderNo = builder.cpOrderNo;
        productName = builder.productName;
        productDesc = builder.productDesc;
        orderAmount = builder.orderAmount;
        extInfo = builder.extInfo;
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

    public static class Builder {
        private String cpOrderNo;
        private String productName;
        private String productDesc;
        private String orderAmount;
        private String extInfo;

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

        public Builder setExtInfo(String extInfo) {
            this.extInfo = extInfo;
            return this;
        }

        public VivoPayInfo build() {
            return new VivoPayInfo(this);
        }
    }
}
