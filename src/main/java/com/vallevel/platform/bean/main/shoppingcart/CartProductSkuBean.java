/*
 * Carries one SKU line of a shopping cart: size, color, specs, sale and VIP prices, quantities,
 * stock and validity flags, a nested product, warehouse details and a selection flag. It extends
 * CartBaseBean and implements MultiItemEntity so a multi-type list adapter can place it, and it
 * reports 2 as its item type for every instance. The checked flag is public and is also exposed
 * through isChecked and setChecked, so writing it directly or through the accessor has the same
 * effect.
 */
package com.vallevel.platform.bean.main.shoppingcart;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.math.BigDecimal;

public class CartProductSkuBean extends CartBaseBean implements MultiItemEntity {

    /**
     * id and product_sku_id are separate values, and both default to 0 when the source never sets
     * them.
     */
    private int id;

    private int product_sku_id;
    private String product_size;
    private int product_total_count;

    /**
     * Prices are BigDecimal so amounts keep their exact decimal digits, and either price stays
     * null if it is never set.
     */
    private BigDecimal product_prize_sale;
    private int count;
    /**
     * Kept as an int rather than a boolean, like valid_flag, so the raw value from the source
     * passes through unchanged.
     */
    private int is_outstock;
    private BigDecimal product_prize_vip;
    private int valid_flag;

    private String product_color;
    private String product_specs;

    private CommonProductBean product;

    /**
     * Public and mutable, unlike the other fields; isChecked and setChecked read and write this
     * same field.
     */
    public boolean checked;
    private int outstock_count;

    public CommonProductBean getProduct() {
        return product;
    }

    public void setProduct(CommonProductBean product) {
        this.product = product;
    }

    /**
     * These are boxed Long values, so null can show that no value was set, whereas the int fields
     * fall back to 0.
     */
    private Long warehouseId;
    private Long stationedUserId;

    public Long getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public Long getStationedUserId() {
        return stationedUserId;
    }

    public void setStationedUserId(Long stationedUserId) {
        this.stationedUserId = stationedUserId;
    }

    private String ware_house_name;//仓库名称

    public String getWare_house_name() {
        return ware_house_name;
    }

    public void setWare_house_name(String ware_house_name) {
        this.ware_house_name = ware_house_name;
    }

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

    public BigDecimal getProduct_prize_vip() {
        return product_prize_vip;
    }

    public void setProduct_prize_vip(BigDecimal product_prize_vip) {
        this.product_prize_vip = product_prize_vip;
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

    public String getProduct_specs() {
        return product_specs;
    }

    public void setProduct_specs(String product_specs) {
        this.product_specs = product_specs;
    }

    public int getOutstock_count() {
        return outstock_count;
    }

    public void setOutstock_count(int outstock_count) {
        this.outstock_count = outstock_count;
    }

    @Override
    public int getItemType() {
        // Returns the fixed type 2 for every instance, so an adapter that maps types to layouts
        // always gives SKU rows the same layout.
        return 2;
    }

    @Override
    public int getLevel() {
        // Overrides the level from the base type and returns 2 for every instance.
        return 2;
    }
}
