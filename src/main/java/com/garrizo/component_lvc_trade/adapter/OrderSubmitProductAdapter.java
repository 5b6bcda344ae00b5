/*
 * Binds each CartItem to layout_order_product_item, the same row layout OrderProductAdapter uses,
 * showing image, name, chosen spec, price and quantity.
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
import com.garrizo.common_service.bean.CartItem;
import com.garrizo.component_lvc_trade.R;

import java.math.RoundingMode;
import java.util.List;

public class OrderSubmitProductAdapter extends BaseQuickAdapter<CartItem, BaseViewHolder> {

    /**
     * Fetched from the app component when the adapter is built and shared by all rows.
     */
    ImageLoader mImageLoader = Utils.getAppComponent().imageLoader();

    public OrderSubmitProductAdapter(@Nullable List<CartItem> data) {
        super(R.layout.layout_order_product_item, data);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, CartItem item) {

                mImageLoader.loadImage(mContext, GlideImageConfig.builder()
                        .url(item.getProductImage())
                        .errorPic(R.mipmap.ic_default)
                        .imagerView((ImageView) helper.getView(R.id.iv_product)).build());

                helper.setText(R.id.tv_product_name, item.getProductName());
                // The spec is shown in quotes after the 已选： prefix; a null spec appears as the
                // text null.
                helper.setText(R.id.tv_spec, "已选：\"" + item.getSpeName() + "\"");
                // The price is cut, not rounded, to two places, e.g. 3.149 shows ¥3.14 and 3 shows
                // ¥3.00; getPrice must not be null.
                helper.setText(R.id.tv_product_price, "¥" + item.getPrice().setScale(2, RoundingMode.DOWN).toPlainString());
                helper.setText(R.id.tv_product_num, "x" + item.getNum());
    }


}
