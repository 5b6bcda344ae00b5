package com.vallevel.platform.bean.product;

/**
 * One purchase of a product (/product_detail/trading_recodes): who bought (shown masked), how many
 * pieces, and when.
 */
public class TradingRecodesListBean {
    private String user_name;
    private int product_count;
    private String create_date;

    public String getUser_name() {
        return user_name;
    }

    public int getProduct_count() {
        return product_count;
    }

    public String getCreate_date() {
        return create_date;
    }
}
