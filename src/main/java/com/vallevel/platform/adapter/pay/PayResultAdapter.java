/*
 * Binds payment-result order rows into a RecyclerView, choosing a layout by each item's type. Type
 * 1 gets the preorder layout with the order tail, earnest money and product count. Types 2 and 3
 * share the normal layout with the order number, count, a colored amount and the warehouse name.
 * buildAmountText builds the amount text.
 */
package com.vallevel.platform.adapter.pay;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.pay.PayOrderBean;
import com.vallevel.platform.module.pay.OrderPayLogic;

import java.util.List;

public class PayResultAdapter extends BaseMultiItemQuickAdapter<PayOrderBean, BaseViewHolder> {

    private OrderPayLogic mOrderPayLogic = new OrderPayLogic();

    public PayResultAdapter(List<PayOrderBean> data) {
        super(data);
        // Types 2 and 3 map to the same layout, so convert binds them in one branch; any other
        // type has no layout registered here.
        addItemType(1, R.layout.list_item_order_result_preorder);
        addItemType(2, R.layout.list_item_order_result_normal);
        addItemType(3, R.layout.list_item_order_result_normal);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayOrderBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                // Earnest money is turned into text with toString, so it must be non-null for type
                // 1 rows; the same holds for order money in the other branch.
                helper.setText(R.id.tv_order_number, mContext.getString(R.string.order_result_order_tail, item.getOrder_number()))
                        .setText(R.id.tv_order_enarnest_money, mContext.getString(R.string.order_result_order_earnest, item.getEarnest_money().toString()))
                        .setText(R.id.tv_order_count, mContext.getString(R.string.order_result_order_count, String.valueOf(item.getProduct_count())));
                break;
            case 2:
            case 3:
                helper.setText(R.id.tv_order_number, mContext.getString(R.string.order_result_order_number, item.getOrder_number()))
                        .setText(R.id.tv_order_count, mContext.getString(R.string.order_result_order_count, String.valueOf(item.getProduct_count())))
                        .setText(R.id.tv_order_money, buildAmountText(item.getOrder_money().toString()))
                        .setText(R.id.tv_order_warehouse, mContext.getString(R.string.order_result_order_warehouse, item.getWarehouse_name()));
                break;
            default:
                break;
        }
    }

    private CharSequence buildAmountText(String amount) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Only the appended amount carries the color span, so the label keeps the default color:
        // amount "99.5" gives "金额：99.5元" with only "99.5元" colored.
        spannableStringBuilder.append("金额：").append(amount + "元", new ForegroundColorSpan(Color.parseColor("#FF4E00")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }
}
