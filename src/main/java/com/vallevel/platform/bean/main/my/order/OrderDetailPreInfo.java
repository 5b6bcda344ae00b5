package com.vallevel.platform.bean.main.my.order;

/**
 * The pre-order an order was made from (pre_order of the order detail): its number, the deposit
 * paid and when the pre-order was made.
 */
public class OrderDetailPreInfo {
    private String pre_order_number;//预售单号
    private String earnest_money;//已付定金
    private String create_date;//下单时间

    public String getPre_order_number() {
        return pre_order_number;
    }

    public String getEarnest_money() {
        return earnest_money;
    }

    public String getCreate_date() {
        return create_date;
    }
}
