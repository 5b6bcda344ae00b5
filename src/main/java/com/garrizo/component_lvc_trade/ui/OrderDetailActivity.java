/*
 * Shows one order's details and the actions its status allows. The order id comes from the
 * launching intent; initData asks the presenter for the order, and onGetOrderDetailSuccess stores
 * the returned OrderItem, fills the labels, and sets the text and visibility of three bottom
 * buttons by status code. One shared click listener reads that stored status to decide what each
 * button does: open payment, refund, return, review or logistics screens, or confirm an action in
 * a dialog and then call the presenter. Payment goes either through a wallet path (an HTTP prepay
 * call, then a password dialog) or through PayPresenter, and every success callback reloads the
 * whole order so the labels and buttons follow the new status.
 */
package com.garrizo.component_lvc_trade.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.dialog.AffirmMessageDialog;
import com.zentetro.common.utils.ToastUtil;
import com.zentetro.common.view.PayPwdDialog;
import com.garrizo.common_service.bean.PrePayInfo;
import com.garrizo.common_service.mvp.IPayView;
import com.garrizo.common_service.mvp.PayPresenter;
import com.garrizo.component_lvc_trade.R;
import com.garrizo.component_lvc_trade.R2;
import com.garrizo.component_lvc_trade.adapter.OrderProductAdapter;
import com.garrizo.component_lvc_trade.bean.OrderItem;
import com.garrizo.component_lvc_trade.bean.WalletBean;
import com.garrizo.component_lvc_trade.di.DaggerTradeActivityComponent;
import com.garrizo.component_lvc_trade.di.TradeActivityModule;
import com.garrizo.component_lvc_trade.ui.mvp.contract.OrderDetailContract;
import com.garrizo.component_lvc_trade.ui.mvp.presenter.OrderDetailPresenter;
import com.garrizo.component_lvc_trade.ui.widget.SelectPayMethodWindow;
import com.zhy.http.okhttp.HttpArrayCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements both the order contract view and IPayView, so it receives order callbacks from the
 * injected presenter and payment results from the PayPresenter it creates.
 */
