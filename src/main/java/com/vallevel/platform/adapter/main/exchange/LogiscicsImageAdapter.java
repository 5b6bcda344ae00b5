/*
 * Binds each image URL string to a center-cropped picture in the shared return-image row layout.
 */
package com.vallevel.platform.adapter.main.exchange;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.utils.GlideUtil;

import java.util.List;

/**
 * The logistics photos of a return as the detail page shows them (pictures only).
 */
public class LogiscicsImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LogiscicsImageAdapter(List<String> data) {
        super(R.layout.tk_recycle_item_return_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideUtil.loadCenterCrop(mContext, item, helper.getView(R.id.iv_return_img));
        // ReturnImgAdapter uses the same row layout, where iv_img_delete removes a photo. It is
        // hidden here, so these pictures can only be viewed.
        helper.setGone(R.id.iv_img_delete, false);
    }
}
