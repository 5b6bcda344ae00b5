package com.vallevel.platform.bean.share;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The title row of a product's parameters on the share pages (row type 1).
 */
public class ParamTitleBean implements MultiItemEntity {
    public static final int TYPE = 1;

    private String titleName;

    public ParamTitleBean(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleName() {
        return titleName;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }
}
