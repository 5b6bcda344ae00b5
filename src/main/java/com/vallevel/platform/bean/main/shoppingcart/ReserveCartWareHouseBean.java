/*
 * The level-0 foldable header of one booking-cart activity. Its children are
 * BaseReserveProductBean rows: products, one ReservePriceBean per product, and a
 * PreCartInvalidProductLast closing row. product_list is the server's data; the children the
 * adapter shows are stored separately by AbstractExpandableItem.
 */
package com.vallevel.platform.bean.main.shoppingcart;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * One activity (booking fair) of the booking cart, with the products booked in it (type 0).
 * Its rows below are the products, a price row per product and a closing row.
 */
public class ReserveCartWareHouseBean extends AbstractExpandableItem<BaseReserveProductBean> implements MultiItemEntity {

    /**
     * A primitive long, so it reads as 0 rather than null when absent.
     */
    private long activity_id;
    private String activity_name;
    private String deposit_percent;
    private int warehouse_count;
    private List<ReserveProductItemBean> product_list;
    /**
     * Public, unlike the other cart beans' checked fields. It can be written directly as well as
     * through setChecked, so both paths change the selection.
     */
    public boolean checked;

    public long getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(long activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getDeposit_percent() {
        return deposit_percent;
    }

    public void setDeposit_percent(String deposit_percent) {
        this.deposit_percent = deposit_percent;
    }

    public int getWarehouse_count() {
        return warehouse_count;
    }

    public void setWarehouse_count(int warehouse_count) {
        this.warehouse_count = warehouse_count;
    }

    public List<ReserveProductItemBean> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<ReserveProductItemBean> product_list) {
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
        // Type 0 selects the activity header layout; its children use 4 for price rows and 9 for
        // the closing row.
        return 0;
    }

    @Override
    public int getLevel() {
        // Level 0 makes this the outer row whose products fold away.
        return 0;
    }

}
