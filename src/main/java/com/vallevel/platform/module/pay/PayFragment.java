/*
 * Runs the cashier screen where the user pays one or more orders or a recharge. onCreate reads the
 * pay id and recharge flag from the arguments into a view model shared with the activity.
 * onViewCreated then binds the views, attaches observers and starts loading. Loaded order data
 * decides which payment rows are shown and enabled, and checkbox listeners keep the allowed
 * combinations: balance alone, balance plus one online method, credit alone, or one online method.
 * A throttled pay-button click validates the amounts, may ask for an SMS code, and passes the
 * split amounts to DorleTecPay.requestPay, whose result LiveData drives the button state and the
 * jump to the result screen.
 */
package com.vallevel.platform.module.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.apkfuns.logutils.LogUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.fund.AccountBean;
import com.vallevel.platform.bean.pay.ChargeInitBean;
import com.vallevel.platform.bean.pay.PayOrderBean;
import com.vallevel.platform.bean.pay.PayOrderListData;
import com.vallevel.platform.bean.pay.PayType;
import com.vallevel.platform.bean.pay.PayTypeData;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.FlexibleToast;
import com.vallevel.platform.utils.LabelColorUtil;
import com.vallevel.platform.v2.ui.common.TkAppFragment;
import com.vallevel.platform.v2.utils.ProgressUtil;
import com.vallevel.platform.widgets.dialog.EarnestDialog;
import com.vallevel.platform.widgets.dialog.FinialPayDialog;
import com.vallevel.platform.widgets.dialog.OrderNumberDialog;
import com.dorletec.payment.PayResult;
import com.dorletec.payment.PaymentType;
import com.dorletec.payment.DorleTecPay;
import com.dorletec.util.formatter.PriceFormatter;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * 支付 页面
 */
public class PayFragment extends TkAppFragment {

    /**
     * Order type codes compared with the parsed order_type of a single order in payViewCheck; they
     * choose which tag is shown and which detail dialog opens.
     */
    public static final int PAY_PREORDER = 1;
    public static final int PAY_PREORDER_TAILING = 2;
    public static final int PAY_NORMAL_ORDER = 3;

    /**
     * 5:vip下单
     */
    public static final int PAY_VIP_ORDER = 5;

    /**
     * Taken from the activity's ViewModelStore in onCreate, so every fragment of the same activity
     * sees this instance; it holds the recharge flag, the balance strings and all LiveData
     * observed in initViewModel.
     */
    private PayViewModel viewModel;


    /**
     * Used only by openPayOrderDetail, to build the data shown in the earnest and tail-payment
     * dialogs from payOrderList.
     */
    private OrderPayLogic mOrderPayLogic;

    private TextView accountMsgTv;
    private TextView monthMsgTv;
    private TextView aliPayMsgTv;

    private TextView weChatPayMsgTv;

    private TextView unionPayMsgTv;

    private Button payBtn;
    private CheckBox nowCheckbox;
    private CheckBox monthCheckbox;
    private CheckBox wechatCheckbox;

    private TextView totalMoneyTv;

    /**
     * Total amount to pay, replaced on each loadOrderInfo; it starts at zero, so balance
     * comparisons made before data arrives compare against 0.
     */
    private BigDecimal orderMoney = BigDecimal.ZERO;
    private TextView nowMoneyTv;
    private TextView monthMoneyTv;
    private View monthAccountLayout;

    private TextView totalOrderCountTv;

    private View otherPayView;

    private View aliPayLayout;

    private View weChatView;

    private View bankView;

    private TextView enarnestTv;

    private TextView tailPayTagTv;

    private View payDetailTitle;
    private View payDetailTitle2;

    private View accountPayView;

    /**
     * Replaced by the list from loadOrderInfo; set to an empty list in onViewCreated so size
     * checks work before any data arrives.
     */
    private List<PayOrderBean> payOrderList;
    /**
     * Set by payViewCheck: the parsed type of a single order, or PAY_NORMAL_ORDER whenever the
     * list size is not 1.
     */
    private int orderType;

