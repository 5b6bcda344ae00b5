/*
 * Shows each SKU of a merged order as a single-product row with a thumbnail, sub-order number,
 * item number and name, colour/size, quantity, unit price and a return marker. The thumbnail edge
 * is 85dp, computed once in the constructor and reused for every bind.
 */
package com.vallevel.platform.adapter.order;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.order.ProductSkuList;
import com.vallevel.platform.utils.GlideUtil;
import com.dorletec.util.formatter.PriceFormatter;

import java.util.List;

public class MergeOrderProductAdapter extends BaseQuickAdapter<ProductSkuList, BaseViewHolder> {

    /**
     * Thumbnail edge in pixels, fixed at construction from getProductImageSize.
     */
    private int imageSize;

    public MergeOrderProductAdapter(List<ProductSkuList> productList) {
        super(R.layout.item_order_single_product, productList);
        this.imageSize = getProductImageSize();
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductSkuList bean) {
        ImageView imageView = helper.getView(R.id.iv_item_order_product_logo);
        // The image URL is rewritten for width imageSize before loading, then the picture is
        // center-cropped into the view.
        GlideUtil.loadCenterCropTransform(mContext, GlideUtil.getImageGifResizeW(bean.getImageUrl(),imageSize), imageView);
        // Quantity gets a multiplication sign, so 3 renders as "×3". The spec text joins colour
        // and size code with a slash.
        helper.setText(R.id.tv_product_itemnumebr, "子订单号: " + bean.getSubOrderNumber())
                .setText(R.id.tv_product_name, bean.getItemNumber() + " — " + bean.getName())
                .setText(R.id.tv_product_spec, bean.getProductColor() + "/" + bean.getCodeNumber())
                .setText(R.id.tv_product_count, String.format("×%s", String.valueOf(bean.getCount())));
        TextView priceTextView = helper.getView(R.id.tv_product_price);
        // The unit price is formatted by PriceFormatter and wrapped in the money_string resource.
        // The builder here carries no spans.
        priceTextView.setText(new SpannableStringBuilder()
                .append(mContext.getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(bean.getProductUnitPrice()))));

        // setVisible switches between visible and invisible, so the return tag keeps its space
        // when hidden.
        helper.setVisible(R.id.tvReturnFlag, bean.isReturn());
    }

    /**
     * Converts 85dp to pixels for the current screen density, for example 255px at density 3.
     */
    public static int getProductImageSize() {
        return ConvertUtils.dp2px(85f);
    }


    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    private CharSequence buildPrice(String priceNumber) {
        SpannableStringBuilder priceBuilder = new SpannableStringBuilder();
        priceBuilder.append("¥", new RelativeSizeSpan(0.8f), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return priceBuilder.append(priceNumber);
    }

}
