/*
 * Holds one booked product as the top row of an expandable cart list. The base class keeps the
 * child spec rows and their expanded state. This class adds the server fields (ids, name, picture,
 * validity, quantity rule, activity) and a checked flag for selection. getItemType and getLevel
 * both return 1, which lets an adapter tell this row from spec rows (level 2) and size rows (item
 * type 3). product_specs_list is a separate field from the sub-item list the base class holds, so
 * filling one does not fill the other.
 */
package com.vallevel.platform.bean.main.shoppingcart;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import java.util.List;

/**
 * A product of a booking-cart activity (type 1); its rows below are its specs.
 * order_quantity_type 1: the sizes of a spec are booked together (hand-picked, type-5 specs).
 */
public class ReserveProductItemBean extends AbstractExpandableItem<ReserveProductSpecsBean> implements BaseReserveProductBean {

    private String sale_product_id;
    private String product_name;
    private String product_img_url;
    private String itemNumber;
    private int valid_flag;
    private int order_quantity;
    private int order_quantity_type;
    /**
     * The specs as they arrive from the server. A null list stays null, because the getter returns
     * the field as it is.
     */
    private List<ReserveProductSpecsBean> product_specs_list;
    private long activity_id;
    /**
     * This field is public and also reachable through isChecked/setChecked. Both paths read and
     * write the same field, which starts as false.
     */
    public boolean checked;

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

    public List<ReserveProductSpecsBean> getProduct_specs_list() {
        return product_specs_list;
    }

    public void setProduct_specs_list(List<ReserveProductSpecsBean> product_specs_list) {
        this.product_specs_list = product_specs_list;
    }

    public long getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(long activity_id) {
        this.activity_id = activity_id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        // Level 1 is the outermost level of the product, spec and size tree. Spec rows report
        // level 2.
        return 1;
    }

}
