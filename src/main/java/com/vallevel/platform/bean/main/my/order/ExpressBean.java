package com.vallevel.platform.bean.main.my.order;

import java.util.List;

/**
 * The tracking of one parcel: carrier, tracking number and its steps, newest first.
 */
public class ExpressBean {
    private String logistics_company_name;
    private String logistics_number;
    private List<LastExpressBean> express_list;

    public String getLogistics_company_name() {
        return logistics_company_name;
    }

    public String getLogistics_number() {
        return logistics_number;
    }

    public List<LastExpressBean> getExpress_list() {
        return express_list;
    }
}
