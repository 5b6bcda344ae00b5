/*
 * The order number passed in the launch intent drives every request on this page. getData fetches
 * `personal/pre_order/detail`, and bindData fills the summary views, the product adapter and the
 * buttons from the returned state. The deposit countdown is rebuilt on each bind. The detail is
 * loaded again when the countdown runs out, after a successful cancel and when the page comes back
 * into view. Paying the deposit first asks the server for a pay id and hands it to the cashier,
 * while paying the balance navigates with the same order number. Money strings from the server are
 * parsed leniently and shown with two decimals.
 */
package com.vallevel.platform.module.main.my.preorder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.annotations.SerializedName;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.pay.PayCashierActivity;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.v2.utils.NavHelper;
import com.dorletec.repo.Resource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 预订单详情: a pre-sale (deposit) order: its products, product money and count, the deposit
 * (earnest) and the balance (final) money, its state, buyer, number and dates. While the deposit is
 * unpaid it counts down to its closing and offers "pay deposit" and "cancel"; once paid it offers
 * "pay balance" (the tail money order).
 */
public class PreOrderDetailActivity extends BaseActivity<IBasePresenter> {

    /**
     * Extra key written by both lunch overloads and read back in initViews. If the two sides
     * differ, the page opens with no order number and getData stops with 订单号为空.
     */
    private static final String KEY_ORDER_NUMBER = "com.vallevel:preOrderNumber";

