/*
 * Carries the createMultiOrder result: the order ids as one string and the amount to pay as a
 * double.
 */
package com.garrizo.component_lvc_trade.bean;

public class MultiOrderSubmit {
    private String orderIds;
    private double payAmount;

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }
}
