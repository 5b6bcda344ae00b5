package com.vallevel.platform.bean.main.my.order;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One tracking step of a parcel: what happened and when (row type 1 of the logistics list, and
 * the latest step on the order detail).
 * itemPosition: 0 the newest step, -1 the oldest, null any step between.
 */
public class LastExpressBean implements MultiItemEntity {
    public static final int TYPE = 1;

    private String status;//物流状态
    private String time;//时间
    private transient Integer itemPosition;

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public Integer getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(Integer itemPosition) {
        this.itemPosition = itemPosition;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }
}
