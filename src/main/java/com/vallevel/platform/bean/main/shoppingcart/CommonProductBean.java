/*
 * A level-1 foldable row of the normal cart. It sits between its warehouse (type 100, level 0)
 * and, for hand-picked products, the spec rows (type 4, level 2). Its field names match the
 * server's keys. Each NormalCartHandSkuBean below it points back to it through its own product
 * field, which is set locally rather than parsed.
 */
package com.vallevel.platform.bean.main.shoppingcart;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * A product in the normal cart (type 1) with its sizes (product_size_list, each a cart line).
 * order_quantity_type 1: sizes are bought together per colour/spec (hand-picked rows);
 * activity_type 2 booking fair, 5 clearance.
 */
public class CommonProductBean extends CartBaseBean implements MultiItemEntity {

    private String sale_product_id;
    private String product_name;
    private String product_img_url;
    private String itemNumber;
    private int valid_flag;
    private int activity_type;
    private int order_quantity;
    private int order_quantity_type;
    private List<CartProductSkuBean> product_size_list;
    /**
     * Boxed Long, so it reads as null when absent, unlike the primitive int fields, which default
     * to 0.
     */
    private Long warehouseId;
    /**
     * The product's own selection state. Nothing in this class derives it from its sizes, so the
     * screen must keep the two in step.
     */
    private boolean checked;

    public String getSale_product_id() {
        return sale_product_id;
    }

    public void setSale_product_id(String sale_product_id) {
        this.sale_product_id = sale_product_id;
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

    public String getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public int getValid_flag() {
        return valid_flag;
    }

    public void setValid_flag(int valid_flag) {
        this.valid_flag = valid_flag;
    }

    public int getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(int activity_type) {
        this.activity_type = activity_type;
    }

    public int getOrder_quantity() {
        return order_quantity;
    }

    public void setOrder_quantity(int order_quantity) {
        this.order_quantity = order_quantity;
    }

    public int getOrder_quantity_type() {
        return order_quantity_type;
    }

    public void setOrder_quantity_type(int order_quantity_type) {
        this.order_quantity_type = order_quantity_type;
    }

    public List<CartProductSkuBean> getProduct_size_list() {
        return product_size_list;
    }

    public void setProduct_size_list(List<CartProductSkuBean> product_size_list) {
        this.product_size_list = product_size_list;
    }

    public Long getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getItemType() {
        // Type 1 picks the product layout. It must stay distinct from the other row types in the
        // same cart list: 3 for subtotals, 4 for hand-picked specs and 100 for warehouses.
        return 1;
    }

    @Override
    public int getLevel() {
        // Level 1, one below the warehouse: the expandable adapter uses levels to decide which
        // rows fold away together when a parent collapses.
        return 1;
    }

}
