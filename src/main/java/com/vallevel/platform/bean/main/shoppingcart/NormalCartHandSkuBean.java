/*
 * A level-2 foldable row under a hand-picked CommonProductBean, grouping the sizes of one
 * colour/spec so they are bought together. It links back to its parent through the transient
 * product field, which has to be set locally after parsing.
 */
package com.vallevel.platform.bean.main.shoppingcart;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * The sizes of one colour/spec of a hand-picked product, bought together (type 4).
 */
public class NormalCartHandSkuBean extends CartBaseBean implements MultiItemEntity {

    private String product_color;
    private String product_specs;
    private List<CartProductSkuBean> product_size_list;
    private int valid_flag;
    /**
     * Transient keeps this field out of Java serialization and out of Gson parsing. It is null on
     * a freshly parsed or deserialized object until setProduct is called.
     */
    private transient CommonProductBean product;
    /**
     * Boxed Long, so it can be null, unlike the primitive valid_flag.
     */
    private Long warehouseId;
    private boolean checked;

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

    public List<CartProductSkuBean> getProduct_size_list() {
        return product_size_list;
    }

    public void setProduct_size_list(List<CartProductSkuBean> product_size_list) {
        this.product_size_list = product_size_list;
    }

    public int getValid_flag() {
        return valid_flag;
    }

    public void setValid_flag(int valid_flag) {
        this.valid_flag = valid_flag;
    }

    public CommonProductBean getProduct() {
        return product;
    }

    public void setProduct(CommonProductBean product) {
        this.product = product;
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
        // ReservePriceBean also uses type 4, so the two must never share one adapter list.
        return 4;
    }

    @Override
    public int getLevel() {
        // Level 2 is the deepest level, below the product (1) and the warehouse (0).
        return 2;
    }

}
