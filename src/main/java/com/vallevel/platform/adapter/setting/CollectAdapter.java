/*
 * Binds collected products into rows showing an image loaded through GlideUtil, the item number
 * with a "货号:" prefix, the name and a price formatted by a string resource, and routes the
 * cancel-collection button to the adapter's child click listener.
 */
package com.vallevel.platform.adapter.setting;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.CollectionBean;
import com.vallevel.platform.utils.GlideUtil;

import java.util.List;

public class CollectAdapter extends BaseQuickAdapter<CollectionBean, BaseViewHolder> {

    public CollectAdapter(List<CollectionBean> data) {
        super(R.layout.item_my_collection, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionBean item) {
        ImageView mImageView = helper.getView(R.id.iv_item_collection_logo);
        GlideUtil.load(mContext,item.getProduct_img_url(),mImageView);

        helper.setText(R.id.tv_item_collection_id, "货号:" + item.getItemNumber())
                .setText(R.id.tv_item_collection_name, item.getProduct_name());
        // The price is passed as a format argument to item_collection_price, so that resource
        // decides how it reads.
        helper.setText(R.id.tv_item_collection_price,mContext.getString(R.string.item_collection_price,item.getProduct_price()));

        helper.addOnClickListener(R.id.tv_item_cancel_collection);



    }
}
