package com.vivo.unionsdk.open;

/**
 * Stand-in for the union SDK's answer about an order: the game's order number and the pay
 * platform's transaction number.
 */
public class OrderResultInfo {

    private final String cpOrderNumber;
    private final String transNo;

    OrderResultInfo(Builder builder) {
        cpOrderNumber = builder.cpOrderNumber;
        transNo = builder.transNo;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getTransNo() {
        return transNo;
    }

    public static class Builder {
        private String cpOrderNumber;
        private String transNo;

        public Builder cpOrderNumber(String cpOrderNumber) {
            this.cpOrderNumber = cpOrderNumber;
            return this;
        }

        public Builder transNo(String transNo) {
            this.transNo = transNo;
            return this;
        }

        public OrderResultInfo build() {
            return new OrderResultInfo(this);
        }
    }
}
