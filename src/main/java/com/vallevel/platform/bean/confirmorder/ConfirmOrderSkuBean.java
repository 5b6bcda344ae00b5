/*
 * Represents one SKU row for an expandable list from the com.chad.library adapter library.
 * Extending AbstractExpandableItem and implementing MultiItemEntity lets the adapter treat it as a
 * multi-type, expandable entity. Alongside plain getters and setters, it carries mutable row state
 * in the public fields checked and ware_house_id, which callers can change directly without the
 * setters.
 */
package com.vallevel.platform.bean.confirmorder;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.math.BigDecimal;

/*********************
 * 确认订单内容
 ****************/

public class ConfirmOrderSkuBean extends AbstractExpandableItem implements MultiItemEntity {

    /**
     * product_sku_id : Q100002517
     * product_size : L
     * product_total_count : 1
     * product_prize_sale : 180
     * count : 1
     * is_outstock : 0
     * valid_flag : 1
     */

    private int id;

    private int product_sku_id;

    private String product_specs;

    private String product_size;

    private int product_total_count;

    /**
     * product_prize_sale and page_product_prize_sale have no initializer, so both are null on a
     * fresh instance. Callers must set them before doing any BigDecimal arithmetic on them.
     */
    private BigDecimal product_prize_sale;

    private BigDecimal page_product_prize_sale;

    /**
     * count, outstock_count and product_total_count are independent ints that default to 0. The
     * bean keeps no relation between them, so any rule such as count not exceeding the total lives
     * with the caller.
     */
    private int count;

    private int outstock_count;

    /**
     * is_outstock and valid_flag are stored as the ints given. The bean does not turn them into
     * booleans or check their range.
     */
    private int is_outstock;

    private int valid_flag;

    private String product_color;

    public int getOutstock_count() {
        return outstock_count;
    }

    public void setOutstock_count(int outstock_count) {
        this.outstock_count = outstock_count;
    }

    public String getProduct_specs() {
        return product_specs;
    }

    public void setProduct_specs(String product_specs) {
        this.product_specs = product_specs;
    }

    /**
     * checked is public, so it can be toggled directly or through setChecked. Both write the same
     * field.
     */
    public boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProduct_sku_id() {
        return product_sku_id;
    }

    public void setProduct_sku_id(int product_sku_id) {
        this.product_sku_id = product_sku_id;
    }

    public String getProduct_size() {
        return product_size;
    }

    public void setProduct_size(String product_size) {
        this.product_size = product_size;
    }

    public int getProduct_total_count() {
        return product_total_count;
    }

    public void setProduct_total_count(int product_total_count) {
        this.product_total_count = product_total_count;
    }

    public BigDecimal getProduct_prize_sale() {
        return product_prize_sale;
    }

    public void setProduct_prize_sale(BigDecimal product_prize_sale) {
        this.product_prize_sale = product_prize_sale;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIs_outstock() {
        return is_outstock;
    }

    public void setIs_outstock(int is_outstock) {
        this.is_outstock = is_outstock;
    }

    public int getValid_flag() {
        return valid_flag;
    }

    public void setValid_flag(int valid_flag) {
        this.valid_flag = valid_flag;
    }

    public String getProduct_color() {
        return product_color;
    }

    public void setProduct_color(String product_color) {
        this.product_color = product_color;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * ware_house_id is public and defaults to 0 until it is set directly or through
     * setWare_house_id.
     */
    public long ware_house_id;

    public long getWare_house_id() {
        return ware_house_id;
    }

    public void setWare_house_id(long ware_house_id) {
        this.ware_house_id = ware_house_id;
    }

    public BigDecimal getPage_product_prize_sale() {
        return page_product_prize_sale;
    }

    public void setPage_product_prize_sale(BigDecimal page_product_prize_sale) {
        this.page_product_prize_sale = page_product_prize_sale;
    }

    /**
     * Every instance reports item type 2, so an adapter that maps item types to layouts gives all
     * SKU rows the same layout.
     */
    @Override
    public int getItemType() {
        return 2;
    }

    /**
     * getLevel also returns a constant 2, so the library's expandable-item handling sees every SKU
     * row at the same depth.
     */
    @Override
    public int getLevel() {
        return 2;
    }


}
