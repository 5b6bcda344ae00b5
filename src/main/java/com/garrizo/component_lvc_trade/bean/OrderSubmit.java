package com.garrizo.component_lvc_trade.bean;

/**
 * Reply of order/create and order/createCollageOrder: the id of the order made, to be paid next.
 */
public class OrderSubmit {

    private int orderId;

    public int getOrderId() {
        return orderId;
    }
}
