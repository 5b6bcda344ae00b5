package com.vallevel.platform.bean.main.shoppingcart;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * A warehouse of the normal cart with the products it ships (type 100); its rows below are the
 * products, their subtotal rows and a closing row. is_vaild: whether it has products that can be bought.
 */
public class CommonCartWarehouseBean extends CartBaseBean implements MultiItemEntity {

    private Long warehouseId;
    private String title;
    private boolean is_vaild;
    private int warehouse_count;
    private List<CommonProductBean> product_list;
    private boolean checked;

    public Long getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isIs_vaild() {
        return is_vaild;
    }

    public void setIs_vaild(boolean is_vaild) {
        this.is_vaild = is_vaild;
    }

    public int getWarehouse_count() {
        return warehouse_count;
    }

    public void setWarehouse_count(int warehouse_count) {
        this.warehouse_count = warehouse_count;
    }

    public List<CommonProductBean> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<CommonProductBean> product_list) {
        this.product_list = product_list;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getItemType() {
        return 100;
    }

    @Override
    public int getLevel() {
        return 0;
    }

}
