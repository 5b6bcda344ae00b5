package com.vallevel.platform.bean.main.my;

import com.google.gson.annotations.SerializedName;

/**
 * A product the user saved (/personal_product/list_collected_product): one row of the collection
 * list (CollectionActivity, CollectAdapter).
 */
public class CollectionBean {

    private String sale_product_id;//商品id
    private String product_img_url;//商品图片
    private String product_name;//商品名称
    private String product_price;//价格
    @SerializedName(value = "itemNumber", alternate = {"product_itemnumber"})
    private String itemNumber;//货号

    public String getSale_product_id() {
        return sale_product_id;
    }

    public String getProduct_img_url() {
        return product_img_url;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_price() {
        return product_price;
    }

    public String getItemNumber() {
        return itemNumber;
    }
}