public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter> implements OrderDetailContract.View, IPayView {

    @BindView(R2.id.btn_left)
    TextView btnLeft;
    @BindView(R2.id.btn_center)
    TextView btnCenter;
    @BindView(R2.id.btn_right)
    TextView btnRight;
    @BindView(R2.id.tv_status)
    TextView tvStatus;
    @BindView(R2.id.rl_address)
    RelativeLayout rl_address;
    @BindView(R2.id.iv_addr)
    ImageView ivAddr;
    @BindView(R2.id.tv_addr)
    TextView tvAddr;
    @BindView(R2.id.tv_user_name_phone)
    TextView tvUserNamePhone;
    @BindView(R2.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.tv_send_method)
    TextView tvSendMethod;
    @BindView(R2.id.tv_receipt_need)
    TextView tvReceiptNeed;
    @BindView(R2.id.tv_remark)
    TextView tvRemark;
    @BindView(R2.id.txt_total)
    TextView txtTotal;
    @BindView(R2.id.tv_product_num)
    TextView tvProductNum;
    @BindView(R2.id.tv_package_num)
    TextView tvPackageNum;
    @BindView(R2.id.tv_qa_fee)
    TextView tvQaFee;
    @BindView(R2.id.tv_tag_fee)
    TextView tvTagFee;
    @BindView(R2.id.tv_good_card)
    TextView tvGoodCard;
    @BindView(R2.id.tv_product_service)
    TextView tvProductService;
    @BindView(R2.id.tv_total_product_fee)
    TextView tvTotalProductFee;
    @BindView(R2.id.tv_total_gift_fee)
    TextView tvTotalGiftFee;
    @BindView(R2.id.tv_tax_fee)
    TextView tvTaxFee;
    @BindView(R2.id.tv_total_send_fee)
    TextView tvTotalSendFee;
    @BindView(R2.id.tv_total_num)
    TextView tvTotalNum;
    @BindView(R2.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R2.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R2.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R2.id.tv_pay_method)
    TextView tvPayMethod;
    @BindView(R2.id.scrollView)
    ScrollView scrollView;

    /**
     * Order to load, read from the "orderId" intent extra; it is 0 when the extra is absent.
     */
    private int orderId;
    /**
     * Last order loaded. It is null until the first detail response, and the click listener
     * ignores taps while it is null. Each reload replaces it.
     */
    private OrderItem orderItem;
    /**
     * Created lazily on the first payment and reused afterwards.
     */
    private SelectPayMethodWindow selectPayWindow;
    /**
     * Payment type last picked in the selection window. onAppPrePaySuccess reads this field rather
     * than a parameter, so it must be set before appPrePay is requested. It starts at 1.
     */
    private int pay_type = 1;
    /**
     * Created lazily and reused for every wallet payment.
     */
    private PayPwdDialog payPwdDialog;
    private int orderType;
    /**
     * Recreated on each successful app prepay.
     */
    private PayPresenter payPresenter;
    /**
     * Copied from the order on each load; the value 1 hides the address row.
     */
    private int sendType;

    /**
     * Builds the injection component with a module that receives this activity, and inject fills
     * this activity's injected members.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerTradeActivityComponent.builder().appComponent(appComponent)
                .tradeActivityModule(new TradeActivityModule(this))
                .build().inject(this);
    }

    @Override
    protected void initUI() {
        setCurrentTitle("订单详情");
        orderId = getIntent().getIntExtra("orderId", 0);
        // All three buttons share one listener, which tells them apart by view id and then by the
        // current order status.
        btnLeft.setOnClickListener(onClickListener);
        btnCenter.setOnClickListener(onClickListener);
        btnRight.setOnClickListener(onClickListener);
    }

    /**
     * Also serves as the reload after every successful action, so a change always refetches the
     * full order instead of editing local state.
     */
    @Override
    protected void initData() {
        getOrderDetail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    private void getOrderDetail() {
        mPresenter.getOrderDetail(orderId);
    }

    /**
     * Button actions must mirror the labels set in onGetOrderDetailSuccess for the same status, so
     * adding or changing a status there needs a matching case here. ApplyRefundActivity gets the
     * order as the "order" extra; "type" is 1 on the refund buttons (statuses 2, 21 and 23) and 2
     * on the return buttons (3 left, 4, 11 and 13).
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The buttons respond before the first response arrives; without this guard the
            // switches below would dereference a null order.
            if (orderItem == null) {
                return;
            }
            int orderStatus = orderItem.getStatus();
            Intent intent = new Intent(mContext, ApplyRefundActivity.class);
            // A new dialog is built on each click. Each confirm case installs its own listener,
            // and only the affirm button triggers the presenter call and dismisses the dialog.
            final AffirmMessageDialog affirmMessageDialog = new AffirmMessageDialog(mContext);
            if (v.getId() == R.id.btn_right){
                switch (orderStatus){
                    case 1:
                        // Pending payment: this only opens the method window; the payment
                        // continues in that window's callback.
                        showSelectPayWindow();
                        break;
                    case 2:
                        intent.putExtra("order", orderItem);
                        intent.putExtra("type", 1);
                        mContext.startActivity(intent);
                        break;
                    case 3:
                        affirmMessageDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getId() == R.id.dialog_affirm_btn) {
                                    mPresenter.confirmRecieveOrder(orderItem.getId());
                                    affirmMessageDialog.dismiss();
                                }
                            }
                        });
                        // On success, onConfirmRecieveOrderSuccess reloads the order, which moves
                        // the screen to the next status.
                        affirmMessageDialog.show("确认收货吗");
                        break;
                    case 4:
                        Bundle bundle = new Bundle();
                        // The review screen receives the whole serialized order under "orderItem",
                        // not just its id.
                        bundle.putSerializable("orderItem", orderItem);
                        launch(MakeCommentsActivity.class, bundle);
                        break;
                    case 11:
                        intent.putExtra("order", orderItem);
                        intent.putExtra("type", 2);
                        mContext.startActivity(intent);
                        break;
                    case 12:
                        Bundle bundle1 = new Bundle();
                        // The right button at status 12 leads to the logistics entry screen, keyed
                        // by order id only.
                        bundle1.putInt("orderId", orderItem.getId());
                        launch(LogisticsActivity.class, bundle1);
                        break;
                    case 13:
                        intent.putExtra("order", orderItem);
                        intent.putExtra("type", 2);
                        mContext.startActivity(intent);
                        break;
                    case 21:
                        intent.putExtra("order", orderItem);
                        intent.putExtra("type", 1);
                        mContext.startActivity(intent);
                        break;
                    case 23:
                        intent.putExtra("order", orderItem);
                        intent.putExtra("type", 1);
                        mContext.startActivity(intent);
                        break;

                }
            } else if(v.getId() == R.id.btn_center){
                switch (orderStatus) {
                    case 1:
                        affirmMessageDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getId() == R.id.dialog_affirm_btn) {
                                    mPresenter.cancelOrder(orderItem.getId());
                                    affirmMessageDialog.dismiss();
                                }
                            }
                        });
                        affirmMessageDialog.show("确认取消订单吗");
                        break;
                    case 2:
                        // Collage status 2 is the group-in-progress state, where both buttons are
                        // hidden anyway; this check also keeps a reminder from being sent then.
                        if (orderItem.getCollageStatus() != 2) {
                            mPresenter.remindSendOrder(orderItem.getId());
                        }
                        break;
                    case 3:
                        Bundle bundle = new Bundle();
                        // The logistics details screen is keyed by the shipment code, not the
                        // order id.
                        bundle.putString("code", orderItem.getSendCode());
                        launch(LogisticsDetailsActivity.class, bundle);
                        break;
                    case 4://申请退货
                        intent.putExtra("order", orderItem);
                        intent.putExtra("type", 2);
                        mContext.startActivity(intent);
                        break;
                    case 11:
                        // Statuses 11 and 13 both cancel the return request, and 21 and 23 both
                        // cancel the refund request; each success callback reloads the order.
                        affirmMessageDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getId() == R.id.dialog_affirm_btn) {
                                    mPresenter.cancelReturnOrder(orderItem.getId());
                                    affirmMessageDialog.dismiss();
                                }
                            }
                        });
                        affirmMessageDialog.show("确认取消退货申请吗");
                        break;
                    case 13:
                        affirmMessageDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getId() == R.id.dialog_affirm_btn) {
                                    mPresenter.cancelReturnOrder(orderItem.getId());
                                    affirmMessageDialog.dismiss();
                                }
                            }
                        });
                        affirmMessageDialog.show("确认取消退货申请吗");
                        break;
                    case 21:
                        affirmMessageDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getId() == R.id.dialog_affirm_btn) {
                                    mPresenter.cancelBackOrder(orderItem.getId());
                                    affirmMessageDialog.dismiss();
                                }
                            }
                        });
                        affirmMessageDialog.show("确认取消退款申请吗");
                        break;
                    case 23:
                        affirmMessageDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getId() == R.id.dialog_affirm_btn) {
                                    mPresenter.cancelBackOrder(orderItem.getId());
                                    affirmMessageDialog.dismiss();
                                }
                            }
                        });
                        affirmMessageDialog.show("确认取消退款申请吗");
                        break;
                }
            }else if(v.getId() == R.id.btn_left){
                switch (orderStatus) {
                    // The left button is only shown and handled for status 3.
                    case 3:
                        intent.putExtra("order", orderItem);
                        intent.putExtra("type", 2);
                        mContext.startActivity(intent);
                        break;
                }
            }
        }
    };

    @Override
    public void onGetOrderDetailSuccess(final OrderItem orderItem) {
        this.orderItem = orderItem;
        // The address row is only ever hidden here; nothing in this class makes it visible again.
        sendType = this.orderItem.getSendType();
        if (sendType == 1) {
            rl_address.setVisibility(View.GONE);
        }
        // Sets the status text and icon. Codes 11 to 15 belong to the return flow and 21 to 23 to
        // the refund flow. Those cases set text only, so the icon from the layout or from an
        // earlier load stays.
        switch (orderItem.getStatus()) {
            case 1:
                tvStatus.setText("等待买家付款");
                tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_order_wait_pay, 0, 0, 0);
                break;
            case 2:
                // Collage status 2 shows the group-in-progress label instead of the
                // waiting-for-shipment one.
                if (this.orderItem.getCollageStatus() == 2) {
                    tvStatus.setText("拼团中");
                    tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_order_wait_group, 0, 0, 0);
                } else {
                    tvStatus.setText("卖家即将发货");
                    tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_order_wait_seller, 0, 0, 0);
                }
                break;
            case 3:
                tvStatus.setText("卖家已发货");
                tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_order_seller_sent, 0, 0, 0);
                break;
            case 4:
                tvStatus.setText("订单已完成");
                tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_order_finished, 0, 0, 0);
                break;
            case 5:
                tvStatus.setText("订单已完成");
                tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_order_finished, 0, 0, 0);
                break;
            case 11:
                tvStatus.setText("等待卖家处理退货申请");
                break;
            case 12:
                tvStatus.setText("请退货给卖家");
                break;
            case 13:
                tvStatus.setText("卖家拒绝退货申请");
                break;
            case 14:
                tvStatus.setText("买家退货已发货");
                break;
            case 15:
                tvStatus.setText("退货完成");
                break;
            case 21:
                tvStatus.setText("等待卖家处理退款申请");
                break;
            case 22:
                tvStatus.setText("退款完成");
                break;
            case 23:
                tvStatus.setText("卖家拒绝退款申请");
                break;
            // Codes without a case, including 9, 19 and 29, fall back to the completed text and
            // icon.
            default:
                tvStatus.setText("订单已完成");
                tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_order_finished, 0, 0, 0);
                break;
        }
        // Province, city, district and street are joined with no separator.
        tvAddr.setText(orderItem.getProvinceName() + orderItem.getCityName() + orderItem.getDistrictName() + orderItem.getReceiveAddress());
        tvUserNamePhone.setText(orderItem.getReceiveName() + "  " + orderItem.getReceiveMobile());
        tvShopName.setText(orderItem.getSellerName());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A new adapter is built on each load. The product list goes to it unchecked, although the
        // count below does guard against null.
        recyclerView.setAdapter(new OrderProductAdapter(orderItem.getProductDtos()));
        tvSendMethod.setText(orderItem.getSendTypeStr());
        // Invoice type 1 shows the no-invoice text; any other value shows the invoice text.
        tvReceiptNeed.setText(orderItem.getInvoiceType() == 1 ? "不开发票" : "开具发票");
        tvRemark.setText(orderItem.getRemark());
        // Sums item quantities, not product lines. For example, two products with quantities 2 and
        // 3 give 5, shown as "5件" here and as "共5件商品" in the total.
        int productNum = 0;
        if (orderItem.getProductDtos() != null) {
            for (int i = 0; i < orderItem.getProductDtos().size(); i++) {
                productNum += orderItem.getProductDtos().get(i).getNum();
            }
        }
        tvProductNum.setText(productNum + "件");
        // Each fee getter must return a non-null BigDecimal. RoundingMode.DOWN truncates, so
        // 12.349 shows as "¥12.34", and 5 shows as "¥5.00". toPlainString keeps large or small
        // values out of exponent form.
        tvPackageNum.setText("¥" + orderItem.getDabaoFee().setScale(2, RoundingMode.DOWN).toPlainString());
        tvQaFee.setText("¥" + orderItem.getZhijianFee().setScale(2, RoundingMode.DOWN).toPlainString());
        tvTagFee.setText("¥" + orderItem.getDiaopaiFee().setScale(2, RoundingMode.DOWN).toPlainString());
        tvGoodCard.setText("¥" + orderItem.getHaopingFee().setScale(2, RoundingMode.DOWN).toPlainString());
        tvTotalProductFee.setText("¥" + orderItem.getProductAmount().setScale(2, RoundingMode.DOWN).toPlainString());
        tvTotalGiftFee.setText("¥" + orderItem.getGiftFee().setScale(2, RoundingMode.DOWN).toPlainString());
        tvTaxFee.setText("¥" + orderItem.getShuiFee().setScale(2, RoundingMode.DOWN).toPlainString());
        tvTotalNum.setText("共" + productNum + "件商品");
        tvTotalMoney.setText("¥" + orderItem.getTotalAmount().setScale(2, RoundingMode.DOWN).toPlainString());
        tvOrderNo.setText(orderItem.getOrderNo());
        tvCreateTime.setText(orderItem.getCreateTime());
        tvPayMethod.setText(orderItem.getPayTypeStr());

        int orderStatus = orderItem.getStatus();
        // Status 9 hides every button.
        if (orderStatus == 9){
            btnLeft.setVisibility(View.GONE);
            btnCenter.setVisibility(View.GONE);
            btnRight.setVisibility(View.GONE);
        }else if (orderStatus != 19 && orderStatus != 29) {
            switch (orderItem.getStatus()) {
                case 1:
                    btnRight.setText("立即支付");
                    btnCenter.setText("取消订单");
                    btnLeft.setVisibility(View.GONE);
                    btnCenter.setVisibility(View.VISIBLE);
                    btnRight.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // Group buy in progress: no action is offered until the group completes.
                    if (orderItem.getCollageStatus() == 2) {
                        btnLeft.setVisibility(View.GONE);
                        btnCenter.setVisibility(View.GONE);
                        btnRight.setVisibility(View.GONE);
                    } else {
                        btnRight.setText("申请退款");
                        btnCenter.setText("催发货");
                        btnLeft.setVisibility(View.GONE);
                        btnCenter.setVisibility(View.VISIBLE);
                        btnRight.setVisibility(View.VISIBLE);
                    }
                    break;
                // Status 3 is the only state that shows all three buttons.
                case 3:
                    btnRight.setText("确认收货");
                    btnCenter.setText("查看物流");
                    btnLeft.setText("申请退货");
                    btnLeft.setVisibility(View.VISIBLE);
                    btnCenter.setVisibility(View.VISIBLE);
                    btnRight.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    btnRight.setText("评价");
                    btnCenter.setText("申请退货");
                    btnCenter.setVisibility(View.VISIBLE);
                    btnRight.setVisibility(View.VISIBLE);
                    btnLeft.setVisibility(View.GONE);
                    break;
                // Statuses 5, 14, 15 and 22 hide every button, so the click listener never
                // receives them.
                case 5:
                    btnCenter.setVisibility(View.GONE);
                    btnRight.setVisibility(View.GONE);
                    btnLeft.setVisibility(View.GONE);
                    break;
                // The right button here opens ApplyRefundActivity with type 2 to edit the pending
                // return.
                case 11:
                    btnCenter.setText("取消退货申请");
                    btnCenter.setVisibility(View.VISIBLE);
                    btnRight.setVisibility(View.VISIBLE);
                    btnLeft.setVisibility(View.GONE);
                    btnRight.setText("修改退货申请");
                    break;
                // Only the right button shows; its click opens LogisticsActivity.
                case 12:
                    btnRight.setText("填写物流信息");
                    btnCenter.setVisibility(View.GONE);
                    btnRight.setVisibility(View.VISIBLE);
                    btnLeft.setVisibility(View.GONE);
                    break;
                case 13:
                    btnRight.setText("重新申请");
                    btnCenter.setText("取消退货申请");
                    btnCenter.setVisibility(View.VISIBLE);
                    btnLeft.setVisibility(View.GONE);
                    btnRight.setVisibility(View.VISIBLE);
                    break;
                case 14:
                    btnCenter.setVisibility(View.GONE);
                    btnLeft.setVisibility(View.GONE);
                    btnRight.setVisibility(View.GONE);
                    break;
                case 15:
                    btnCenter.setVisibility(View.GONE);
                    btnLeft.setVisibility(View.GONE);
                    btnRight.setVisibility(View.GONE);
                    break;
                case 21:
                    btnCenter.setText("取消退款申请");
                    btnCenter.setVisibility(View.VISIBLE);
                    btnRight.setVisibility(View.VISIBLE);
                    btnLeft.setVisibility(View.GONE);
                    btnRight.setText("修改退款申请");
                    break;
                case 22:
                    btnCenter.setVisibility(View.GONE);
                    btnRight.setVisibility(View.GONE);
                    btnLeft.setVisibility(View.GONE);
                    break;
                case 23:
                    btnRight.setText("重新申请");
                    btnCenter.setText("取消退款申请");
                    btnCenter.setVisibility(View.VISIBLE);
                    btnRight.setVisibility(View.VISIBLE);
                    btnLeft.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * The window is reused, but the listener is set again on every call, after the window is
     * shown.
     */
    private void showSelectPayWindow() {
        if (selectPayWindow == null) {
            selectPayWindow = new SelectPayMethodWindow(mContext);
        }
        selectPayWindow.showPopupWindow(scrollView);
        selectPayWindow.setOnSelectListener(new SelectPayMethodWindow.OnSelectListener() {
            @Override
            public void onSelect(int pay_type) {
                // Stored before any request is made because onAppPrePaySuccess later reads this
                // field to pick the payment method.
                OrderDetailActivity.this.pay_type = pay_type;
                // Type 3 takes the wallet route through payPrepay, always with type 1. Every other
                // type goes through the presenter's appPrePay.
                if (pay_type == 3) {
                    payPrepay(orderItem.getId(), 1);
                } else {
                    prePay(pay_type);
                }
            }

            @Override
            public void onCancelPay() {

            }
        });
    }

    /**
     * 钱包支付
     */
    private void showPayPwdDialog(final WalletBean data) {
        if (payPwdDialog == null) {
            payPwdDialog = new PayPwdDialog(mContext);
        }
        // The callback is replaced on each call so the password is paid against the order number
        // from the latest prepay response.
        payPwdDialog.setInputOver(new PayPwdDialog.InputOver() {
            @Override
            public void onInputOver(String payPwd) {
                // The order number comes from the prepay response, not from orderItem. Success
                // reaches onWalletPaySuccess, which reloads; failure only shows a toast.
                String orderNo = data.getResult().getOrderNo();
                mPresenter.walletPay(orderNo, payPwd);
            }

            @Override
            public void onCancel() {
                // Backing out of the password dialog reopens the method window so the user can
                // pick another method.
                showSelectPayWindow();
            }
        });
        payPwdDialog.show();
    }

    /**
     * Skips silently if the order is not loaded. The order id is sent as a string with a fixed
     * second argument of 1.
     */
    private void prePay(int pay_type) {
        if (orderItem != null) {
            if (pay_type == 3) {
                payPrepay(orderItem.getId(), 1);
            } else {
                mPresenter.appPrePay(String.valueOf(orderItem.getId()), 1, pay_type);
            }
        }
    }

    /**
     * The parameter pay_type shadows the field and leaves it unchanged. The call posts the order
     * id as "orderIds" and the type as form parameters. Failure shows a toast; success opens the
     * password dialog with the parsed WalletBean.
     */
    private void payPrepay(int orderId, int pay_type) {
        Map<String, String> params = new HashMap<>();
        params.put("orderIds", orderId + "");
        params.put("type", pay_type + "");

        OkHttpUtils.post().url("https://api.shop.example:443/br/site/pay/prepay").params(params).build().execute(new HttpArrayCallback<WalletBean>(this, false) {
            @Override
            protected void onFail(int code, String msg) {
                ToastUtil.showToast("订单支付失败");
            }

            @Override
            protected void onSuccess(WalletBean data) {
                showPayPwdDialog(data);
            }
        });
    }

    @Override
    public void onGetOrderDetailFailed() {

    }

    @Override
    public void onAppPrePaySuccess(PrePayInfo data) {
        // Creates a new PayPresenter with this activity as both context and pay view. It reads the
        // field pay_type set in onSelect, so its results arrive in the aliPay and wxPay callbacks
        // below.
        payPresenter = new PayPresenter(this, this);
        payPresenter.appPay(data, pay_type);
    }

    @Override
    public void onCancelOrderSuccess() {
        // Each success callback reloads the order so the labels and buttons follow the status the
        // server now reports.
        initData();
    }

    @Override
    public void onRemindSendOrderSuccess() {
        // Shows the confirmation toast, then reloads.
        ToastUtil.showToast("已提醒商家发货");
        initData();
    }

    @Override
    public void onConfirmRecieveOrderSuccess() {
        initData();
    }

    @Override
    public void onGetCancelReturnOrderSuccess() {
        initData();
    }

    @Override
    public void onGetCancelBackOrderSuccess() {
        initData();
    }

    @Override
    public void onWalletPaySuccess(Object data) {
        initData();
    }

    @Override
    public void onWalletPayFailed() {
        // The order is not reloaded on failure, so it stays pending and the pay button can be
        // tapped again.
        ToastUtil.showToast("订单支付失败");
    }

    @Override
    public void aliPaySuccess() {
        initData();
    }

    @Override
    public void aliPayCancel() {
        // Cancelling is reported with the same failure message as a failed payment.
        ToastUtil.showToast("订单支付失败");
    }

    @Override
    public void aliPayFailed() {
        ToastUtil.showToast("订单支付失败");
    }

    @Override
    public void wxPaySuccess() {
        // Same reload as the other payment successes.
        initData();
    }
}
