/*
 * Shows the scheduling status of the products in one order. The launcher stores the order number
 * in the intent, `initViews` reads it back and sets up the list and notes, and `getData` hands the
 * number to the presenter. The presenter answers through `loadProductSchedule`, which may show a
 * modal notice, switches between the product list and an empty view, and passes the products to
 * the adapter.
 */
package com.vallevel.platform.module.main.my.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.order.OrderProductScheduleBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.order.adapter.OrderProductScheduleAdapter;
import com.vallevel.platform.module.main.my.order.contract.OrderProductScheduleContract;
import com.vallevel.platform.module.main.my.order.presenter.OrderProductSchedulePresenterImpl;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.ui.dialog.TKCommonDialog;
import com.vallevel.ui.dialog.TKDialogInterface;

import java.util.ArrayList;
import java.util.List;

public class OrderListPageActivity extends BaseActivity<OrderProductScheduleContract.Presenter> implements OrderProductScheduleContract.View {

    @BindView(R.id.tvNotes)
    TextView tvNotes;
    @BindView(R.id.recyProduct)
    RecyclerView recyProduct;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.tvScheduleNoProductMessage)
    TextView tvScheduleNoProductMessage;
    private OrderProductScheduleAdapter orderProductScheduleAdapter;
    private String orderNumber;
    private List<OrderProductScheduleBean.OrderProduct> orderProducts = new ArrayList<>();

    /**
     * Starts this screen for one order, passing the number under the "orderNumber" extra that
     * `initViews` reads back.
     */
    public static void lunch(Context context, String orderNumber) {
        Intent intent = new Intent(context, OrderListPageActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        context.startActivity(intent);
    }

    @Override
    protected OrderProductScheduleContract.Presenter createPresenter() {
        // The presenter receives this activity as its view, so its results arrive through
        // `loadProductSchedule`.
        return new OrderProductSchedulePresenterImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.ac_order_product_schedule;
    }

    @Override
    protected void initViews() {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view));
        StatusBarUtil.darkMode(this);
        initToolBar(toolbar, true, "查看排单商品");
        // Kept in a field so `getData` can pass it to the presenter; it is null if the screen was
        // started without the extra.
        orderNumber = getIntent().getStringExtra("orderNumber");
        // The adapter is built over `orderProducts` itself, the same list that
        // `loadProductSchedule` later appends to and hands back through `setNewData`.
        orderProductScheduleAdapter = new OrderProductScheduleAdapter(orderProducts, this);
        // Vertical scrolling is switched off for this RecyclerView's own layout manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyProduct.setLayoutManager(layoutManager);
        orderProductScheduleAdapter.bindToRecyclerView(recyProduct);
        // Every row, the first included, gets a top gap of 10 dp converted to pixels for the
        // current screen density.
        recyProduct.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = ConvertUtils.dp2px(10);
            }
        });
        tvNotes.setText("注：\n• 平台订单较多时，订单发货会按下单时间进行排单。\n• 预计入库时间仅为理论参考时间，可能提前或延后。\n• 实际到货时间可能因线下快递物流造成延期或提前。\n• 入库后一般当天或隔天发货\n");

    }

    @Override
    protected void getData() {
        // Requests the schedule for the order number read in `initViews`, which must already have
        // run.
        mPresenter.getData(orderNumber);
    }

    @Override
    public void loadProductSchedule(OrderProductScheduleBean orderProductScheduleBean) {
        // The notice dialog appears only when the delivery mode equals this exact label; outside
        // touches are disabled below, so only its button closes it.
        if (orderProductScheduleBean.getDelivery_mode().equals("满单发货")) {//满单发货显示弹窗
            TKCommonDialog dialog = new TKCommonDialog.Builder(this)
                    .setContent("该订单在您下单时选择了满单发货，所有商品到货后会统一发货。")
                    .setTitle(orderProductScheduleBean.getDelivery_mode())
                    .setNegativeButton("我知道了", new TKDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(AppCompatDialog dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();

            // The title is set again on the created dialog when the mode is non-empty, repeating
            // the value the builder already received.
            if(!TextUtils.isEmpty(orderProductScheduleBean.getDelivery_mode()))
                dialog.setTitle(orderProductScheduleBean.getDelivery_mode());
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }


        // A null or empty product list hides the content block and shows the empty view with the
        // schedule remark as its message; any non-empty list does the reverse.
        if (orderProductScheduleBean.getOrder_product() == null || orderProductScheduleBean.getOrder_product().size() <= 0) {
            llContent.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            tvScheduleNoProductMessage.setText(orderProductScheduleBean.getSchedule_remark());
        } else {
            llContent.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        // Each product's open flag is set to true before the products are appended to
        // `orderProducts`; a null list adds nothing, and the adapter is still refreshed below.
        if (orderProductScheduleBean.getOrder_product() != null) {
            for (OrderProductScheduleBean.OrderProduct orderProduct : orderProductScheduleBean.getOrder_product()) {
                orderProduct.setOpen(true);
            }
            orderProducts.addAll(orderProductScheduleBean.getOrder_product());
        }
        orderProductScheduleAdapter.setNewData(orderProducts);

    }
}
