/*
 * An immutable triple of order token, product id and pay type, all set once in the constructor.
 * Nothing here checks them for null or empty, so getters return exactly what was stored.
 */
package com.vivo.unionsdk.pay;

/** The last order's token, product and pay type, sent again with the next payment. */
public class PayRecord {

    private final String orderToken;
    private final String productId;
    private final String payType;

    public PayRecord(String orderToken, String productId, String payType) {
        this.orderToken = orderToken;
        this.productId = productId;
        this.payType = payType;
    }

    public String getOrderToken() {
        return orderToken;
    }

    public String getProductId() {
        return productId;
    }

    public String getPayType() {
        return payType;
    }
}
