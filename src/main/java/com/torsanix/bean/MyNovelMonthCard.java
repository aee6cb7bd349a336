/*
 * Holds one order as plain String fields, each with a getter and a setter, and performs no checks
 * or conversions. Because the class is Serializable, an order can be put whole into an Intent
 * extra or a Bundle.
 */
package com.torsanix.bean;

import java.io.Serializable;

/**
 * One month card order: name, ids, state ("0" unpaid, "1" cancelled, "2"/"6" finished, "9"
 * refunded), total price in fen and epoch-millisecond dates.
 */
public class MyNovelMonthCard implements Serializable {
    private String orderName;
    private String orderId;
    private String orderCode;
    /**
     * The state is compared as text, so callers must match it against the string codes rather than
     * parsed numbers.
     */
    private String orderState;
    private String productId;
    /**
     * The price is kept as a string, so a caller must parse it before doing arithmetic. For
     * example, "1500" divided by 100 gives 15.00.
     */
    private String orderTotalPrice;
    /**
     * The three dates are strings, so each must go through Long.parseLong before it can become a
     * Date or be compared.
     */
    private String startDate;
    private String endDate;
    private String createDate;

    public String getOrderName() { return orderName; }
    public void setOrderName(String orderName) { this.orderName = orderName; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getOrderCode() { return orderCode; }
    public void setOrderCode(String orderCode) { this.orderCode = orderCode; }
    public String getOrderState() { return orderState; }
    public void setOrderState(String orderState) { this.orderState = orderState; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getOrderTotalPrice() { return orderTotalPrice; }
    public void setOrderTotalPrice(String orderTotalPrice) { this.orderTotalPrice = orderTotalPrice; }
    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
    public String getCreateDate() { return createDate; }
    public void setCreateDate(String createDate) { this.createDate = createDate; }
}
