package com.vallevel.platform.bean.product;

import java.util.List;

/**
 * One page of a product's purchases: the page's records, the number of records (total, 20 a page)
 * and the pieces sold in all.
 */
public class TradingRecodesBean {
    private List<TradingRecodesListBean> trading_recodes_list;
    private String total;
    private String trading_total_count;

    public List<TradingRecodesListBean> getTrading_recodes_list() {
        return trading_recodes_list;
    }

    public String getTotal() {
        return total == null ? "0" : total;
    }

    public String getTrading_total_count() {
        return trading_total_count == null ? "0" : trading_total_count;
    }
}
