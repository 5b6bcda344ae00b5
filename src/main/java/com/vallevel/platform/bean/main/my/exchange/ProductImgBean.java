package com.vallevel.platform.bean.main.my.exchange;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * An uploaded waybill photo of a return (row type 1 of the waybill photos): where it is and the
 * application it belongs to.
 */
public class ProductImgBean implements MultiItemEntity {
    public static final int TYPE = 1;

    private String voucher_img_url;
    private String return_number;

    public String getVoucher_img_url() {
        return voucher_img_url;
    }

    public void setVoucher_img_url(String voucher_img_url) {
        this.voucher_img_url = voucher_img_url;
    }

    public String getReturn_number() {
        return return_number;
    }

    public void setReturn_number(String return_number) {
        this.return_number = return_number;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }
}
