/*
 * Binds one hand-SKU row of the cart: the size, a sale price formatted with the visitor flag, and
 * a count label. It then compares the in-cart count with the product total count. When
 * back-ordering is allowed, it also compares the in-cart count with the total plus the outstock
 * allowance. These comparisons pick the total-count text and whether a shortage label appears.
 * Last, it switches the row between the valid look and the invalid look.
 */
package com.vallevel.platform.adapter.main.cart;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.shoppingcart.CartProductSkuBean;
import com.vallevel.platform.utils.CommonUtil;
import com.dorletec.util.formatter.PriceFormatter;

import java.util.List;

public class NormalHandSkuAdapter extends BaseQuickAdapter<CartProductSkuBean, BaseViewHolder> {
    public NormalHandSkuAdapter(List<CartProductSkuBean> data) {
        super(R.layout.item_normal_cart_hand_sku, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CartProductSkuBean item) {
        helper.setText(R.id.tv_sku_size, item.getProduct_size())
                .setText(R.id.tv_sku_price, PriceFormatter.INSTANCE.formatDecimal(mContext, item.getProduct_prize_sale().toString(), CommonUtil.getInstance().isVisitor()));

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mContext.getString(R.string.multiplication_number, String.valueOf(item.getCount())));

        // The first character is drawn at 12dp and the rest of the label at 16dp; both sizes are
        // converted from dp to pixels.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(12)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(16)), 1, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        helper.setText(R.id.tv_item_sku_count, spannableStringBuilder);

        // Each stock branch below compares the in-cart count with this product total count.
        int skuCount = item.getProduct_total_count();
        int inCartCount = item.getCount();

        //~~~~~~~~~~~~~~~~~~~~~~~~有欠货商品~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
        if (item.getIs_outstock() == 1) {//有欠货
            if (inCartCount > skuCount) {
                //与现有欠货数目相加
                if (inCartCount > item.getProduct_total_count() + item.getOutstock_count()) {
                    // Back-ordering is allowed, but the cart exceeds total plus outstock_count.
                    // With total 3, allowance 4 and cart 8, 8 > 7, so only the under-stock text is
                    // shown.
                    helper.setText(R.id.tv_item_sku_total_count, mContext.getString(R.string.normal_cart_total_count, String.valueOf(skuCount)))
                            .setText(R.id.tv_item_sku_total_count_lack, mContext.getString(R.string.under_stock_))
                            .setGone(R.id.tv_item_sku_total_count_lack, true);
                } else {
                    // The cart is within total plus allowance. With total 3, allowance 4 and cart
                    // 5, 5 ≤ 7, so the lack label shows 5 - 3 = 2 beside the alternate total-count
                    // string.
                    helper.setText(R.id.tv_item_sku_total_count, mContext.getString(R.string.normal_cart_total_count_, String.valueOf(skuCount)))
                            .setText(R.id.tv_item_sku_total_count_lack, mContext.getString(R.string.normal_cart_total_count_lack, String.valueOf(inCartCount - skuCount)))
                            .setGone(R.id.tv_item_sku_total_count_lack, true);
                }
            } else {
                // The cart count is not above the total, so the lack label is hidden.
                helper.setText(R.id.tv_item_sku_total_count, mContext.getString(R.string.normal_cart_total_count, String.valueOf(skuCount)))
                        .setGone(R.id.tv_item_sku_total_count_lack, false);
            }
        } else {
            if (inCartCount > skuCount) {
                // With no back-ordering and the cart above the total, the under-stock text is
                // shown. The count label is rebuilt from inCartCount with the same two sizes.
                helper.setText(R.id.tv_item_sku_total_count, mContext.getString(R.string.normal_cart_total_count, String.valueOf(skuCount)))
                        .setGone(R.id.tv_item_sku_total_count_lack, true)
                        .setText(R.id.tv_item_sku_total_count_lack, mContext.getString(R.string.under_stock_));
                SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(mContext.getString(R.string.multiplication_number, String.valueOf(inCartCount)));
                spannableStringBuilder2.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(12)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder2.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(16)), 1, spannableStringBuilder2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_item_sku_count, spannableStringBuilder2);
            } else {
                helper.setText(R.id.tv_item_sku_total_count, mContext.getString(R.string.normal_cart_total_count, String.valueOf(skuCount)))
                        .setGone(R.id.tv_item_sku_total_count_lack, false);
            }
        }
        // Visibility is reset on every bind because holders are recycled; the invalid branch below
        // then hides the total-count block again.
        helper.setGone(R.id.tv_item_sku_count, true)
                .setGone(R.id.ll_sku_total_count, true)
                .setGone(R.id.tv_sku_no_count, false);
        //判断是否有效
        if (item.getValid_flag() == 0) {//失效
            // valid_flag 0 marks the SKU as invalid: the overlay and the delete button are shown
            // and the stock block is hidden.
            helper.setGone(R.id.tv_sku_valid, true)
                    .setGone(R.id.v_invalid_overlay, true)
                    .setGone(R.id.ll_sku_total_count, false)
                    .setGone(R.id.btn_delete, true);
            // btn_delete is registered for the adapter's child-click callback only in this branch;
            // valid rows keep the button hidden.
            helper.addOnClickListener(R.id.btn_delete);
        } else {//正常
            // Valid rows reverse every toggle of the invalid branch, so a recycled holder carries
            // no invalid state.
            helper.setGone(R.id.tv_sku_valid, false)
                    .setGone(R.id.v_invalid_overlay, false)
                    .setGone(R.id.ll_sku_total_count, true)
                    .setGone(R.id.btn_delete, false);
        }

    }
}
