package com.vivo.unionsdk.open;

/**
 * Stand-in for the union SDK's answer about an order: the game's order number, the pay
 * platform's transaction number, the price and the result code.
 */
public class OrderResultInfo {

    private final String cpOrderNumber;
    private final String transNo;
    private final String productPrice;
    private final int resultCode;

    OrderResultInfo(Builder builder) {
        cpOrderNumber = builder.cpOrderNumber;
        transNo = builder.transNo;
        productPrice = builder.productPrice;
        resultCode = builder.resultCode;
    }

    /** The answer about the given order (an empty one when there is none). */
    public static OrderResultInfo fromOrderResultInfo(VivoPayInfo payInfo) {
        Builder builder = new Builder();
        if (payInfo != null) {
            builder.cpOrderNumber(payInfo.getCpOrderNo()).transNo(payInfo.getTransNo())
                    .productPrice(payInfo.getOrderAmount());
        }
        return builder.build();
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getTransNo() {
        return transNo;
    }

    public int getResultCode() {
        return resultCode;
    }

    public static class Builder {
        private String cpOrderNumber;
        private String transNo;
        private String productPrice;
        private int resultCode;

        public Builder cpOrderNumber(String cpOrderNumber) {
            this.cpOrderNumber = cpOrderNumber;
            return this;
        }

        public Builder transNo(String transNo) {
            this.transNo = transNo;
            return this;
        }

        public Builder productPrice(String productPrice) {
            this.productPrice = productPrice;
            return this;
        }

        public Builder resultCode(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public OrderResultInfo build() {
            return new OrderResultInfo(this);
        }
    }
}
