package com.vallevel.platform.bean.main.my.exchange;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The "add a photo" cell at the end of the waybill photos (row type 0).
 */
public class EmpeyImgBean implements MultiItemEntity {
    public static final int TYPE = 0;

    @Override
    public int getItemType() {
        return TYPE;
    }
}
