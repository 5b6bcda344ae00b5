/*
 * Fills one SKU line of a scheduled product: colour with an optional size, ordered count, an
 * already-sent note and a status remark. The remark text also picks the status colour.
 */
package com.vallevel.platform.module.main.my.order.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.order.OrderProductScheduleBean;

import java.util.List;

public class ScheduleProductSizeAdapter extends BaseQuickAdapter<OrderProductScheduleBean.ProductSkuList, BaseViewHolder> {

    private Context context;

    public ScheduleProductSizeAdapter(List<OrderProductScheduleBean.ProductSkuList> data, Context context) {
        super(R.layout.order_product_size_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderProductScheduleBean.ProductSkuList item) {
        // Colour "Red" with size "M" shows "Red/M", and an empty size shows just "Red". The sent
        // note appears only when the sent count is above 0, so a count of 0 leaves that view
        // empty.
        helper.setText(R.id.tvProductColor, item.getProduct_color() + (!TextUtils.isEmpty(item.getProduct_size()) ? "/" + item.getProduct_size() : ""))
                .setText(R.id.tvProducCount, item.getOrder_count() + "件")
                .setText(R.id.tvProductSendCount, item.getTotal_send_count() > 0 ? "(已发:" + item.getTotal_send_count() + " 件)" : "")
                .setText(R.id.tvScheduleState, item.getRemark());

        // Only the exact remark "已发货" is drawn in black; any other remark uses the orange_FF4E00
        // colour.
        if (item.getRemark().equals("已发货")){
            helper.setTextColor(R.id.tvScheduleState,context.getResources().getColor(R.color.black));
        }else {
            helper.setTextColor(R.id.tvScheduleState,context.getResources().getColor(R.color.orange_FF4E00));
        }
    }
}
