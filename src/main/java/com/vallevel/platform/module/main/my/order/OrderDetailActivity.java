/*
 * Shows one order's detail screen: it asks the presenter for the order and its latest logistics
 * entry, then fills prices, address, state icon, action buttons and a payment countdown from the
 * returned beans. getData is the one reload path, and it runs again after a cancel, a confirmed
 * receipt, a finished countdown, a refused payment, or a child screen returning RESULT_OK.
 * mDetailBean holds the last loaded order and several click handlers read it, so they assume an
 * order has already been loaded. The activity result starts as RESULT_CANCELED and becomes
 * RESULT_OK once payment starts, a cancel is confirmed, or a child screen reports success.
 */
package com.vallevel.platform.module.main.my.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.vallevel.library.utils.TimeUtil;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.order.OrderDetailAdapter;
import com.vallevel.platform.bean.main.my.order.CheckOrderPayStatBack;
import com.vallevel.platform.bean.main.my.order.LastExpressBean;
import com.vallevel.platform.bean.main.my.order.ListProductBean;
import com.vallevel.platform.bean.main.my.order.OrderDetailBean;
import com.vallevel.platform.bean.main.my.order.RefundResult;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.order.contract.OrderDetailContract;
import com.vallevel.platform.module.main.my.order.presenter.OrderDetailPresenterImpl;
import com.vallevel.platform.module.main.my.refund.RefundApplyActivity;
import com.vallevel.platform.module.orderdetail.OrderDetailFragment;
import com.vallevel.platform.module.pay.PayCashierActivity;
import com.vallevel.platform.refund.ChooseRefundTypeFragment;
import com.vallevel.platform.utils.ClipboardManagerUtil;
import com.vallevel.platform.utils.IntentUtil;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.v2.utils.NavHelper;
import com.vallevel.platform.v2.utils.OSSUtils;
import com.vallevel.platform.widgets.dialog.CancelOrderDialog;
import com.vallevel.platform.widgets.dialog.MessageAlertDialog;
import com.vallevel.platform.widgets.dialog.OrderDiscountDialog;
import com.vallevel.ui.dialog.TKCommonDialog;
import com.dorletec.util.formatter.PriceFormatter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class OrderDetailActivity extends BaseActivity<OrderDetailContract.Presenter> implements OrderDetailContract.View {
    @BindView(R.id.tv_order_detail_product_money)
    TextView productMoneyTv;
    @BindView(R.id.tv_order_detail_logistics_money)
    TextView logisticsMoneyTv;
    @BindView(R.id.tv_order_detail_service_money)
    TextView serviceMoneyTv;
    @BindView(R.id.tv_order_detail_df_money)
    TextView dfMoneyTv;
    @BindView(R.id.view_df)
    View dfView;
    @BindView(R.id.view_service_money)
    View serviceMoneyView;
    @BindView(R.id.tvDiscount)
    TextView tvDiscount;
    @BindView(R.id.tv_order_detail_sale_money)
    TextView discountMoneyTv;
    @BindView(R.id.tv_order_detail_logistics_name)
    TextView logisticsNameTv;
    @BindView(R.id.tv_order_detail_warehouse_name)
    TextView warehouseNameTv;
    @BindView(R.id.tv_order_detail_name_phone)
    TextView namePhoneTv;
    @BindView(R.id.tv_order_detail_address_info)
    TextView addressTv;
    @BindView(R.id.tv_order_detail_id)
    TextView orderIdTv;
    @BindView(R.id.tv_order_detail_create_date)
    TextView createDateTv;
    @BindView(R.id.iv_order_type)
    ImageView orderTypeIv;
    @BindView(R.id.iv_discount_logo)
    ImageView dicountLogoImg;
    @BindView(R.id.tv_order_state_type)
    TextView orderTypeTv;
    @BindView(R.id.tv_order_no_pay_msg)
    TextView mDescribeTv;
    @BindView(R.id.btn_cancel_order)
    TextView cancelOrderBtn;
    @BindView(R.id.btn_order_pay)
    Button payBtn;
    @BindView(R.id.btn_order_confirm)
    Button confirmBtn;
    @BindView(R.id.btn_apply_refund)
    Button btnApplyRefund;
    @BindView(R.id.btn_after_sale_apply)
    Button btnAfterSaleApply;
    @BindView(R.id.tv_order_log_date)
    TextView logisticsTimeTv;
    @BindView(R.id.tv_order_log_info)
    TextView logisticsTv;
    @BindView(R.id.rl_order_detail_log_info)
    RelativeLayout rlOrderLogLayout;
    @BindView(R.id.tv_order_remark)
    TextView orderRemarkTv;
    @BindView(R.id.rv_order)
    RecyclerView mRv;

    /**
     * Binds the pre-order (deposit) section inflated from a view stub; it is given data only when
     * the order is a deposit order.
     */
    private StubOrderDetailHelper mStubOrderDetailHelper;

    private OrderDetailAdapter mOrderDetailAdapter;
    /**
     * The adapter's backing list; loadOrderData replaces it with the bean's product list so
     * item-click positions index the same list the adapter shows.
     */
    private List<ListProductBean> mList;
    /**
     * Null until the first loadOrderData call; handlers that read it rely on an order having
     * loaded.
     */
    private OrderDetailBean mDetailBean;
    /**
     * At most one countdown runs at a time: loadOrderData cancels any previous timer before
     * starting a new one, and onDestroy cancels it.
     */
    private MyOrderTimer mMyOrderTimer;
    private View cardViewReturnRefundRelation;
    private OrderDiscountDialog mOrderDiscountDialog;

    private String orderNumber;

    /**
     * Counts down the time left to pay, rewriting the describe text each tick and reloading the
     * order when time runs out.
     */
    private class MyOrderTimer extends CountDownTimer {
        public MyOrderTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Skips UI updates once the activity is finishing, because ticks can still arrive
            // while it closes.
            if (!isFinishing()) {
                // Converts the remaining milliseconds to whole seconds before formatting; for
                // example, 65,400 ms becomes 65 seconds.
                mDescribeTv.setText(getString(R.string.order_pay_left, TimeUtil.secondToTime((int) (l / 1000))));
            }
        }

        @Override
        public void onFinish() {
            if (!isFinishing()) {
                // When time is up, the order is reloaded so its state, buttons and icon reflect
                // the closed order.
                getData();
                mDescribeTv.setText("订单关闭");
            }
        }
    }

    /**
     * Starts the detail screen with request code 10020, the same code onActivityResult checks, so
     * a successful result can be passed back.
     */
    public static void lunch(Fragment fragment, String orderNumber) {
        fragment.startActivityForResult(buildIntent(fragment.getContext(), orderNumber), 10020);
    }

    /**
     * Starts the detail screen without expecting a result, so no result reaches the caller.
     */
    public static void lunch(Context context, String orderNumber) {
        context.startActivity(buildIntent(context, orderNumber));
    }

    public static void lunch(Activity activity, String orderNumber) {
        activity.startActivityForResult(buildIntent(activity, orderNumber), 10020);
    }

    /**
     * Builds an intent through NavHelper to a common fragment destination hosting
     * OrderDetailFragment, with the title and the order number packed by that fragment's own
     * argument builder.
     */
    private static Intent buildIntent(Context context, String orderNumber) {
        Bundle bundle = OrderDetailFragment.buildArguments(orderNumber);
        return NavHelper.INSTANCE.intentForCommonNavFragmentDestination(context, OrderDetailFragment.class,
                "订单详情",
                bundle
        );
    }

    @Override
    protected OrderDetailContract.Presenter createPresenter() {
        return new OrderDetailPresenterImpl(this);
    }

    /**
     * Opens the refund-type chooser for the current order number taken from the intent, not from
     * the loaded bean.
     */
    private void afterSaleApply() {
        NavHelper.INSTANCE.navToCommonFragmentLightAppBarDestination(this, ChooseRefundTypeFragment.class,
                "选择退款类型", ChooseRefundTypeFragment.buildArguments(this.orderNumber));
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "订单详情");
        setToolbarCustomTheme(toolbar, R.color.white);
        StatusBarUtil.darkModeToolbar(this, toolbar, false);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view));

        mStubOrderDetailHelper = new StubOrderDetailHelper(this);
        mStubOrderDetailHelper.bindViewStub(findViewById(R.id.stub_order_detail_pre_info));

        // The back arrow uses finishAfterTransition on API 21 and later so a shared-element return
        // transition can play; older versions just finish.
        toolbar.setNavigationOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= 21) {
                finishAfterTransition();
            } else {
                finish();
            }
        });
        // The default result stays RESULT_CANCELED unless a pay, cancel or successful child screen
        // later sets RESULT_OK.
        setResult(RESULT_CANCELED);
        cardViewReturnRefundRelation = findViewById(R.id.cardViewReturnRefundRelation);
        // The order number comes from the "order_number" extra and drives every presenter request
        // on this screen.
        orderNumber = getIntent().getStringExtra("order_number");
        mList = new ArrayList<>();
        mOrderDetailAdapter = new OrderDetailAdapter(mList);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off, so the list scrolls with its parent container rather
        // than on its own.
        mRv.setNestedScrollingEnabled(false);
        mOrderDetailAdapter.bindToRecyclerView(mRv);
        // Turning off item animations stops the checkbox toggle from flashing when
        // notifyItemChanged rebinds a row.
        mRv.setItemAnimator(null);
        mOrderDetailAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position check guards against a click arriving for an index the current list no
            // longer has, for example after a reload shrank it.
            if (view.getId() == R.id.rl_item_product_item && position < mList.size()) {
                ImageView iconImageView;
                iconImageView = view.findViewById(R.id.iv_item_order_logo);
                ListProductBean bean = mList.get(position);
                // Resizes the product image to the adapter's square preview size so the detail
                // screen can show a matching preview.
                int previewSize = mOrderDetailAdapter.getProductImageSize();
                String url = OSSUtils.Companion.resizeImage(bean.getProduct_img_url(), previewSize, previewSize);
                IntentUtil.lunchProductDetail(OrderDetailActivity.this, bean.getSale_product_id(), url);
            } else if (view.getId() == R.id.chk_arrow_product) {
                CheckBox checkBox = (CheckBox) view;
                // Toggles the row's checked flag in the data and rebinds just that row, so the
                // adapter redraws the row from the flag.
                mList.get(position).setChecked(!mList.get(position).isChecked());
                mOrderDetailAdapter.notifyItemChanged(position);
            }
        });
        mRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Each item gets 10dp on its left and right, and every item except the first also
                // gets 10dp above it; at a density of 3 that is 30px.
                int borderSize = ConvertUtils.dp2px(10);

                if (parent.getChildLayoutPosition(view) != 0) {
                    outRect.top = borderSize;
                }

                outRect.left = borderSize;
                outRect.right = borderSize;
            }
        });

        // The title and toolbar are restyled after the base toolbar setup, so the white title on a
        // transparent bar overrides the earlier theme.
        if (titleTv != null) {
            titleTv.setTextColor(ContextCompat.getColor(this, R.color.color_white));
        }

        if (toolbar != null) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        }
        cardViewReturnRefundRelation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the order number from mDetailBean, so this card only works after an order
                // has loaded; it is visible only when is_return is non-zero.
                NavHelper.INSTANCE.navToOrderRelatedRefundList(OrderDetailActivity.this, mDetailBean.getOrder_number());
            }
        });
        btnApplyRefund.setOnClickListener(view -> RefundApplyActivity.lunch(OrderDetailActivity.this, mDetailBean.getOrder_number()));
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.tk_activity_order_detail;
    }

    /**
     * Sends two separate requests; their results come back through loadOrderData and
     * loadLastExpress.
     */
    @Override
    protected void getData() {
        mPresenter.getData(orderNumber);
        mPresenter.getLastExpress(orderNumber);
    }

    @Override
    public void loadLastExpress(LastExpressBean bean) {
        if (bean != null) {
            logisticsTv.setText(bean.getStatus());
            logisticsTimeTv.setText(bean.getTime());
            rlOrderLogLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogisticsActivity.lunch(OrderDetailActivity.this, mDetailBean.getOrder_number());
                }
            });
        }
    }

    @OnClick(R.id.tvDiscount)
    void discountShow() {
        if (mOrderDiscountDialog == null) {
            // The member-card reduction is passed only when mbr_card is 2; otherwise "0" is shown.
            String mbrCardReduce = "0";
            if (mDetailBean.getMbr_card() == 2) {
                mbrCardReduce = mDetailBean.getMbr_card_reduce();
            }
            mOrderDiscountDialog = new OrderDiscountDialog(this,
                    mDetailBean.getDiscount_money(),
                    mbrCardReduce);
        }
        mOrderDiscountDialog.show();
    }

    @Override
    public void loadOrderData(OrderDetailBean detailBean) {
        // Stores the bean first, because the helper methods and click handlers below read it.
        mDetailBean = detailBean;

        if (mDetailBean.getIs_return() == 0) {
            cardViewReturnRefundRelation.setVisibility(View.GONE);
        } else {
            cardViewReturnRefundRelation.setVisibility(View.VISIBLE);
        }

        try {
            // Only deposit orders, marked "1", fill the pre-order section; any error while binding
            // is printed and the rest of the screen still fills.
            if (mDetailBean.getIs_pre_order_create() != null && mDetailBean.getIs_pre_order_create().equals("1")) {
                mStubOrderDetailHelper.bindData(mDetailBean.getPre_order());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The refund button appears only when returns are allowed (return_state 1), the order is
        // in state 2 or 3, and the order is explicitly a normal one ("0"); a null flag hides it.
        if ((mDetailBean.getReturn_state() == 1) && (mDetailBean.getOrder_state() == 2 || mDetailBean.getOrder_state() == 3 ) && "0".equals(mDetailBean.getIs_pre_order_create())) {
            // In state 2 the label offers a partial refund; in state 3 it offers a full refund.
            if (mDetailBean.getOrder_state() == 2) {
                btnApplyRefund.setText("申请部分退款");
            } else {
                btnApplyRefund.setText("申请退款");
            }
            btnApplyRefund.setVisibility(View.VISIBLE);
        } else {
            btnApplyRefund.setVisibility(View.GONE);
        }

        if (mDetailBean.getAfterSaleApply() == 1) {
            btnAfterSaleApply.setVisibility(View.VISIBLE);
            btnAfterSaleApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetailActivity.this.afterSaleApply();
                }
            });
        } else {
            btnAfterSaleApply.setVisibility(View.GONE);
        }

        // The discount amount is always formatted and shown with the reduce-money template, even
        // when it is zero.
        discountMoneyTv.setText(getString(R.string.money_reduce_string, PriceFormatter.INSTANCE.forDecimal(mDetailBean.getDiscount_money())));

        if (TextUtils.isEmpty(mDetailBean.getOrder_remark())) {
            orderRemarkTv.setText("-");
        } else {
            orderRemarkTv.setText(mDetailBean.getOrder_remark());
        }

        mList = mDetailBean.getList_product();
        mOrderDetailAdapter.setNewData(mDetailBean.getList_product());
        // Commas in the stored address are turned into double spaces for display.
        addressTv.setText(mDetailBean.getReceiving_address().replace(",", "  "));
        namePhoneTv.setText(String.format("%1$s  %2$s", mDetailBean.getReceiving_name(), mDetailBean.getReceiving_phone()));
        productMoneyTv.setText(getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(mDetailBean.getProduct_money())));
        logisticsMoneyTv.setText(getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(mDetailBean.getLogistics_money())));
        // The discount label text changes only for a non-null, non-zero subsidy; otherwise it
        // keeps whatever it showed before.
        if (mDetailBean.getPlatform_subsidy() != null &&
                new BigDecimal(mDetailBean.getPlatform_subsidy()).compareTo(BigDecimal.ZERO) != 0) {
            tvDiscount.setText(getString(R.string.tk_discount_msg, PriceFormatter.INSTANCE.forDecimal(mDetailBean.getPlatform_subsidy())));
        }
        BigDecimal df_money_tmp = BigDecimal.ZERO;
        // A null or non-numeric df_money makes the constructor throw, which falls back to zero and
        // hides the row.
        try {
            df_money_tmp = new BigDecimal(mDetailBean.getDf_money());
        } catch (Exception e) {
            df_money_tmp = BigDecimal.ZERO;
        }
        if (df_money_tmp.compareTo(BigDecimal.ZERO) != 0) {
            dfView.setVisibility(View.VISIBLE);
            // Rounds away from zero to two decimals, so "1.231" shows as 1.24.
            dfMoneyTv.setText(getString(R.string.money_string,
                    df_money_tmp.setScale(2, RoundingMode.UP)));
        } else {
            dfView.setVisibility(View.GONE);
        }
        BigDecimal service_money_tmp = BigDecimal.ZERO;
        // Same parsing rule as df_money: any failure counts as zero and hides the service-fee row.
        try {
            service_money_tmp = new BigDecimal(mDetailBean.getService_money());
        } catch (Exception e) {
            service_money_tmp = BigDecimal.ZERO;
        }
        if (service_money_tmp.compareTo(BigDecimal.ZERO) != 0) {
            serviceMoneyView.setVisibility(View.VISIBLE);
            serviceMoneyTv.setText(getString(R.string.money_string,
                    service_money_tmp.setScale(2, RoundingMode.UP)));
        } else {
            serviceMoneyView.setVisibility(View.GONE);
        }
        warehouseNameTv.setText(mDetailBean.getWarehouse_name());
        orderIdTv.setText(String.valueOf(mDetailBean.getOrder_number()));
        createDateTv.setText(mDetailBean.getCreate_date());
        // These views are hidden first so that the state switch below only needs to show the ones
        // that fit the current state.
        rlOrderLogLayout.setVisibility(View.GONE);
        confirmBtn.setVisibility(View.GONE);
        mDescribeTv.setVisibility(View.GONE);
        // The cancel button shows only when is_cancel is exactly "0"; null, empty or any other
        // value hides it.
        if (!StringUtils.isEmpty(mDetailBean.getIs_cancel()) && mDetailBean.getIs_cancel().equals("0")) {
            cancelOrderBtn.setVisibility(View.VISIBLE);
        } else {
            cancelOrderBtn.setVisibility(View.GONE);
        }
        payBtn.setVisibility(View.GONE);
        rlOrderLogLayout.setVisibility(View.GONE);
        try {
            // Cancelling the old timer before a reload stops two countdowns from writing the same
            // text view.
            if (mMyOrderTimer != null) {
                mMyOrderTimer.cancel();
                mMyOrderTimer = null;
            }
            // sysj_new holds the seconds left to pay; for "90" the timer runs 90,000 ms in 1,000
            // ms steps. A non-numeric value throws, is printed, and leaves the describe text
            // hidden.
            if (mDetailBean.getSysj_new() != null && Integer.parseInt(mDetailBean.getSysj_new()) > 0) {
                mMyOrderTimer = new MyOrderTimer(Integer.parseInt((mDetailBean.getSysj_new())) * 1000, 1000);
                mMyOrderTimer.start();
                mDescribeTv.setVisibility(View.VISIBLE);
                // Sets the first text straight away instead of waiting for the first tick.
                mDescribeTv.setText(getString(R.string.order_pay_left, TimeUtil.secToTime(Integer.parseInt(mDetailBean.getSysj_new()))));
            } else {
                // With no countdown, the server's state description is shown if present; otherwise
                // the line is hidden and cleared.
                if (mDetailBean.getState_describe() != null && !TextUtils.isEmpty(mDetailBean.getState_describe())) {
                    mDescribeTv.setVisibility(View.VISIBLE);
                    mDescribeTv.setText(mDetailBean.getState_describe());
                } else {
                    mDescribeTv.setVisibility(View.GONE);
                    mDescribeTv.setText("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Picks the state icon and shows the one action that fits the state: pay for state 1,
        // confirm receipt and the logistics row for 3, the logistics row for 5. Unknown states
        // keep the icon as it was.
        switch (mDetailBean.getOrder_state()) {
            case 1:
                orderTypeIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_order_payment));
                payBtn.setVisibility(View.VISIBLE);
                break;
            case 2:
                orderTypeIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_order_send_out));
                break;
            case 3:
                rlOrderLogLayout.setVisibility(View.VISIBLE);
                orderTypeIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_order_collect2));
                confirmBtn.setVisibility(View.VISIBLE);
                break;
            case 4:
                orderTypeIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_order_return));
                break;
            case 5:
                rlOrderLogLayout.setVisibility(View.VISIBLE);
                orderTypeIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_order_success));
                break;
            case 6:
                orderTypeIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_order_close));
                break;
            default:
                break;
        }

        orderTypeTv.setText(mDetailBean.getState_name());
        ((TextView) findViewById(R.id.tv_pay_amount)).setText(buildPayAmount(mDetailBean));
        // An empty or null logistics company name is shown as an empty string.
        logisticsNameTv.setText(!StringUtils.isEmpty(mDetailBean.getLogistics_company_name())
                ? mDetailBean.getLogistics_company_name() : "");

        fillAmountInfo(mDetailBean);
        fillPayInfo(mDetailBean);
    }

    /**
     * Fills the product count and the order total; the remaining-amount line is always cleared and
     * hidden here.
     */
    private void fillAmountInfo(OrderDetailBean orderDetailBean) {
        TextView productTotalTv = findViewById(R.id.tv_product_count);
        TextView orderAmountTv = findViewById(R.id.tv_order_amount);
        TextView remainAmountTv = findViewById(R.id.tv_remain_amount);

        // init display text
        remainAmountTv.setText(null);
        remainAmountTv.setVisibility(View.GONE);

        // calculate amount text
        productTotalTv.setText(String.format(Locale.CHINA, "共%d件", orderDetailBean.getProduct_count()));
        try {
            // Total money is rounded up to two decimals, so "99.5" shows as "￥99.50"; a
            // non-numeric value clears the text.
            BigDecimal orderAmount = new BigDecimal(orderDetailBean.getTotal_money());
            orderAmountTv.setText(String.format(Locale.CHINA, "￥%s",
                    orderAmount.setScale(2, BigDecimal.ROUND_UP).toString()));
        } catch (NumberFormatException e) {
            // invalid total amount text
            orderAmountTv.setText(null);
        }
    }

    /**
     * Only unpaid deposit orders show the deposit already paid and the balance due; the two
     * strings are shown as received, without reformatting.
     */
    private void fillPayInfo(OrderDetailBean orderDetailBean) {
        TextView payInfoTv = findViewById(R.id.tv_pay_info);
        if (orderDetailBean.getOrder_state() == 1 && isPreOrderCreateOrder(orderDetailBean)) {
            // 待付款
            payInfoTv.setVisibility(View.VISIBLE);
            String earnestMoney = orderDetailBean.getEarnest_money();
            String needPayRemainMoney = orderDetailBean.getReality_payment_money();
            payInfoTv.setText(String.format(Locale.CHINA, "(已付定金￥%s，待付尾款￥%s)",
                    earnestMoney, needPayRemainMoney));
        } else {
            payInfoTv.setVisibility(View.GONE);
        }
    }

    /**
     * Objects.equals makes a null flag count as a normal order instead of throwing.
     */
    private Boolean isPreOrderCreateOrder(OrderDetailBean orderDetailBean) {
        // 0 - 普通订单 1 - 定金订单
        return Objects.equals(orderDetailBean.getIs_pre_order_create(), "1");
    }

    /**
     * Returns an empty text for any state other than 1 (unpaid).
     */
    private CharSequence buildPayAmount(OrderDetailBean orderDetailBean) {
        SpannableStringBuilder payAmountBuilder = new SpannableStringBuilder();
        if (orderDetailBean.getOrder_state() == 1) {
            String payAmountText = orderDetailBean.getReality_payment_money();
            // A missing amount is treated as zero, so it shows as "￥0.00".
            if (payAmountText == null) {
                payAmountText = "0.0";
            }
            try {
                BigDecimal payAmount = new BigDecimal(payAmountText);
                // Rounds up to two decimals and draws the text at 0.89 of its normal size, so
                // "12.341" becomes "￥12.35". Text that cannot be parsed leaves the result empty.
                payAmountBuilder.append("￥" + payAmount.setScale(2, RoundingMode.UP).toString(),
                        new RelativeSizeSpan(0.89f), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (NumberFormatException e) {
                // ignore illegal text
            }
        }
        return payAmountBuilder;
    }

    /**
     * Tapping the order id copies the loaded order's number to the clipboard.
     */
    @OnClick(R.id.tv_order_detail_id)
    void copyOrderNumber() {
        ClipboardManagerUtil.INSTANCE.clipboard(mDetailBean.getOrder_number());
    }

    /**
     * The confirm step is required: confirmReceipt is sent only from the dialog's confirm button,
     * and success reloads the order through confirmReceiptSuccess.
     */
    @OnClick(R.id.btn_order_confirm)
    void confirmRe() {
        new MessageAlertDialog(OrderDetailActivity.this).setConfirmClickListener(new MessageAlertDialog.OnMessageClickListener() {
            @Override
            public void onClick(MessageAlertDialog dialog) {
                mPresenter.confirmReceipt(orderNumber);
                dialog.dismiss();
            }
        })
                .setCancelClickListener(new MessageAlertDialog.OnMessageClickListener() {
                    @Override
                    public void onClick(MessageAlertDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setMessage("是否确认收货").show();
    }

    @Override
    public void cancelSuccess(RefundResult result) {
        getData();
    }

    @OnClick(R.id.btn_order_pay)
    void payOrder() {
        mPresenter.checkPayOrderInfo(mDetailBean.getOrder_number());
    }

    @Override
    public void confirmReceiptSuccess() {
        getData();
    }

    @Override
    public void checkPayReturn(CheckOrderPayStatBack pay) {
        if (pay.isCanPay()) {
            setResult(RESULT_OK);
            PayCashierActivity.Companion.lunchOrderInfo(this, mDetailBean.getOrder_number());
        } else {
            if (pay.isRetailOrder()) {
                // In this dialog the positive button only has a label; continuing to the cashier
                // is wired to the negative button.
                new TKCommonDialog.Builder(this)
                        .setTitle("提示")
                        .setContent(pay.getCanNotPayStr())
                        .setPositiveText("取消")
                        .setNegativeButton("继续支付", (dialog, which) -> {
                            setResult(RESULT_OK);
                            PayCashierActivity.Companion.lunchOrderInfo(this, mDetailBean.getOrder_number());
                        })
                        .create()
                        .show();
            } else {
                new TKCommonDialog.Builder(this)
                        .setTitle("提示")
                        .setContent(pay.getCanNotPayStr())
                        .setNegativeButton("确定", (dialog, which) -> {
                            // Reloads the order so the screen reflects whatever state made payment
                            // impossible.
                            getData();
                            dialog.dismiss();
                        })
                        .create()
                        .show();
            }
        }
    }

    @OnClick(R.id.btn_cancel_order)
    void cancelOrder() {
        CancelOrderDialog.newInstance(orderNumber, mDetailBean.getOrder_state())
                .setOnCancelConfirmClickListener((orderNumber, incidentType, remark, remarkType) -> {
                    // The result is set to RESULT_OK before the request is sent, so the caller
                    // refreshes even though the cancel's outcome comes back later through
                    // cancelSuccess.
                    setResult(RESULT_OK);
                    // Note the argument order: the dialog reports incidentType first, but the
                    // presenter expects it last.
                    mPresenter.cancelOrder(orderNumber, remark, remarkType, incidentType);
                })
                .show(getSupportFragmentManager(), "cancel_detail");
    }

    @Override
    public void cancelError() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops ticks and the finish reload from running after the screen is
        // gone.
        if (mMyOrderTimer != null) {
            mMyOrderTimer.cancel();
        }
        mMyOrderTimer = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 10020 with RESULT_OK are handled: the success is passed on
        // to this screen's caller and the order is reloaded.
        if (requestCode == 10020 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            getData();
        }
    }
}
