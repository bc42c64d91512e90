/*
 * Holds one order's fields on top of the DataResult base, each filled by its own setter: number,
 * amount, product name, status, pay type, status text and extra info.
 */
package com.vivo.sdkplugin.entity;

import com.vivo.unionsdk.net.DataResult;

/** An order as the order server describes it. */
public class OrderInfo extends DataResult {

    private String orderNumber;
    private int amount;
    private String productName;
    /**
     * status and statusText are set separately, so nothing in this class keeps the two consistent
     * with each other.
     */
    private int status;
    private int payType;
    private String statusText;
    private String extInfo;

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }
}
