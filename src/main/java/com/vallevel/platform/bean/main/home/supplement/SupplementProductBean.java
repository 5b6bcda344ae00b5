package com.vallevel.platform.bean.main.home.supplement;

/**
 * A product of a restock sheet (quick re-order): what the list row shows and the id the delete and
 * product detail use.
 */
public class SupplementProductBean {
    private String sale_product_id;//商品id
    private String product_img_url;//商品图片
    private String product_name;//商品名称
    private String product_price;//价格
    private String itemNumber;//货号

    public String getSale_product_id() {
        return sale_product_id;
    }

    public void setSale_product_id(String sale_product_id) {
        this.sale_product_id = sale_product_id;
    }

    public String getProduct_img_url() {
        return product_img_url;
    }

    public void setProduct_img_url(String product_img_url) {
        this.product_img_url = product_img_url;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }
}
