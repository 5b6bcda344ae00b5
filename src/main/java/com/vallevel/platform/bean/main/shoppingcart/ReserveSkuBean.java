/*
 * Models the leaf row of the booking cart: one size line with its SKU, count, sale price and the
 * ladder price in force, plus a back-reference to its product. It implements only MultiItemEntity
 * and is not an expandable item, so it has no child rows. getItemType always returns 3.
 */
package com.vallevel.platform.bean.main.shoppingcart;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.math.BigDecimal;

/**
 * One size of a booked spec: a booking-cart line (id) of the SKU product_sku, counted count times (type 3).
 * currentPrice: the ladder price reached, null while none applies.
 */
public class ReserveSkuBean implements MultiItemEntity {

    private long id;
    private String product_sku;
    private String product_size;
    private int count;
    /**
     * The size's sale price, kept apart from currentPrice so a ladder price can be set or cleared
     * without losing it.
     */
    private BigDecimal product_prize_sale;
    /**
     * Has no initial value, so it is null until setCurrentPrice is called. Callers must check for
     * null before doing arithmetic, unlike the spec's orderPrice, which starts at zero.
     */
    private BigDecimal currentPrice;
    private int valid_flag;
    private long activity_id;
    private String deposit_percent;
    /**
     * Transient, like the spec's product field. Java serialization and Gson's defaults skip it, so
     * it is null after such a round trip.
     */
    private transient ReserveProductItemBean product;
    /**
     * Private here, unlike the public checked field of the product and spec rows, so only
     * isChecked/setChecked reach it.
     */
    private boolean checked;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getProduct_sku() {
        return product_sku;
    }

    public void setProduct_sku(String product_sku) {
        this.product_sku = product_sku;
    }

    public String getProduct_size() {
        return product_size;
    }

    public void setProduct_size(String product_size) {
        this.product_size = product_size;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public BigDecimal getProduct_prize_sale() {
        return product_prize_sale;
    }

    public void setProduct_prize_sale(BigDecimal product_prize_sale) {
        this.product_prize_sale = product_prize_sale;
    }

    public BigDecimal getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(BigDecimal currentPrice) {
        this.currentPrice = currentPrice;
    }

    public int getValid_flag() {
        return valid_flag;
    }

    public void setValid_flag(int valid_flag) {
        this.valid_flag = valid_flag;
    }

    public long getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(long activity_id) {
        this.activity_id = activity_id;
    }

    public String getDeposit_percent() {
        return deposit_percent;
    }

    public void setDeposit_percent(String deposit_percent) {
        this.deposit_percent = deposit_percent;
    }

    public ReserveProductItemBean getProduct() {
        return product;
    }

    public void setProduct(ReserveProductItemBean product) {
        this.product = product;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getItemType() {
        return 3;
    }

}
