/*
 * Binds one size row of a booking cart's hand-over list: the size label, a formatted price and a
 * layout that depends on the row's validity. A valid row (valid_flag exactly 1) shows its quantity
 * with a two-size styled text and hides the invalid widgets. Any other flag hides the quantity and
 * shows the invalid label, overlay and delete button, whose clicks go to the adapter's item-child
 * click listener.
 */
package com.vallevel.platform.adapter.main.cart;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.shoppingcart.ReserveSkuBean;
import com.dorletec.util.formatter.PriceFormatter;

import java.util.List;

public class BookingCartHandSkuAdapter extends BaseQuickAdapter<ReserveSkuBean, BaseViewHolder> {


    public BookingCartHandSkuAdapter(List<ReserveSkuBean> data) {
        super(R.layout.item_booking_cart_hand_sku, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReserveSkuBean item) {
        helper.setText(R.id.tv_sku_size, item.getProduct_size());
        // Uses the current price when it is set, otherwise the sale price, so the sale price is
        // read only when there is no current price.
        if (item.getCurrentPrice() != null) {
            helper.setText(R.id.tv_sku_price, PriceFormatter.INSTANCE.formatDecimal(mContext, item.getCurrentPrice().toString(), false));
        } else {
            helper.setText(R.id.tv_sku_price, PriceFormatter.INSTANCE.formatDecimal(mContext, item.getProduct_prize_sale().toString(), false));
        }
        helper.addOnClickListener(R.id.btn_delete);
        // Only a flag of exactly 1 counts as valid; 0 and every other value take the invalid
        // branch.
        if (item.getValid_flag() == 1) {
            // In this library setGone(id, true) makes the view visible and false makes it gone, so
            // valid rows show only the count.
            helper.setGone(R.id.tv_sku_valid, false)
                    .setGone(R.id.tv_sku_no_count, false)
                    .setGone(R.id.v_invalid_overlay, false)
                    .setGone(R.id.btn_delete, false)
                    .setGone(R.id.tv_item_sku_count, true);
            SpannableStringBuilder builder = new SpannableStringBuilder(mContext.getString(R.string.multiplication_number, String.valueOf(item.getCount())));
            AbsoluteSizeSpan prefixSpan = new AbsoluteSizeSpan(ConvertUtils.dp2px(12));
            AbsoluteSizeSpan numberSpan = new AbsoluteSizeSpan(ConvertUtils.dp2px(16));
            // The first character of the formatted string gets the 12dp span and characters 1 to
            // the end get 16dp; e.g. a 2-character result has one character in each span.
            builder.setSpan(prefixSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(numberSpan, 1, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_item_sku_count, builder);

        } else {
            helper.setGone(R.id.tv_sku_valid, true)
                    .setGone(R.id.tv_sku_no_count, true)
                    .setGone(R.id.v_invalid_overlay, true)
                    .setGone(R.id.btn_delete, true)
                    .setGone(R.id.tv_item_sku_count, false);
        }
    }
}
