/*
 * Models the middle row of the booking cart, one colour/spec under a product. It can expand into
 * ReserveSkuBean size rows, carries its ladder price rules and deposit percentage, and keeps a
 * back-reference to its product. The item type is a stored field, 2 by default and changeable
 * through setItemType. getLevel is fixed at 2, one below the product row's level 1.
 */
package com.vallevel.platform.bean.main.shoppingcart;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.math.BigDecimal;
import java.util.List;

/**
 * A colour/spec of a booked product with its sizes: type 2 (sizes shown as rows below it) or 5
 * (hand-picked, the sizes inside the row). orderCount/orderPrice: the ladder step the sizes' total reached.
 */
public class ReserveProductSpecsBean extends AbstractExpandableItem<ReserveSkuBean> implements MultiItemEntity {

    private String product_color;
    private String product_specs;
    private List<ReservePriceRuleBean> spec_price_rule;
    private List<ReserveSkuBean> sizeList;
    /**
     * This field is transient, so Java serialization and Gson with default settings leave it out.
     * That also keeps the cycle product → product_specs_list → spec → product from being followed.
     * After such a round trip the field reads null until it is set again.
     */
    private transient ReserveProductItemBean product;
    /**
     * Defaults to 2. Setting it to 5 switches the row to the form whose sizes sit inside the row
     * instead of below it.
     */
    private int itemType = 2;
    private String deposit_percent;
    private long activity_id;
    private int valid_flag;
    private int orderCount;
    /**
     * Starts at zero rather than null, so reading it before any ladder step is reached gives 0.
     */
    private BigDecimal orderPrice = BigDecimal.ZERO;
    /**
     * This field is public as well as behind isChecked/setChecked, and both paths reach the same
     * field.
     */
    public boolean checked;

    public String getProduct_color() {
        return product_color;
    }

    public void setProduct_color(String product_color) {
        this.product_color = product_color;
    }

    public String getProduct_specs() {
        return product_specs;
    }

    public void setProduct_specs(String product_specs) {
        this.product_specs = product_specs;
    }

    public List<ReservePriceRuleBean> getSpec_price_rule() {
        return spec_price_rule;
    }

    public void setSpec_price_rule(List<ReservePriceRuleBean> spec_price_rule) {
        this.spec_price_rule = spec_price_rule;
    }

    public List<ReserveSkuBean> getSizeList() {
        return sizeList;
    }

    public void setSizeList(List<ReserveSkuBean> sizeList) {
        this.sizeList = sizeList;
    }

    public ReserveProductItemBean getProduct() {
        return product;
    }

    public void setProduct(ReserveProductItemBean product) {
        this.product = product;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getDeposit_percent() {
        return deposit_percent;
    }

    public void setDeposit_percent(String deposit_percent) {
        this.deposit_percent = deposit_percent;
    }

    public long getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(long activity_id) {
        this.activity_id = activity_id;
    }

    public int getValid_flag() {
        return valid_flag;
    }

    public void setValid_flag(int valid_flag) {
        this.valid_flag = valid_flag;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public BigDecimal getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(BigDecimal orderPrice) {
        this.orderPrice = orderPrice;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getLevel() {
        return 2;
    }

}