    /** Deposit unpaid. */
    public static final int STATE_WAIT_EARNEST = 1;
    /** Deposit paid, balance unpaid. */
    public static final int STATE_WAIT_TAIL = 2;

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_pre_order_product_money)
    TextView productMoneyTv;
    @BindView(R.id.tv_pre_order_product_count)
    TextView productCountTv;
    @BindView(R.id.tv_pre_order_earnest_money)
    TextView earnestMoneyTv;
    @BindView(R.id.tv_pre_order_final_money)
    TextView finalMoneyTv;
    /**
     * Text of the state comes straight from the server's state name; only the icon beside it
     * depends on the numeric state.
     */
    @BindView(R.id.tv_order_state_type)
    TextView orderStateTv;
    @BindView(R.id.iv_order_type)
    ImageView orderStateImg;
    @BindView(R.id.tv_pre_order_user_manage_name)
    TextView userNameTv;
    @BindView(R.id.tv_pre_order_login_name)
    TextView loginNameTv;
    @BindView(R.id.tv_pre_order_number)
    TextView orderNumberTv;
    @BindView(R.id.tv_pre_order_create_date)
    TextView orderCreateDateTv;
    @BindView(R.id.tv_pre_order_payment_date)
    TextView orderPaymentDateTv;
    /**
     * Shown only in state 1 (deposit unpaid), together with cancelBtn; bindData hides it in every
     * other state.
     */
    @BindView(R.id.btn_pre_order_earnest_pay)
    Button earnestPayTv;
    /**
     * Shown only in state 2 (deposit paid, balance unpaid); it opens the balance order instead of
     * paying here.
     */
    @BindView(R.id.btn_pre_order_surplus_pay)
    Button surplusPayTv;
    /**
     * Visible only while a countdown runs, which happens only in state 1 with a positive remaining
     * time.
     */
    @BindView(R.id.tv_order_timer)
    TextView timerTv;
    @BindView(R.id.btn_cancel_order)
    Button cancelBtn;
    /**
     * Row of the payment date, hidden whenever the detail has no non-empty payment date.
     */
    @BindView(R.id.rl_tv_pre_order_payment_date)
    RelativeLayout paymentView;
    /**
     * Bottom bar holding the action buttons; it is visible for states 1 and 2 and gone for any
     * other state.
     */
    @BindView(R.id.llPreBottomView)
    View llPreBottomView;
    @BindView(R.id.tvDiscount)
    TextView tvDiscount;

    /**
     * Read once from the intent and used by every request, by the balance navigation and as the
     * shown number when the response omits its own.
     */
    private String orderNumber;
    /**
     * At most one live timer: startCountDown cancels the old one before creating another, and
     * onDestroy cancels it so its ticks no longer reach the views.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created with the activity, attached to mRv in initViews and refilled by bindData on every
     * load.
     */
    private final ProductAdapter productAdapter = new ProductAdapter();

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity, for example an application
     * context, because starting an activity from outside one needs a task.
     */
    public static void lunch(Context context, String orderNumber) {
        Intent intent = new Intent(context, PreOrderDetailActivity.class);
        intent.putExtra(KEY_ORDER_NUMBER, orderNumber);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts through the fragment itself, which always runs inside an activity, so no new-task
     * flag is added.
     */
    public static void lunch(Fragment fragment, String orderNumber) {
        Intent intent = new Intent(fragment.requireContext(), PreOrderDetailActivity.class);
        intent.putExtra(KEY_ORDER_NUMBER, orderNumber);
        fragment.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_pre_order_detail;
    }

    /**
     * No presenter; all requests go straight to AppDataRepository and are observed here.
     */
    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "订单详情");
        // Null when the launcher passed no extra; getData checks for null or empty before
        // requesting.
        orderNumber = getIntent().getStringExtra(KEY_ORDER_NUMBER);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setNestedScrollingEnabled(false);
        mRv.setAdapter(productAdapter);
    }

    /**
     * Maps the three Resource states of the detail request onto the progress indicator, bindData
     * and a message.
     */
    @Override
    protected void getData() {
        if (orderNumber == null || orderNumber.isEmpty()) {
            showMessage("订单号为空");
            return;
        }
        // Each call observes a fresh LiveData bound to this activity's lifecycle, so results stop
        // arriving once the activity is destroyed.
        AppDataRepository.Companion.get().requestObjectResult("personal/pre_order/detail",
                Collections.<String, Object>singletonMap("order_number", orderNumber), PreOrderDetail.class)
                .observe(this, resource -> {
                    if (resource instanceof Resource.Loading) {
                        showProgress();
                    } else if (resource instanceof Resource.Success) {
                        hideProgress();
                        // A success without a body leaves the views as they were from the last
                        // bind.
                        if (resource.getData() != null) {
                            bindData(resource.getData());
                        }
                    } else if (resource instanceof Resource.Error) {
                        hideProgress();
                        String message = ((Resource.Error<PreOrderDetail>) resource).getReason().getMessage();
                        showMessage(message == null ? "加载失败" : message);
                    }
                });
    }

    /**
     * onRestart runs only when the activity comes back from being stopped, not on its first start,
     * so the first load is not repeated here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the cashier or the balance order: the state may have changed.
        getData();
    }

    /**
     * Fills every view from one detail, and the numeric state decides the icon, the buttons and
     * the countdown. States 1 and 2 show the payment icon and the bottom bar; any other state
     * shows the success icon and hides the bar. Example: state 2 with remainSeconds 600 shows only
     * the pay-balance button and no timer, because the countdown starts only in state 1.
     */
    private void bindData(PreOrderDetail detail) {
        productAdapter.setProducts(detail.productList);
        productMoneyTv.setText(money(detail.productMoney));
        // productCount is an int, so 3 shows as 共3件.
        productCountTv.setText(String.format(Locale.getDefault(), "共%d件", detail.productCount));
        earnestMoneyTv.setText(money(detail.earnestMoney));
        finalMoneyTv.setText(money(detail.finalMoney));
        orderStateTv.setText(detail.orderStateName == null ? "" : detail.orderStateName);
        orderStateImg.setImageResource(detail.orderState == STATE_WAIT_EARNEST || detail.orderState == STATE_WAIT_TAIL
                ? R.drawable.ic_order_payment : R.drawable.ic_order_success);
        userNameTv.setText(detail.userManageName == null ? "" : detail.userManageName);
        loginNameTv.setText(detail.loginName == null ? "" : detail.loginName);
        // Falls back to the number the page was opened with, so the copy action still has
        // something to copy.
        orderNumberTv.setText(detail.orderNumber == null ? orderNumber : detail.orderNumber);
        orderCreateDateTv.setText(detail.createDate == null ? "" : detail.createDate);
        // A null or empty payment date counts as not paid and hides its row.
        boolean paid = detail.paymentDate != null && !detail.paymentDate.isEmpty();
        paymentView.setVisibility(paid ? View.VISIBLE : View.GONE);
        orderPaymentDateTv.setText(paid ? detail.paymentDate : "");
        // The discount is shown only when its string parses to a positive number. An unparsable
        // value parses to 0 and is hidden; "5" shows 优惠：-￥5.00 in a locale that writes a dot
        // decimal.
        boolean hasDiscount = detail.discountMoney != null && !detail.discountMoney.isEmpty()
                && parse(detail.discountMoney) > 0;
        tvDiscount.setVisibility(hasDiscount ? View.VISIBLE : View.GONE);
        tvDiscount.setText(hasDiscount ? "优惠：-" + money(detail.discountMoney) : "");

        earnestPayTv.setVisibility(detail.orderState == STATE_WAIT_EARNEST ? View.VISIBLE : View.GONE);
        cancelBtn.setVisibility(detail.orderState == STATE_WAIT_EARNEST ? View.VISIBLE : View.GONE);
        surplusPayTv.setVisibility(detail.orderState == STATE_WAIT_TAIL ? View.VISIBLE : View.GONE);
        llPreBottomView.setVisibility(detail.orderState == STATE_WAIT_EARNEST || detail.orderState == STATE_WAIT_TAIL
                ? View.VISIBLE : View.GONE);
        // Passing 0 outside state 1 still cancels any timer left from an earlier bind and hides
        // the timer text.
        startCountDown(detail.orderState == STATE_WAIT_EARNEST ? detail.remainSeconds : 0);
    }

    /**
     * Replaces any running timer. Seconds at or below 0 only hide the text; otherwise the text is
     * updated once a second until onFinish.
     */
    private void startCountDown(long seconds) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (seconds <= 0) {
            timerTv.setVisibility(View.GONE);
            return;
        }
        timerTv.setVisibility(View.VISIBLE);
        // CountDownTimer takes milliseconds, so the seconds from the server are multiplied by
        // 1000, with one tick per 1000 ms.
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: left 3725 gives 3725 / 3600 = 1 hour, 3725 % 3600 / 60 = 2 minutes and
                // 3725 % 60 = 5 seconds, shown as 剩余01:02:05自动关闭.
                long left = millisUntilFinished / 1000;
                timerTv.setText(String.format(Locale.getDefault(), "剩余%02d:%02d:%02d自动关闭",
                        left / 3600, left % 3600 / 60, left % 60));
            }

            @Override
            public void onFinish() {
                timerTv.setVisibility(View.GONE);
                getData();
            }
        };
        countDownTimer.start();
    }

    /** Pays the deposit (through the cashier) or goes to the balance order, by the button pressed. */
    @OnClick({R.id.btn_pre_order_earnest_pay, R.id.btn_pre_order_surplus_pay})
    void payCheck(View view) {
        // The balance button does not pay on this page: it opens the balance order with the same
        // order number and returns.
        if (view.getId() == R.id.btn_pre_order_surplus_pay) {
            NavHelper.INSTANCE.navToTailMoneyOrder((android.app.Activity) this, orderNumber);
            return;
        }
        // The deposit button first asks for a pay id for this order. Only a non-empty id opens the
        // cashier; an empty result or an error shows a message instead.
        AppDataRepository.Companion.get().requestObjectResult("pay/get/payid",
                Collections.<String, Object>singletonMap("order_number", orderNumber), String.class)
                .observe(this, resource -> {
                    if (resource instanceof Resource.Loading) {
                        showProgress();
                    } else if (resource instanceof Resource.Success) {
                        hideProgress();
                        String payId = resource.getData();
                        if (payId == null || payId.isEmpty()) {
                            showMessage("支付信息获取失败");
                        } else {
                            PayCashierActivity.lunchPayId(this, payId);
                        }
                    } else if (resource instanceof Resource.Error) {
                        hideProgress();
                        String message = ((Resource.Error<String>) resource).getReason().getMessage();
                        showMessage(message == null ? "支付信息获取失败" : message);
                    }
                });
    }

    /**
     * Asks for confirmation first, and only the positive button sends the cancel request. A
     * success reloads the detail, so the state, buttons and timer follow the new state.
     */
    @OnClick(R.id.btn_cancel_order)
    void cancelPreOrder() {
        new AlertDialog.Builder(this)
                .setMessage("确定取消该订单吗？")
                .setNegativeButton("再想想", null)
                .setPositiveButton("确定", (dialog, which) ->
                        AppDataRepository.Companion.get().requestObjectResult("personal/pre_order/cancel",
                                Collections.<String, Object>singletonMap("order_number", orderNumber), Object.class)
                                .observe(this, resource -> {
                                    if (resource instanceof Resource.Loading) {
                                        showProgress();
                                    } else if (resource instanceof Resource.Success) {
                                        hideProgress();
                                        showMessage("取消订单成功");
                                        getData();
                                    } else if (resource instanceof Resource.Error) {
                                        hideProgress();
                                        String message = ((Resource.Error<Object>) resource).getReason().getMessage();
                                        showMessage(message == null ? "取消失败" : message);
                                    }
                                }))
                .show();
    }

    /**
     * Copies the number as shown, which may be the launch number when the response left it out.
     * Nothing is copied or reported when the clipboard service is unavailable.
     */
    @OnClick(R.id.tv_pre_order_copy)
    void copyOrderNumber() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("order_number", orderNumberTv.getText()));
            showMessage("复制成功");
        }
    }

    /**
     * Cancels the timer before the base teardown, so no later tick or onFinish touches views or
     * starts a reload after the page is gone.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Lenient parse used for every money string. Double.parseDouble throws on null
     * (NullPointerException) and on malformed text (NumberFormatException), and both cases give 0
     * here.
     */
    private static double parse(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Yuan sign and two decimals in the default locale. For example, "12.5" gives ￥12.50, while
     * null or malformed input gives ￥0.00.
     */
    private static String money(String value) {
        return String.format(Locale.getDefault(), "￥%.2f", parse(value));
    }

    /** The pre-order as `personal/pre_order/detail` returns it. */
    public static class PreOrderDetail {
        @SerializedName("order_number")
        public String orderNumber;
        /**
         * Compared with STATE_WAIT_EARNEST and STATE_WAIT_TAIL. Gson leaves it 0 when the field is
         * absent, which bindData treats as neither state.
         */
        @SerializedName("order_state")
        public int orderState;
        @SerializedName("order_state_name")
        public String orderStateName;
        /**
         * Money fields arrive as strings and all go through money(), so a missing or malformed one
         * shows as ￥0.00.
         */
        @SerializedName("product_money")
        public String productMoney;
        @SerializedName("product_count")
        public int productCount;
        @SerializedName("earnest_money")
        public String earnestMoney;
        @SerializedName("final_money")
        public String finalMoney;
        @SerializedName("discount_money")
        public String discountMoney;
        @SerializedName("user_manage_name")
        public String userManageName;
        @SerializedName("login_name")
        public String loginName;
        @SerializedName("create_date")
        public String createDate;
        /**
         * Null or empty until the order is paid; it decides whether the payment date row is
         * visible.
         */
        @SerializedName("payment_date")
        public String paymentDate;
        /** Seconds until an unpaid deposit closes the order. */
        @SerializedName("remain_time")
        public long remainSeconds;
        /**
         * May be null; setProducts then leaves the list empty.
         */
        @SerializedName("product_list")
        public List<PreOrderProduct> productList;
    }

    /** One product line of the pre-order. */
    public static class PreOrderProduct {
        @SerializedName("product_img")
        public String productImg;
        @SerializedName("product_name")
        public String productName;
        @SerializedName("product_specs")
        public String productSpecs;
        @SerializedName("product_count")
        public int productCount;
        @SerializedName("product_money")
        public String productMoney;
    }

    /**
     * Keeps its own list of the lines, filled by copying the references from the detail's list in
     * setProducts.
     */
    private static class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.Holder> {
        private final List<PreOrderProduct> products = new ArrayList<>();

        /**
         * Replaces all lines and redraws the whole list; a null list clears it.
         */
        void setProducts(List<PreOrderProduct> list) {
            products.clear();
            if (list != null) {
                products.addAll(list);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pre_order_detail_product, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            PreOrderProduct product = products.get(position);
            // The placeholder shows while the image loads, and also when the image URL is null.
            Glide.with(holder.image).load(product.productImg).placeholder(R.drawable.default_img).into(holder.image);
            holder.name.setText(product.productName == null ? "" : product.productName);
            holder.specs.setText(product.productSpecs == null ? "" : product.productSpecs);
            // Count shown as, for example, x2; prices go through the same money() format as the
            // summary.
            holder.count.setText(String.format(Locale.getDefault(), "x%d", product.productCount));
            holder.money.setText(money(product.productMoney));
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        /**
         * Looks the row views up once per inflated row, so binding only sets values.
         */
        static class Holder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView name;
            final TextView specs;
            final TextView count;
            final TextView money;

            Holder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.iv_product);
                name = itemView.findViewById(R.id.tv_product_name);
                specs = itemView.findViewById(R.id.tv_sku);
                count = itemView.findViewById(R.id.tv_count);
                money = itemView.findViewById(R.id.tv_amount);
            }
        }
    }
}
