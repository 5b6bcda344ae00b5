package com.vallevel.platform.bean.main.my.order;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A product of an order or of one parcel (row type 2 of the logistics list); its sizes
 * (list_sku) are its sub rows. checked is the folded arrow of its sizes on the order detail.
 */
public class ListProductBean extends AbstractExpandableItem<ListSkuBean> implements MultiItemEntity {
    public static final int TYPE = 2;

    private String sale_product_id;//商品id
    private String product_img_url;//商品图片
    private String product_name;//商品名称
    @SerializedName(value = "itemNumber", alternate = {"product_itemnumber"})
    private String itemNumber;//货号
    private List<ListSkuBean> list_sku;//规格
    private transient boolean checked;

    public String getSale_product_id() {
        return sale_product_id;
    }

    public String getProduct_img_url() {
        return product_img_url;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public List<ListSkuBean> getList_sku() {
        return list_sku;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getLevel() {
        return 1;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }
}
