package com.vallevel.platform.bean.main.my.exchange;

import com.vallevel.platform.bean.main.my.refund.TimeLineBean;

import java.util.List;

/**
 * An after-sales (return) application as /return_refunds/detail gives it: the application, its
 * state line, the products applied for, and the carriers a parcel may be sent back with.
 */
public class ExchangeDetailBean {
    private ReturnInfoBean return_info;
    private List<TimeLineBean> return_node_list;
    private List<ReturnProductBean> apply_return_product;
    private List<ReturnLogistics> return_logistics;

    public ReturnInfoBean getReturn_info() {
        return return_info;
    }

    public List<TimeLineBean> getReturn_node_list() {
        return return_node_list;
    }

    public List<ReturnProductBean> getApply_return_product() {
        return apply_return_product;
    }

    public List<ReturnLogistics> getReturn_logistics() {
        return return_logistics;
    }
}
