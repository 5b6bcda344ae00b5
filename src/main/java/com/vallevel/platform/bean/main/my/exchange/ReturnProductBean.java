package com.vallevel.platform.bean.main.my.exchange;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A product of an after-sales (return) application or search: picture, item number, name, its
 * sizes (sku_list, the sub rows) and, when chosen by colour, its colours (color_list). Row type 0.
 */
public class ReturnProductBean extends AbstractExpandableItem<ReturnSkuBean> implements MultiItemEntity, Serializable {
    public static final int TYPE = 0;

    private String sale_product_id;
    private String product_img_url;
    private String product_name;
    @SerializedName(value = "itemNumber", alternate = {"product_itemnumber"})
    private String itemNumber;
    private List<ReturnSkuBean> sku_list;
    private List<ReturnColorBean> color_list;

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

    public List<ReturnSkuBean> getSku_list() {
        return sku_list;
    }

    public List<ReturnColorBean> getColor_list() {
        return color_list;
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