    private CheckBox alipayChk;
    private CheckBox bankPayChk;
    /**
     * Never null after onCreate, because Bundle.getString with a default returns "" when the key
     * is missing or mapped to null.
     */
    private String payId;

    /**
     * Mirrors payRequestStateLiveData; while false, checkbox listeners only clear conflicting
     * boxes and checkCanPay leaves the pay button as it is.
     */
    private boolean initPayData = false;

    /**
     * @param payId            支付 id
     * @param isRecharge       是否为充值
     * @param chargeInitBeanUI 充值数据
     */
    public static PayFragment newInstance(String payId, boolean isRecharge, ChargeInitBean chargeInitBeanUI) {
        // The recharge data is stored only when isRecharge is true; onCreate then requires it, so
        // passing null there makes requireNonNull throw a NullPointerException.
        Bundle args = new Bundle();
        args.putString("com.vallevel.platform.module.pay.pay_id", payId);
        args.putBoolean("com.vallevel.platform.module.pay.is_recharge", isRecharge);
        if (isRecharge) {
            args.putParcelable("com.vallevel.platform.module.pay.rechargeData", chargeInitBeanUI);
        }
        PayFragment payFragment = new PayFragment();
        payFragment.setArguments(args);
        return payFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            payId = getArguments().getString("com.vallevel.platform.module.pay.pay_id", "");
        } else {
            payId = "";
        }
        // Must run before initViews, which reads isRechargeFlag to hide the normal payment view.
        viewModel = new ViewModelProvider(requireActivity()).get(PayViewModel.class);
        // requireArguments throws IllegalStateException when no arguments were set, so the null
        // branch above covers only payId and the fragment still needs arguments.
        boolean isRecharge = requireArguments().getBoolean("com.vallevel.platform.module.pay.is_recharge", false);
        viewModel.setRechargeFlag(isRecharge);
        if (isRecharge) {
            viewModel.setRechargeInitData(Objects.requireNonNull(requireArguments().getParcelable("com.vallevel.platform.module.pay.rechargeData")));
        }
    }


    @Override
    @LayoutRes
    public int getLayoutId() {
        return R.layout.fragment_pay;
    }

    @Override
    public void onCreateView(@NonNull View view) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: views are bound before observers write into them, and observers are
        // attached before getData starts the load.
        payOrderList = new ArrayList<>();
        initViews();
        initViewModel();
        getData();
    }


    protected void initViews() {

        accountMsgTv = mRootView.findViewById(R.id.tv_account_msg);
        monthMsgTv = mRootView.findViewById(R.id.tv_month_msg);
        aliPayMsgTv = mRootView.findViewById(R.id.tv_alipay_msg);
        weChatPayMsgTv = mRootView.findViewById(R.id.tv_wechat_msg);
        unionPayMsgTv = mRootView.findViewById(R.id.tv_union_pay_msg);
        payBtn = mRootView.findViewById(R.id.btn_pay);
        nowCheckbox = mRootView.findViewById(R.id.chx_account_now);
        monthCheckbox = mRootView.findViewById(R.id.chx_account_month);
        wechatCheckbox = mRootView.findViewById(R.id.chx_account_wechat);
        totalMoneyTv = mRootView.findViewById(R.id.tv_pay_money);
        nowMoneyTv = mRootView.findViewById(R.id.tv_pay_account_now_money);
        monthMoneyTv = mRootView.findViewById(R.id.tv_pay_account_month_money);
        monthAccountLayout = mRootView.findViewById(R.id.rl_pay_month_account);
        totalOrderCountTv = mRootView.findViewById(R.id.tv_pay_order_count);
        otherPayView = mRootView.findViewById(R.id.ll_other_pay_view);
        enarnestTv = mRootView.findViewById(R.id.tv_pay_earnest);
        tailPayTagTv = mRootView.findViewById(R.id.tv_pay_tail_tag);
        aliPayLayout = mRootView.findViewById(R.id.rl_pay_alipay);
        alipayChk = mRootView.findViewById(R.id.chx_account_alipay);
        bankPayChk = mRootView.findViewById(R.id.chx_account_bank_pay);
        payDetailTitle = mRootView.findViewById(R.id.tv_pay_money_title);
        payDetailTitle2 = mRootView.findViewById(R.id.tv_pay_money_title_2);

        View payNormalView = mRootView.findViewById(R.id.ll_pay_normal_view);
        //充值时隐藏普通支付视图
        if (viewModel.isRechargeFlag()) {
            payNormalView.setVisibility(View.GONE);
        } else {
            payNormalView.setVisibility(View.VISIBLE);
        }

        accountPayView = mRootView.findViewById(R.id.rl_pay_account);
        // Each row click forwards to its checkbox with performClick only when the box is enabled,
        // so rows of disabled methods do nothing and the checkbox listener runs as for a direct
        // tap.
        accountPayView.setOnClickListener(v -> {
            if (nowCheckbox.isEnabled()) {
                nowCheckbox.performClick();
            }
        });

        monthAccountLayout.setOnClickListener(v -> {
            if (monthCheckbox.isEnabled()) {
                monthCheckbox.performClick();
            }
        });

        aliPayLayout.setOnClickListener(v ->
        {
            if (alipayChk.isEnabled()) {
                alipayChk.performClick();
            }
        });

        weChatView = mRootView.findViewById(R.id.rl_pay_wechat);
        weChatView.setOnClickListener(v -> {
            if (wechatCheckbox.isEnabled()) {
                wechatCheckbox.performClick();
            }
        });

        bankView = mRootView.findViewById(R.id.rl_pay_bank_pay);
        bankView.setOnClickListener(v -> {
            if (bankPayChk.isEnabled()) {
                bankPayChk.performClick();
            }
        });

        mOrderPayLogic = new OrderPayLogic();
        //默认
        monthAccountLayout.setVisibility(View.GONE);
        // Placeholder zero amounts until balance and order data arrive.
        totalMoneyTv.setText(getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal("0")));
        nowMoneyTv.setText(getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal("0")));
        monthMoneyTv.setText(getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal("0")));
        nowCheckbox.setChecked(false);
        monthCheckbox.setChecked(false);
        wechatCheckbox.setChecked(false);
        alipayChk.setChecked(false);
        bankPayChk.setChecked(false);

        // Stays disabled until checkCanPay sees loaded data and at least one checked method.
        payBtn.setEnabled(false);

        // 余额支付checkbox
        nowCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Balance and credit never stay checked together; this unchecking happens even
                // before data has loaded.
                if (monthCheckbox.isChecked()) {
                    monthCheckbox.setChecked(false);
                }
                if (!initPayData) {
                    return;
                }

                //如果余额足够，只能用余额支付
                double userBalance = Double.parseDouble(viewModel.getAccountBalanceStr());

                // Runs whether this click checked or unchecked the box: when the balance covers
                // the whole order, the online methods are cleared so balance pays alone. Example:
                // balance 120, order 100 clears WeChat, Alipay and UnionPay; balance 50, order 100
                // keeps them, allowing a split. parseDouble throws NumberFormatException for a
                // non-numeric balance string.
                if (userBalance >= orderMoney.doubleValue()) {
                    // Excludes a zero balance: with balance 0 and order 0 the first test passes
                    // but nothing is cleared.
                    if (new BigDecimal(userBalance).compareTo(BigDecimal.ZERO) > 0) {
                        wechatCheckbox.setChecked(false);
                        alipayChk.setChecked(false);
                        bankPayChk.setChecked(false);
                    }
                }

                checkCanPay();
            }
        });

        // 第二个是月账户checkbox
        monthCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Credit is exclusive: toggling it clears the balance box and all three online
                // methods.
                if (nowCheckbox.isChecked()) {
                    nowCheckbox.setChecked(false);
                }
                if (wechatCheckbox.isChecked()) {
                    wechatCheckbox.setChecked(false);
                }
                if (alipayChk.isChecked()) {
                    alipayChk.setChecked(false);
                }
                if (bankPayChk.isChecked()) {
                    bankPayChk.setChecked(false);
                }

                if (!initPayData) {
                    return;
                }

                checkCanPay();
            }
        });

        //微信支付
        wechatCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The online methods exclude each other and credit; whether balance may stay
                // checked is decided by mergePayStateCheck.
                if (monthCheckbox.isChecked()) {
                    monthCheckbox.setChecked(false);
                }

                if (alipayChk.isChecked()) {
                    alipayChk.setChecked(false);
                }

                if (bankPayChk.isChecked()) {
                    bankPayChk.setChecked(false);
                }

                if (!initPayData) {
                    return;
                }

                //如果余额足够，就取消余额支付
                mergePayStateCheck();

            }
        });

        //支付宝支付
        alipayChk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (monthCheckbox.isChecked()) {
                    monthCheckbox.setChecked(false);
                }

                if (wechatCheckbox.isChecked()) {
                    wechatCheckbox.setChecked(false);
                }

                if (bankPayChk.isChecked()) {
                    bankPayChk.setChecked(false);
                }

                if (!initPayData) {
                    return;
                }

                mergePayStateCheck();

            }
        });

        bankPayChk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (monthCheckbox.isChecked()) {
                    monthCheckbox.setChecked(false);
                }

                if (wechatCheckbox.isChecked()) {
                    wechatCheckbox.setChecked(false);
                }

                if (alipayChk.isChecked()) {
                    alipayChk.setChecked(false);
                }

                if (!initPayData) {
                    return;
                }

                mergePayStateCheck();

            }
        });
    }

    /**
     * After an online method is clicked, balance is unchecked when it alone covers the order and
     * is positive. Example: balance 200, order 150 turns balance off; balance 30, order 150 keeps
     * both for a split payment. It then re-evaluates the pay button.
     */
    private void mergePayStateCheck() {
        double userBalance = Double.parseDouble(viewModel.getAccountBalanceStr());

        if (userBalance >= orderMoney.doubleValue()) {
            if (new BigDecimal(userBalance).compareTo(BigDecimal.ZERO) > 0) {
                nowCheckbox.setChecked(false);
            }
        }

        checkCanPay();
    }

    private void initViewModel() {
        viewModel.getPayRequestStateLiveData().observe(getViewLifecycleOwner(), aBoolean -> {
            // The flag is taken once the view is at least STARTED, which includes a value
            // delivered again after the view is recreated.
            if (getViewLifecycleOwner().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                initPayData = aBoolean;
            }

        });

        // Shows or hides a progress dialog tied to this fragment while the view model loads.
        viewModel.getLoadingState().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                ProgressUtil.Companion.showProgressDialog(requireContext(),this,PayFragment.this);
            } else {
                ProgressUtil.Companion.hideProgress(PayFragment.this);
            }
        });

        viewModel.getToastMessageLiveData().observe(getViewLifecycleOwner(),
                s -> Toast.makeText(requireContext(), s, Toast.LENGTH_SHORT).show());
        // Shows the credit row on true without checking the pay type list; loadOrderInfo
        // additionally requires CreditPay in that list.
        viewModel.getMonthAccountLiveData().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                monthAccountLayout.setVisibility(View.VISIBLE);
            } else {
                monthAccountLayout.setVisibility(View.GONE);
            }
        });

        viewModel.getAccountBalanceInfoLiveData().observe(getViewLifecycleOwner(), this::loadBalanceInfo);
        viewModel.getPayOrderListDataLiveData().observe(getViewLifecycleOwner(), this::loadOrderInfo);

        // A value arriving while the view is not RESUMED is dropped, and null is skipped; a
        // non-null SMS code triggers requestPay with that code.
        viewModel.getSmsCodeCheckLiveData().observe(getViewLifecycleOwner(), s -> {
            if (getViewLifecycleOwner().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                //支付短信弹窗回调结果
                if (s != null) {
                    requestPay(s);
                }
            }

        });
    }

    /**
     * false means a payment is running: the button is disabled and shows the in-progress text;
     * true restores the normal text.
     */
    private void _initPatButtonState(boolean enable) {
        payBtn.setEnabled(enable);
        if (enable) {
            payBtn.setText("立即支付");
        } else {
            payBtn.setText("正在支付...");
        }
    }

    //检测按钮是否可以点击
    private void checkCanPay() {
        // canClick is true when any of the five methods is checked; before data is ready the
        // method returns without changing the button.
        boolean canClick = nowCheckbox.isChecked();
        //选取了月度账期和余额支付
        if (monthCheckbox.isChecked()) {
            canClick = true;
        }
        if (wechatCheckbox.isChecked()) {
            canClick = true;
        }
        if (alipayChk.isChecked()) {
            canClick = true;
        }
        if (bankPayChk.isChecked()) {
            canClick = true;
        }
        if (!initPayData) {
            return;
        }
        payBtn.setEnabled(canClick);
    }

    private void getData() {
        // Recharges and orders are loaded by different view-model calls, keyed by the same payId.
        if (viewModel.isRechargeFlag()) {
            //充值走这里
            viewModel.getRechargeOrderInfo(payId);
        } else {
            viewModel.getOrderInfo(payId);
        }
    }

    /**
     * Does nothing unless the host activity is a PayCashierActivity, which is handed the recharge
     * flag and payId.
     */
    public void paySuccess() {
        if (requireActivity() instanceof PayCashierActivity) {
            ((PayCashierActivity) requireActivity()).jumpResult(viewModel.isRechargeFlag(), payId);
        }
    }

    /**
     * For orders, a single order takes its own parsed type (NumberFormatException if non-numeric),
     * while any other count, including 0, shows the count text and is treated as PAY_NORMAL_ORDER.
     * Example: 3 orders show the count "3", keep the clickable detail title and open
     * OrderNumberDialog. For recharges, only the recharge tag is shown.
     */
    private void payViewCheck(List<PayOrderBean> orderList) {

        if (!viewModel.isRechargeFlag()) {
            boolean showDetailTitle = true;
            //订单详情
            if (orderList.size() == 1) {
                totalOrderCountTv.setText("");
                orderType = Integer.parseInt(orderList.get(0).getOrder_type());
                if (PAY_NORMAL_ORDER == orderType) {
                    showDetailTitle = false;
                }

            } else {
                totalOrderCountTv.setText(getString(R.string.tk_pay_order_count_str, String.valueOf(orderList.size())));
                orderType = PAY_NORMAL_ORDER;
            }


            if (showDetailTitle) {
                payDetailTitle.setVisibility(View.VISIBLE);
                payDetailTitle2.setVisibility(View.INVISIBLE);
                // INVISIBLE instead of GONE keeps both titles' space in the layout, so the swap
                // does not shift other views; the click listener is set again on each load.
                payDetailTitle.setOnClickListener(v-> openPayOrderDetail());
            } else {
                payDetailTitle2.setVisibility(View.VISIBLE);
                payDetailTitle.setVisibility(View.INVISIBLE);
            }


            if (orderType == PAY_PREORDER) {
                enarnestTv.setVisibility(View.VISIBLE);
            } else {
                enarnestTv.setVisibility(View.GONE);
            }

            if (orderType == PAY_PREORDER_TAILING) {
                tailPayTagTv.setVisibility(View.VISIBLE);
            } else {
                tailPayTagTv.setVisibility(View.GONE);
            }

            mRootView.findViewById(R.id.tv_pay_recharge_tag).setVisibility(View.GONE);

        } else {
            //充值不显示详情
            mRootView.findViewById(R.id.tv_pay_recharge_tag).setVisibility(View.VISIBLE);
        }

    }

    /**
     * A null or empty message hides the hint line instead of leaving stale text.
     */
    private void updatePayMsg(TextView msgTv, String msg) {
        if (msg != null && !msg.isEmpty()) {
            msgTv.setText(msg);
            msgTv.setVisibility(View.VISIBLE);
        } else {
            msgTv.setVisibility(View.GONE);
        }
    }

    private void loadOrderInfo(PayOrderListData payOrderListData) {
        payOrderList = payOrderListData.getOrderList();
        orderMoney = payOrderListData.getOrderMoney();

        payViewCheck(payOrderList);
        totalMoneyTv.setText(LabelColorUtil.INSTANCE.formatPriceTextColorSpannable(requireContext(), payOrderListData.getOrderMoney().toString(), 18, 30));

        // Both balance strings are parsed here, so a non-numeric balance or credit value throws
        // NumberFormatException before any row is updated.
        double userBalance = Double.parseDouble(viewModel.getAccountBalanceStr());
        // 账期额度需为合法数字
        Double.parseDouble(viewModel.getCreditBalance());

        List<PayTypeData> payTypeDataList = payOrderListData.getPayTypeList();

        boolean creditPay = false;
        boolean balancePay = false;
        boolean aliPay = false;
        boolean weChatPay = false;
        boolean uniPay = false;

        boolean balancePayEnable = false;
        boolean creditPayEnable = false;
        boolean aliPayEnable = false;
        boolean weChatPayEnable = false;
        boolean uniPayEnable = false;
        if (payTypeDataList != null) {
            // Each entry sets the presence, enable flag and hint of its method; a later entry of
            // the same type overwrites an earlier one, and methods absent from the list keep their
            // previous hint text.
            for (PayTypeData payTypeData : payTypeDataList) {
                PayType payType = payTypeData.getPayType();
                if (payType == PayType.CreditPay) {
                    creditPayEnable = payTypeData.isPayEnable();
                    updatePayMsg(monthMsgTv, payTypeData.getRemark());
                    creditPay = true;
                }

                if (payType == PayType.BalancePay) {
                    balancePayEnable = payTypeData.isPayEnable();
                    updatePayMsg(accountMsgTv, payTypeData.getRemark());
                    balancePay = true;
                }

                if (payType == PayType.WeChatPay) {
                    weChatPayEnable = payTypeData.isPayEnable();
                    updatePayMsg(weChatPayMsgTv, payTypeData.getRemark());
                    weChatPay = true;
                }

                if (payType == PayType.UniPay) {
                    uniPayEnable = payTypeData.isPayEnable();
                    updatePayMsg(unionPayMsgTv, payTypeData.getRemark());
                    uniPay = true;
                }

                if (payType == PayType.AliPay) {
                    aliPayEnable = payTypeData.isPayEnable();
                    updatePayMsg(aliPayMsgTv, payTypeData.getRemark());
                    aliPay = true;
                }
            }
        }

        //是否需要显示可用余额
        if (balancePay) {
            accountPayView.setVisibility(View.VISIBLE);
        } else {
            accountPayView.setVisibility(View.GONE);
        }

        //是否需要显示可账期支付
        if (creditPay && viewModel.getMonthAccountLiveData().getValue() != null && viewModel.getMonthAccountLiveData().getValue()) {
            monthAccountLayout.setVisibility(View.VISIBLE);
        } else {
            monthAccountLayout.setVisibility(View.GONE);
        }

        //需要显示其他方式支付，存在个数
        int otherPayCanPayCount = 0;
        //是否需要显示支付宝支付
        if (aliPay) {
            aliPayLayout.setVisibility(View.VISIBLE);
            otherPayCanPayCount++;
        } else {
            aliPayLayout.setVisibility(View.GONE);
        }

        if (weChatPay) {
            weChatView.setVisibility(View.VISIBLE);
            otherPayCanPayCount++;
        } else {
            weChatView.setVisibility(View.GONE);
        }

        if (uniPay) {
            bankView.setVisibility(View.VISIBLE);
            otherPayCanPayCount++;
        } else {
            bankView.setVisibility(View.GONE);
        }

        // The container for online methods is hidden when none of Alipay, WeChat or UnionPay is
        // present.
        if (otherPayCanPayCount > 0) {
            otherPayView.setVisibility(View.VISIBLE);
        } else {
            otherPayView.setVisibility(View.GONE);
        }

        // setEnabled does not change checked state, so a box checked before a reload stays checked
        // even if it becomes disabled here.
        nowCheckbox.setEnabled(balancePayEnable);
        monthCheckbox.setEnabled(creditPayEnable);
        alipayChk.setEnabled(aliPayEnable);
        wechatCheckbox.setEnabled(weChatPayEnable);
        bankPayChk.setEnabled(uniPayEnable);

        if (balancePayEnable) {
            // Balance also needs a positive amount: an enabled BalancePay with balance "0.00"
            // still leaves the checkbox disabled.
            nowCheckbox.setEnabled(new BigDecimal(userBalance).compareTo(BigDecimal.ZERO) > 0);
        }
    }

    /**
     * 订单详情动作
     */
    void openPayOrderDetail() {
        // Several orders open the order number list; a single order opens the earnest dialog for
        // PAY_PREORDER or the tail-payment dialog for PAY_PREORDER_TAILING, and any other single
        // type opens nothing.
        if (payOrderList.size() > 0) {
            if (payOrderList.size() > 1) {
                LogUtils.d(payOrderList);
                OrderNumberDialog.newInstance(payOrderList)
                        .show(getChildFragmentManager(),"OrderNumberDialog");
            } else {
                if (orderType == PAY_PREORDER) {
                    new EarnestDialog(requireContext(), mOrderPayLogic.getPayInfo(payOrderList)).show();
                } else if (orderType == PAY_PREORDER_TAILING) {
                    new FinialPayDialog(requireContext(), mOrderPayLogic.getFinialPayInfo(payOrderList)).show();
                }
            }
        }

    }

    /**
     * 余额信息
     */
    public void loadBalanceInfo(AccountBean accountBean) {
        // The amounts come from the view model's strings rather than from the passed bean, which
        // serves only as the trigger.
        String balance = viewModel.getAccountBalanceStr();
        String orderLimit = viewModel.getCreditBalance();


        nowMoneyTv.setText(getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(balance)));
        monthMoneyTv.setText(getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(orderLimit)));

    }

    /**
     * Success jumps to the result screen and re-enables the button, Progress disables it with the
     * in-progress text, Failed re-enables it and shows the reason; other result types are ignored.
     */
    private final Observer<PayResult> payResultObserver = payResult -> {
        if (payResult instanceof PayResult.Success) {
            paySuccess();
            onPayComplete();
        } else if (payResult instanceof PayResult.Progress) {
            onPayStart();
        } else if (payResult instanceof PayResult.Failed) {
            onPayComplete();
            FlexibleToast.Companion.showCustomToast(requireContext(), ((PayResult.Failed) payResult).getReason());
        }
    };

    /**
     * Used when balance or credit is involved. The online type is picked in the order Alipay,
     * WeChat, UnionPay, and stays null when none is checked.
     */
    private void requestPay(String validateCode) {

        BigDecimal payMoney = orderMoney;
        PaymentType payType = null;
        if (alipayChk.isChecked()) {
            payType = PaymentType.AliPay;
        } else if (wechatCheckbox.isChecked()) {
            payType = PaymentType.WeChat;
        } else if (bankPayChk.isChecked()) {
            payType = PaymentType.UniPay;
        }

        String balancePayMoney = "0.00";
        if (nowCheckbox.isChecked()) {
            // The balance part is the smaller of balance and order total. Example: balance 80,
            // order 100 sends the balance string; balance 150 sends "100". new BigDecimal throws
            // for a non-numeric balance string.
            if (new BigDecimal(viewModel.getAccountBalanceStr()).compareTo(payMoney) >= 0) {
                balancePayMoney = payMoney.toString();
            } else {
                balancePayMoney = viewModel.getAccountBalanceStr();
            }
        }
        String creditPayMoney = "0.00";
        if (monthCheckbox.isChecked()) {
            // Credit is capped the same way: credit 500, order 300 sends "300", while credit below
            // the order total is sent in full.
            creditPayMoney = viewModel.getCreditBalance();
            if (new BigDecimal(creditPayMoney).compareTo(payMoney) >= 0) {
                //如果用的账期比实际付的要多，那么以实付为准
                creditPayMoney = payMoney.toString();
            }
        }

        if (TextUtils.isEmpty(balancePayMoney)) {
            balancePayMoney = "0.00";
        }

        if (TextUtils.isEmpty(creditPayMoney)) {
            creditPayMoney = "0.00";
        }

        // This path always passes 1 as the pay way and no remark, whereas the online-only path in
        // payConfirmDialog passes 2 for recharges and the view-model remark.
        LiveData<PayResult> payResultLiveData = DorleTecPay.requestPay(
                CommonUtil.getInstance().getUserID(),
                payId,
                payMoney.toString(),
                1,
                payType,
                null,
                balancePayMoney,
                creditPayMoney,
                null,
                validateCode);
        // Bound to the view lifecycle, so results stop arriving once the view is destroyed.
        payResultLiveData.observe(getViewLifecycleOwner(),payResultObserver);

    }

    /**
     * 支付的时候要求确认短信，我们弹窗确认一下
     */
    private void payConfirmDialog() {
        // Credit must cover the whole order (credit 500, order 600 shows the shortfall toast and
        // stops). Balance must cover it only when no online method is checked. If an online method
        // is checked, requestPay runs with no SMS code. Otherwise the SMS code dialog is shown,
        // and payment continues when the SMS-code LiveData observed in initViewModel emits a
        // non-null value.
        BigDecimal payMoney = orderMoney;
        PaymentType payType = null;

        if (nowCheckbox.isChecked() || monthCheckbox.isChecked()) {
            //存在余额支付或者月度支付，需要对短信进行确认
            //检查支付是否超过可支付额度
            if (monthCheckbox.isChecked()) {
                String creditBalance = viewModel.getCreditBalance();
                if (payMoney.compareTo(new BigDecimal(creditBalance)) > 0) {
                    //支付额度不足
                    FlexibleToast.Companion.showCustomToast(requireContext(), getString(R.string.pay_less_message));
                    return;
                }
            }

            if (nowCheckbox.isChecked() && !isOtherChecked()) {
                if (payMoney.compareTo(new BigDecimal(viewModel.getAccountBalanceStr())) > 0) {
                    //支付额度不足
                    FlexibleToast.Companion.showCustomToast(requireContext(), getString(R.string.pay_less_message));
                    return;
                }
            }

            if (isOtherChecked()) {
                requestPay(null);
            } else {
                //显示验证码弹窗
                new PaySmsCodeFragment().show(getChildFragmentManager(), null);
            }
            return;
        }

        //只有其他支付方式
        if (isOtherChecked()) {
            if (wechatCheckbox.isChecked()) {
                payType = PaymentType.WeChat;
            } else if (alipayChk.isChecked()) {
                payType = PaymentType.AliPay;
            } else if (bankPayChk.isChecked()) {
                payType = PaymentType.UniPay;
            }
            // Pay way 2 marks a recharge and 1 an order payment; the balance and credit parts are
            // sent as "0.00".
            int payWay = viewModel.isRechargeFlag() ? 2 : 1;

            LiveData<PayResult> payResultLiveData = DorleTecPay.requestPay(
                    CommonUtil.getInstance().getUserID(),
                    payId,
                    payMoney.toString(),
                    payWay,
                    payType,
                    null,
                    "0.00",
                    "0.00",
                    viewModel.getRemark(),
                    null);

            // Unlike requestPay, this observes with the fragment's own lifecycle, so results can
            // still arrive while the view is being recreated.
            payResultLiveData.observe(this,payResultObserver);

        }


    }

    private void onPayStart() {
        _initPatButtonState(false);
    }

    private void onPayComplete() {
        _initPatButtonState(true);
    }

    private boolean isOtherChecked() {
        // True when any online method is checked; used to decide whether balance may fall short
        // and whether the SMS step is skipped.
        return wechatCheckbox.isChecked() || alipayChk.isChecked() || bankPayChk.isChecked();
    }

    /**
     * Holds the pay-button click subscription created in onResume; it is null before the first
     * resume.
     */
    private Disposable clickDisposable = null;

    @Override
    public void onResume() {
        super.onResume();
        // throttleFirst accepts one click and ignores further clicks for the next 2 seconds,
        // preventing duplicate payment requests; a new subscription is made on each resume.
        clickDisposable = RxView.clicks(payBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            payConfirmDialog();
        });
    }

    @Override
    public void onPause() {
        // Disposing on pause means pay clicks are handled only while the fragment is resumed and
        // subscriptions do not pile up across resumes.
        if (clickDisposable != null && !clickDisposable.isDisposed()) {
            clickDisposable.dispose();
        }
        super.onPause();
    }
}
