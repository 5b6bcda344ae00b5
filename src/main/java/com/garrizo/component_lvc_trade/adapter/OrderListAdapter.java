/*
 * Renders an order list: each row shows seller, status text, total amount, a nested list of the
 * order's products, the total piece count, and up to four action buttons. getStatus picks which
 * buttons are visible and their labels; for status 2, a collage status of 2 also replaces the
 * status text. All buttons and the row container share one OnClickListener set by the host. Each
 * carries the row's adapter position as its tag, so the host can find the OrderItem and tell the
 * buttons apart by view id.
 */
package com.garrizo.component_lvc_trade.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrizo.component_lvc_trade.R;
import com.garrizo.component_lvc_trade.bean.OrderItem;

import java.math.RoundingMode;
import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderItem,BaseViewHolder> {
    /**
     * Set this before rows bind: convert reads it on each bind, and rows bound earlier keep
     * whatever listener was set then.
     */
    private View.OnClickListener onClickListener;

    public OrderListAdapter(@Nullable List<OrderItem> data) {
        super(R.layout.layout_order_item, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, OrderItem item) {
        helper.setText(R.id.tv_shop_name,item.getSellerName());
        helper.setText(R.id.tv_order_status,item.getStatusStr());
        // The total is cut to two decimals and padded, e.g. 100.5 shows ¥100.50 and 7.129 shows
        // ¥7.12; getTotalAmount must not be null.
        helper.setText(R.id.tv_total_money,"¥"+item.getTotalAmount().setScale(2,RoundingMode.DOWN).toPlainString());


        // A fresh layout manager and OrderProductAdapter are made per bind, so a recycled row
        // shows this order's products.
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        OrderProductAdapter orderProductAdapter = new OrderProductAdapter(item.getProductDtos());
        recyclerView.setAdapter(orderProductAdapter);
        orderProductAdapter.notifyDataSetChanged();

        // Sums getNum over all products, so the label counts pieces, not product lines: products
        // with num 2 and 3 give 共5件商品, and a null list gives 0.
        int items = 0;
        if(item.getProductDtos() != null) {
            for (int i = 0; i < item.getProductDtos().size(); i++) {
                items += item.getProductDtos().get(i).getNum();
            }
        }
        helper.setText(R.id.tv_total_num,"共"+items+"件商品");

        TextView tvLeft = helper.getView(R.id.btn_left);
        TextView tvCenter = helper.getView(R.id.btn_center);
        TextView tvRight = helper.getView(R.id.btn_right);
        TextView btnLeftLeft = helper.getView(R.id.btn_left_left);

        // Every button is hidden first because rows are recycled; each case then shows only its
        // own buttons, and status 5 or any status without a case leaves all four hidden.
        btnLeftLeft.setVisibility(View.GONE);
        tvLeft.setVisibility(View.GONE);
        tvCenter.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        // Labels on buttons a case does not show may remain from an earlier bind, but those
        // buttons stay hidden.
        switch (item.getStatus()){
            case 1:
                tvLeft.setText("立即支付");
                tvCenter.setText("取消订单");
                tvLeft.setVisibility(View.VISIBLE);
                tvCenter.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText("订单详情");
                break;
            case 2:
                // Collage status 2 shows 拼团中 as the status and only the details button; any other
                // collage status gets the three-button layout.
                if(item.getCollageStatus() == 2){
                    helper.setText(R.id.tv_order_status,"拼团中");
                    tvLeft.setVisibility(View.GONE);
                    tvRight.setVisibility(View.VISIBLE);
                    tvCenter.setVisibility(View.GONE);
                    tvRight.setText("订单详情");
                }else {
                    tvCenter.setText("申请退款");
                    tvLeft.setText("催发货");
                    tvLeft.setVisibility(View.VISIBLE);
                    tvCenter.setVisibility(View.VISIBLE);
                    tvRight.setVisibility(View.VISIBLE);
                    tvRight.setText("订单详情");
                }
                break;
            // Status 3 is the only case that shows btn_left_left, the fourth button.
            case 3:
                tvLeft.setText("确认收货");
                tvRight.setText("订单详情");
                tvCenter.setText("查看物流");
                btnLeftLeft.setText("申请退货");
                btnLeftLeft.setVisibility(View.VISIBLE);
                tvLeft.setVisibility(View.VISIBLE);
                tvCenter.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvLeft.setText("评价");
                tvRight.setText("订单详情");
                tvCenter.setText("申请退货");

                tvCenter.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);
                tvLeft.setVisibility(View.VISIBLE);
                break;
            case 5:
                break;
            case 9:
                tvRight.setText("订单详情");
                tvRight.setVisibility(View.VISIBLE);
                break;
            // From here on the details button reads 查看详情 instead of 订单详情; 12 adds only tvCenter,
            // and 14, 15 and 22 show the details button alone.
            case 11:
                //售后状态
                tvRight.setText("查看详情");

                tvCenter.setText("取消退货申请");
                tvCenter.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setText("修改退货申请");
                break;
            case 12:
                tvRight.setText("查看详情");

                tvCenter.setText("填写物流信息");
                tvCenter.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);
                tvLeft.setVisibility(View.GONE);
                break;
            case 13:
                tvRight.setText("查看详情");

                tvCenter.setText("重新申请");
                tvLeft.setText("取消退货申请");
                tvCenter.setVisibility(View.VISIBLE);
                tvLeft.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);

                break;
            case 14:
                tvCenter.setVisibility(View.GONE);
                tvLeft.setVisibility(View.GONE);
                tvRight.setVisibility(View.VISIBLE);

                tvRight.setText("查看详情");
                break;
            case 15:
                tvRight.setText("查看详情");

                tvCenter.setVisibility(View.GONE);
                tvLeft.setVisibility(View.GONE);
                tvRight.setVisibility(View.VISIBLE);
                break;
            case 21:
                tvRight.setText("查看详情");

                tvCenter.setText("取消退款申请");
                tvCenter.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setText("修改退款申请");
                break;
            case 22:
                tvRight.setText("查看详情");

                tvCenter.setVisibility(View.GONE);
                tvRight.setVisibility(View.VISIBLE);
                tvLeft.setVisibility(View.GONE);
                break;
            case 23:
                tvRight.setText("查看详情");

                tvCenter.setText("重新申请");
                tvLeft.setText("取消退款申请");
                tvCenter.setVisibility(View.VISIBLE);
                tvLeft.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);
                break;
        }

        // One listener serves every button, so it must tell them apart by view id; the tag only
        // identifies the row.
        tvRight.setOnClickListener(onClickListener);
        tvCenter.setOnClickListener(onClickListener);
        tvLeft.setOnClickListener(onClickListener);
        btnLeftLeft.setOnClickListener(onClickListener);
        helper.getView(R.id.ll_order_item).setOnClickListener(onClickListener);
        // The tag is the adapter position at bind time, boxed as an Integer, for the listener to
        // index the data list.
        tvRight.setTag(helper.getAdapterPosition());
        tvCenter.setTag(helper.getAdapterPosition());
        tvLeft.setTag(helper.getAdapterPosition());
        btnLeftLeft.setTag(helper.getAdapterPosition());
        helper.getView(R.id.ll_order_item).setTag(helper.getAdapterPosition());
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
