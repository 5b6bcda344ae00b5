package com.vallevel.platform.bean.main.my.order;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One parcel of an order (/personal/order/box_list): carrier, tracking number, its tracking steps
 * and the products in it. Row type 0 of the logistics list; its steps and products are its sub
 * rows. expressPosition numbers the parcels from 1; checked is the collapsed arrow.
 */
public class ExpressProductBean extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {
    public static final int TYPE = 0;

    private String logistics_company_name;//快递公司
    private String logistics_number;//物流单号
    private List<LastExpressBean> express_list;//物流轨迹
    private List<ListProductBean> list_product;//包裹商品
    private transient int expressPosition;
    private transient boolean checked;

    public String getLogistics_company_name() {
        return logistics_company_name;
    }

    public String getLogistics_number() {
        return logistics_number;
    }

    public List<LastExpressBean> getExpress_list() {
        return express_list;
    }

    public List<ListProductBean> getList_product() {
        return list_product;
    }

    public int getExpressPosition() {
        return expressPosition;
    }

    public void setExpressPosition(int expressPosition) {
        this.expressPosition = expressPosition;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }
}
