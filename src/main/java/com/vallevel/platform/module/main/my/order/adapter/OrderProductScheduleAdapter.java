/*
 * Renders each ordered product of a schedule as a row with its image, item number, name, a
 * total/unsent count line and a nested list of its SKU lines drawn by ScheduleProductSizeAdapter.
 * Whether a row's SKU list is expanded is stored on the item through isOpen/setOpen rather than on
 * the view. convert therefore restores that state every time a recycled row is rebound, and the
 * expand button flips the item flag and the visible views together.
 */
package com.vallevel.platform.module.main.my.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.DividerLine;
import com.vallevel.platform.bean.main.my.order.OrderProductScheduleBean;
import com.vallevel.platform.utils.GlideUtil;

import java.util.List;

public class OrderProductScheduleAdapter extends BaseQuickAdapter<OrderProductScheduleBean.OrderProduct, BaseViewHolder> {

    private Context context;

    public OrderProductScheduleAdapter(List<OrderProductScheduleBean.OrderProduct> data, Context context) {
        super(R.layout.order_product_schedule_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderProductScheduleBean.OrderProduct item) {
        // Views are looked up on each bind because the nested list and the button are reconfigured
        // for every item.
        ImageView mIvImage = helper.itemView.findViewById(R.id.iv_image);
        RecyclerView mRecySize = helper.itemView.findViewById(R.id.recySize);
        ImageButton mBtnExpand = helper.itemView.findViewById(R.id.btn_expend);

        GlideUtil.load(context, item.getProduct_img_url(), mIvImage);

        // With an order count of 5 and 2 unsent, the count line reads "共5件,未发2件".
        helper.setText(R.id.tv_number, item.getProduct_itemnumber())
                .setText(R.id.tv_name, item.getProduct_name())
                .setText(R.id.tv_count, "共" + item.getOrder_count() + "件,未发" + item.getOn_send_count() + "件");

        // Vertical scrolling is turned off in the nested list so that scroll gestures go to the
        // outer list.
        mRecySize.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // A fresh adapter is attached on every bind so a recycled row never shows the previous
        // product's SKUs.
        mRecySize.setAdapter(new ScheduleProductSizeAdapter(item.getProduct_sku_list(), context));
        // A recycled RecyclerView keeps its decorations, so the divider is added only once; adding
        // it on each bind would stack dividers.
        if (mRecySize.getItemDecorationCount() == 0) {
            mRecySize.addItemDecoration(DividerLine.getDefaultLine());
        }

        if (item.isOpen()) {
            mRecySize.setVisibility(View.VISIBLE);
            mBtnExpand.setImageResource(R.drawable.ic_order_check_close);
        } else {
            mRecySize.setVisibility(View.GONE);
            mBtnExpand.setImageResource(R.drawable.ic_order_check_expand);
        }

        // The click reads and writes the bound item, so the toggled state survives scrolling and
        // is picked up by the restore block above on the next bind.
        mBtnExpand.setOnClickListener(view -> {
            if (item.isOpen()) {
                item.setOpen(false);
                mRecySize.setVisibility(View.GONE);
                mBtnExpand.setImageResource(R.drawable.ic_order_check_expand);
            } else {
                item.setOpen(true);
                mRecySize.setVisibility(View.VISIBLE);
                mBtnExpand.setImageResource(R.drawable.ic_order_check_close);
            }
        });
    }
}
