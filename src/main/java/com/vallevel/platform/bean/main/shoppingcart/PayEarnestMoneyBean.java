package com.vallevel.platform.bean.main.shoppingcart;

/**
 * The order a deposit payment was made for.
 */
public class PayEarnestMoneyBean {

    private String order_number;

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

}
