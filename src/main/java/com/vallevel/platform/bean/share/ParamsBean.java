package com.vallevel.platform.bean.share;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One parameter of a product (name and value) on the share pages (row type 2).
 */
public class ParamsBean implements MultiItemEntity {
    public static final int TYPE = 2;

    private String param_name;
    private String param_value;

    public String getParam_name() {
        return param_name;
    }

    public String getParam_value() {
        return param_value;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }
}
