/*
 * Binds each Gift to a row showing its image, name, price and selected count; images load through
 * the app component's loader, with ic_default on failure.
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
import com.garrizo.common_service.bean.Gift;
import com.garrizo.component_lvc_trade.R;

import java.math.RoundingMode;
import java.util.List;

public class OrderGiftListAdapter extends BaseQuickAdapter<Gift,BaseViewHolder> {
    /**
     * Fetched when the adapter is built and shared by all rows.
     */
    ImageLoader mImageLoader = Utils.getAppComponent().imageLoader();
    public OrderGiftListAdapter(@Nullable List<Gift> data) {
        super(R.layout.layout_order_gift_list_item, data);
    }

    @SuppressLint({"CutPasteId", "DefaultLocale"})
    @Override
    protected void convert(BaseViewHolder helper, Gift item) {
        mImageLoader.loadImage(mContext, GlideImageConfig.builder()
                .url(item.getGiftImage())
                .errorPic(R.mipmap.ic_default)
                .imagerView((ImageView) helper.getView(R.id.iv_product)).build());

        helper.setText(R.id.tv_product_name,item.getGiftName());
        // The gift price is cut, not rounded, to two places, e.g. 9.995 shows ¥9.99; toPlainString
        // avoids exponent form, and a null price makes the bind throw.
        helper.setText(R.id.tv_product_price,"¥"+item.getGiftPrice().setScale(2,RoundingMode.DOWN).toPlainString());
        // The count shown comes from getSelectNum.
        helper.setText(R.id.tv_gift_num,"x"+item.getSelectNum());
    }
}
