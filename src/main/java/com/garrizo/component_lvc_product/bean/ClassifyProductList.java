package com.garrizo.component_lvc_product.bean;

import java.util.List;

/**
 * One page of a product list (category, zone, shop or group-buy list).
 */
public class ClassifyProductList {

    private List<ProductDetail> data;

    public List<ProductDetail> getData() {
        return data;
    }
}
