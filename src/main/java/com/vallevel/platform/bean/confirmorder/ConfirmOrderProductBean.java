/*
 * Holds one product of the order confirmation: its sizes in product_size_list, the money summed
 * over them, and the comma-joined parameters sent on submit. The class only stores these values,
 * so all of them are filled from outside. It also serves as the first level of an expandable
 * multi-item list, reporting a fixed type and level of 1.
 */
package com.vallevel.platform.bean.confirmorder;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/*********************
 * 确认订单中一个仓库下的商品（款），下级为 sku 列表 ConfirmOrderSkuBean
 ****************/

public class ConfirmOrderProductBean extends AbstractExpandableItem<ConfirmOrderSkuBean> implements MultiItemEntity {

    private String sale_product_id;
    private String itemNumber;
    private String product_name;
    private String product_img_url;
    private int product_count;
    /**
     * Starts as an empty list, so a reader sees no sizes rather than null before any set; the
     * getter hands out this same list, so changes made through it change the bean.
     */
    private List<ConfirmOrderSkuBean> product_size_list = new ArrayList<>();

    /**
     * 本地计算：所有 sku 的 数量 × 销售价 之和
     */
    private BigDecimal productMoney = BigDecimal.ZERO;
    /**
     * 本地拼接的提交参数，以逗号分隔
     */
    private String product_sku_ids;
    private String product_sku_counts;
    /**
     * Built outside this class and comma-joined like product_sku_ids.
     */
    private String product_sku_moneys;

    public String getSale_product_id() {
        return sale_product_id;
    }

    public void setSale_product_id(String sale_product_id) {
        this.sale_product_id = sale_product_id;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_img_url() {
        return product_img_url;
    }

    public void setProduct_img_url(String product_img_url) {
        this.product_img_url = product_img_url;
    }

    public int getProduct_count() {
        return product_count;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }

    public List<ConfirmOrderSkuBean> getProduct_size_list() {
        return product_size_list;
    }

    /**
     * Replaces only this list; the expandable sub-items kept by AbstractExpandableItem are a
     * separate list and are not filled here.
     */
    public void setProduct_size_list(List<ConfirmOrderSkuBean> product_size_list) {
        this.product_size_list = product_size_list;
    }

    public BigDecimal getProductMoney() {
        return productMoney;
    }

    /**
     * Nothing here recomputes it when sizes change: with sizes of 2 × 10.00 and 1 × 15.00, the
     * caller stores 35.00.
     */
    public void setProductMoney(BigDecimal productMoney) {
        this.productMoney = productMoney;
    }

    public String getProduct_sku_ids() {
        return product_sku_ids;
    }

    public void setProduct_sku_ids(String product_sku_ids) {
        this.product_sku_ids = product_sku_ids;
    }

    public String getProduct_sku_counts() {
        return product_sku_counts;
    }

    public void setProduct_sku_counts(String product_sku_counts) {
        this.product_sku_counts = product_sku_counts;
    }

    public String getProduct_sku_moneys() {
        return product_sku_moneys;
    }

    public void setProduct_sku_moneys(String product_sku_moneys) {
        this.product_sku_moneys = product_sku_moneys;
    }

    /**
     * 商品是第 1 级，sku（ConfirmOrderSkuBean）是第 2 级
     */
    @Override
    public int getItemType() {
        // Item type 1 must match the type a multi-item adapter registers for product rows.
        return 1;
    }

    @Override
    public int getLevel() {
        // The level is fixed, whatever position the item has in the list.
        return 1;
    }
}
