/*
 * Binds each order product to a row with image, name, chosen spec, price and quantity;
 * OrderListAdapter nests a new one of these inside every order row.
 */
package com.garrizo.component_lvc_trade.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentetro.common.imageloader.ImageLoader;
import com.zentetro.common.imageloader.glide.GlideImageConfig;
import com.zentetro.common.utils.Utils;
import com.garrizo.component_lvc_trade.R;
import com.garrizo.component_lvc_trade.bean.OrderItem;

import java.math.RoundingMode;
import java.util.List;

public class OrderProductAdapter extends BaseQuickAdapter<OrderItem.ProductDtosBean,BaseViewHolder> {

    /**
     * Taken from the app component when the adapter is built, which happens on each bind of an
     * order row.
     */
    ImageLoader mImageLoader = Utils.getAppComponent().imageLoader();
    public OrderProductAdapter(@Nullable List<OrderItem.ProductDtosBean> data) {
        super(R.layout.layout_order_product_item, data);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, OrderItem.ProductDtosBean item) {
            mImageLoader.loadImage(mContext, GlideImageConfig.builder()
                    .url(item.getProductImage())
                    .errorPic(R.mipmap.ic_default)
                    .imagerView((ImageView) helper.getView(R.id.iv_product)).build());

            helper.setText(R.id.tv_product_name,item.getProductName());
            // The spec is quoted after the 已选： prefix; a null spec shows as the text null.
            helper.setText(R.id.tv_spec,"已选：\""+item.getSpeName()+"\"");
            // The price is cut toward zero to two places, e.g. 5.678 gives ¥5.67; getPrice must
            // not be null or the bind throws.
            helper.setText(R.id.tv_product_price,"¥"+item.getPrice().setScale(2,RoundingMode.DOWN).toPlainString());
            helper.setText(R.id.tv_product_num,"x"+item.getNum());
    }
}
