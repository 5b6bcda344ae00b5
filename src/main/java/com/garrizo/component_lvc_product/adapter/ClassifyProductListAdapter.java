/*
 * Binds ProductDetail items to cells showing image, name, base price, sales count and comment
 * count. Tapping a cell opens ProductDetailActivity with the product id. The image loader is
 * fetched once in the constructor and shared by every cell.
 */
package com.garrizo.component_lvc_product.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentetro.common.imageloader.ImageLoader;
import com.zentetro.common.imageloader.glide.GlideImageConfig;
import com.zentetro.common.utils.Utils;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.bean.ProductDetail;
import com.garrizo.component_lvc_product.ui.ProductDetailActivity;

import java.util.List;

public class ClassifyProductListAdapter extends BaseQuickAdapter<ProductDetail, BaseViewHolder> {

    ImageLoader mImageLoader;

    public ClassifyProductListAdapter(@Nullable List<ProductDetail> data) {
        super(R.layout.layout_classify_product_item, data);
        mImageLoader = Utils.getAppComponent().imageLoader();

    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductDetail item) {

        ImageView ivProduct = helper.getView(R.id.iv_product);

        // Loads the product image into the cell, falling back to the default mipmap when loading
        // fails.
        mImageLoader.loadImage(mContext, GlideImageConfig.builder()
                .url(item.getImage())
                .errorPic(R.mipmap.ic_default)
                .imagerView((ImageView) helper.getView(R.id.iv_product))
                .build());
        helper.setText(R.id.tv_product_name, item.getName());
        // The price is the base price's string form after the currency sign, with no rounding or
        // padding applied here.
        helper.setText(R.id.tv_price, "¥" + item.getBasePrice());
        helper.setText(R.id.tv_sold_num, "已售" + item.getSalesNum() + "件");
        helper.setText(R.id.tv_comment_num, item.getCommentNum() + "条评论");

        // The listener is reset on each bind so a recycled cell opens the product it now shows.
        // Only the "id" extra is sent; unlike DiscountProductListAdapter, no "type" extra is
        // added.
        helper.getView(R.id.layout_product).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra("id", item.getId());
                mContext.startActivity(intent);
            }
        });

    }
}
