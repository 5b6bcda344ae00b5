/*
 * Binds each order product to a row of layout_apply_refund_product_item that shows its image and
 * its name.
 */
package com.garrizo.component_lvc_trade.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentetro.common.imageloader.ImageLoader;
import com.zentetro.common.imageloader.glide.GlideImageConfig;
import com.zentetro.common.utils.Utils;
import com.garrizo.component_lvc_trade.R;
import com.garrizo.component_lvc_trade.bean.OrderItem;

import java.util.List;

@SuppressWarnings("all")
public class ApplyRefundProductAdapter extends BaseQuickAdapter<OrderItem.ProductDtosBean,BaseViewHolder> {
    ImageLoader imageLoader;
    public ApplyRefundProductAdapter(@Nullable List<OrderItem.ProductDtosBean> data) {
        super(R.layout.layout_apply_refund_product_item, data);
        // The image loader is taken once from the shared app component and reused for every row
        // this adapter binds.
        imageLoader = Utils.getAppComponent().imageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderItem.ProductDtosBean item) {
        // A new load into iv_product starts on each bind, so a recycled row is given this
        // product's image, or ic_default if the URL fails.
        imageLoader.loadImage(mContext, GlideImageConfig.builder()
            .url(item.getProductImage())
            .errorPic(R.mipmap.ic_default)
            .imagerView((ImageView) helper.getView(R.id.iv_product)).build());
            
        helper.setText(R.id.tv_product_name,item.getProductName());

    }
}
