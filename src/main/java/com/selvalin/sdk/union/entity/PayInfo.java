/*
 * Holds one shared, mutable record of the current order: order and product ids, product name,
 * count, amount and pay type. Callers fill it through setters on the single eager instance, so
 * each new order overwrites the fields it sets. Any field it skips keeps the last order's value.
 * toString() is the only way the fields are read back.
 */
package com.selvalin.sdk.union.entity;

public class PayInfo {
    private static PayInfo instance = new PayInfo();
    public static PayInfo getInstance() { return instance; }
    private PayInfo() {}

    private String orderID;
    private String productID;
    private String productName;
    private int count;
    private int amount;
    private String payType;

    public void setOrderID(String orderID) { this.orderID = orderID; }

    public void setProductID(String productID) { this.productID = productID; }

    public void setProductName(String productName) { this.productName = productName; }

    public void setCount(int count) { this.count = count; }

    public void setAmount(int amount) { this.amount = amount; }

    public void setPayType(String payType) { this.payType = payType; }

    @Override
    public String toString() {
        return "PayInfo{orderID=" + orderID + ", productID=" + productID + ", productName=" + productName
                + ", count=" + count + ", amount=" + amount + ", payType=" + payType + "}";
    }
}
