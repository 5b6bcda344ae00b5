/*
 * Binds ProductDetail items to discount cells. Each cell shows a rounded image, the pin price
 * beside the base price drawn struck through, the success count and the end time. Tapping a cell
 * opens ProductDetailActivity with the product id and a "type" extra of 1. The image loader comes
 * from the app component once per adapter.
 */
package com.garrizo.component_lvc_product.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentetro.common.imageloader.ImageLoader;
import com.zentetro.common.imageloader.glide.GlideImageConfig;
import com.zentetro.common.imageloader.glide.transformations.RoundedCornersTransformation;
import com.zentetro.common.utils.Utils;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.bean.ProductDetail;
import com.garrizo.component_lvc_product.ui.ProductDetailActivity;

import java.util.List;

public class DiscountProductListAdapter extends BaseQuickAdapter<ProductDetail, BaseViewHolder> {

    ImageLoader mImageLoader;

    private int  countdownTime;

    public DiscountProductListAdapter(@Nullable List<ProductDetail> data) {
        super(R.layout.layout_discount_product_item, data);

        mImageLoader = Utils.getAppComponent().imageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductDetail item) {
        // The rounded-corners transformation is applied before the image reaches iv_product, and
        // the default mipmap is shown on failure.
        mImageLoader.loadImage(mContext, GlideImageConfig.builder()
                .url(item.getImage())
                .errorPic(R.mipmap.ic_default)
                .transformation(new RoundedCornersTransformation(12, 0))
                .imagerView((ImageView) helper.getView(R.id.iv_product))
                .build());
        helper.setText(R.id.tv_product_name, item.getName());
        helper.setText(R.id.spell_price, "¥" + item.getPinPrice());
        helper.setText(R.id.tv_price, "¥" + item.getBasePrice());

        TextView tvPrice = helper.getView(R.id.tv_price);
        // setFlags replaces all paint flags with exactly strike-through plus anti-alias instead of
        // adding to them, so any other flag on that paint is cleared. It runs on every bind, so
        // recycled cells stay struck through.
        tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        helper.setText(R.id.spell_num, "已拼" + item.getSuccessNumber() + "件");
        // The end time is shown as its plain string form after the label, with no formatting or
        // live countdown here.
        helper.setText(R.id.countdown, "截止：" + item.getEndTime());

        helper.getView(R.id.layout_product).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra("id", item.getId());
                // The "type" value 1 is added only by this adapter; the classify list sends "id"
                // alone.
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
            }
        });

    }


}
