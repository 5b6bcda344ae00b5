package com.vallevel.platform.bean.main.my.exchange;

import java.io.Serializable;
import java.util.List;

/**
 * One colour of a product that may be returned, with its sizes.
 */
public class ReturnColorBean implements Serializable {
    private String product_color;
    private List<ReturnSkuBean> sku_list;

    public String getProduct_color() {
        return product_color;
    }

    public List<ReturnSkuBean> getSku_list() {
        return sku_list;
    }
}
