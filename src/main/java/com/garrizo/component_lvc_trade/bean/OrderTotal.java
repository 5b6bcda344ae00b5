package com.garrizo.component_lvc_trade.bean;

import java.util.List;

/**
 * One page of order/select: the orders of the page.
 */
public class OrderTotal {

    private List<OrderItem> data;

    public List<OrderItem> getData() {
        return data;
    }
}
