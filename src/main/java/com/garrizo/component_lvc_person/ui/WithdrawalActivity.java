/*
 * Runs one screen in two modes chosen by the intent's "type" extra: 1, which is also the default
 * when the extra is absent, withdraws to a bank card, and any other value recharges the wallet. In
 * withdrawal mode, initUI loads the balance and initData fills the shared card list. Picking a
 * card sets bankCardId, and submit validates the input, then asks for a pay password before
 * posting the withdrawal record. In recharge mode, the pay-method window sets pay_type, and submit
 * creates a recharge record whose returned id pay() sends for a prepay. The prepay reply is handed
 * to OkhttpPayPresenter, and among the payment callbacks only aliPaySuccess closes the screen.
 */
package com.garrizo.component_lvc_person.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.utils.StringUtil;
import com.zentetro.common.utils.ToastUtil;
import com.zentetro.common.view.ClearEditText;
import com.zentetro.common.view.PayPwdDialog;
import com.garrizo.common_service.bean.AliPayBean;
import com.garrizo.common_service.mvp.IPayView;
import com.garrizo.common_service.mvp.OkhttpPayPresenter;
import com.garrizo.component_lvc_person.R;
import com.garrizo.component_lvc_person.api.RecyclerViewItemClick;
import com.garrizo.component_lvc_person.bean.BankCardListBean;
import com.garrizo.component_lvc_person.bean.PrepaidRecordsBean;
import com.garrizo.component_lvc_person.bean.WithdrawalBalanceBean;
import com.garrizo.component_lvc_person.ui.view.ChooseBankDialog;
import com.garrizo.component_lvc_person.ui.view.SelectPayMethodWindow;
import com.zhy.http.okhttp.BaseBean;
import com.zhy.http.okhttp.HttpArrayCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawalActivity extends BaseActivity implements RecyclerViewItemClick, IPayView {

    @BindView(R.id.method_payment)
    TextView methodPayment;

    @BindView(R.id.withdrawal_price)
    ClearEditText withdrawalPrice;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;


    @BindView(R.id.withdrawal_amount)
    TextView withdrawalAmount;

    @BindView(R.id.card_name)
    TextView cardName;

    @BindView(R.id.withdrawal_method)
    TextView withdrawalMethod;


    private ChooseBankDialog chooseBankDialog;

    @BindView(R.id.ll_pay)
    LinearLayout llPay;

    /**
     * Stays empty until a card is picked in onRecyclerViewItemClick, and the withdrawal submit
     * stops with a toast while it is empty.
     */
    private String bankCardId;
    /**
     * Set from the recharge record reply and sent as orderIds by pay(); it holds 0 until a record
     * has been created.
     */
    private int orderId;
    private OkhttpPayPresenter okhttpPayPresenter;
    private PayPwdDialog payPwdDialog;
    private SelectPayMethodWindow selectPayWindow;
    /**
     * 0 means no method has been chosen and blocks the recharge submit; onSelect stores the
     * window's type, and both pay() and appPay receive it, with 1 shown as the first label and any
     * other value as the second.
     */
    private int pay_type = 0;

    @Override
    protected void initUI() {
        // A missing extra defaults to 1, so the screen opens in withdrawal mode unless the caller
        // passes another type; onClick repeats this same test.
        if (getIntent().getIntExtra("type",1)==1){
            setCurrentTitle("提现");
            queryBalance();
        }else{
            setCurrentTitle("充值");
            // Recharge mode hides the balance line and relabels the shared views, so one layout
            // serves both flows.
            withdrawalAmount.setVisibility(View.GONE);
            tvSubmit.setText("立即支付");
            withdrawalPrice.setHint("请输入充值金额");
            cardName.setText("支付方式");
            withdrawalMethod.setText("充值金额");
            methodPayment.setText("选择支付方式");
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void initData() {
        // Sends an empty parameter map.
        HashMap<String, String> params = new HashMap<>();
        OkHttpUtils.post()
                .url("https://api.shop.example:443/br/site/bankCard/getBankCard")
                .params(params)
                .build()
                .execute(new HttpArrayCallback<BankCardListBean>(this, false) {
                    @Override
                    protected void onSuccess(BankCardListBean bankCardListBean) {
                        // The list is cleared before adding, so a repeated call replaces the cards
                        // rather than duplicating them; the callback parameter shadows the field,
                        // hence the explicit outer reference.
                        WithdrawalActivity.this.bankCardListBean.clear();
                        WithdrawalActivity.this.bankCardListBean.addAll(bankCardListBean.getResult());

                    }

                    // A failed request leaves the previous list as it was, which before any
                    // success is empty.
                    @Override
                    protected void onFail(int code, String msg) {

                    }
                });
    }

    private void queryBalance(){
        HashMap<String, String> params = new HashMap<>();
        OkHttpUtils.post()
                .url("https://api.shop.example:443/br/site/wallet/select")
                .params(params)
                .build()
                .execute(new HttpArrayCallback<WithdrawalBalanceBean>(this, false) {
                    @Override
                    protected void onSuccess(WithdrawalBalanceBean bankCardListBean) {
                        // The balance is shown as returned, after the label and currency sign; a
                        // failed query leaves the text unchanged.
                        withdrawalAmount.setText("可提现金额 ￥"+bankCardListBean.getResult().getBalance());
                    }

                    @Override
                    protected void onFail(int code, String msg) {

                    }
                });
    }

    /**
     * Shared by initData, which fills it, the bank chooser, which receives it on each open, and
     * onRecyclerViewItemClick, which indexes into it by position.
     */
    List<BankCardListBean.ResultBean> bankCardListBean = new ArrayList<>();

    @OnClick({R.id.tv_submit, R.id.method_payment})
    void onClick(View view) {
        if (view.getId() == R.id.tv_submit){
            if (getIntent().getIntExtra("type",1)==1){
                // The checks run in order: card chosen, amount not empty, amount parses, amount
                // above zero; the first failure shows a toast and returns. So "0" and "-5" are
                // stopped by the <= 0 test, "abc" by the catch, and only an amount like "12.5"
                // opens the password dialog.
                if (StringUtil.isEmpty(bankCardId)) {
                    ToastUtil.showToast("请选择提现银行卡");
                    return;
                }

                if (StringUtil.isEmpty(StringUtil.viewGetText(withdrawalPrice))) {
                    ToastUtil.showToast("请输入提现金额");
                    return;
                }

                try {
                    if (Double.valueOf(StringUtil.viewGetText(withdrawalPrice)) <= 0) {
                        ToastUtil.showToast("提现金额不能小于0");
                        return;
                    }
                } catch (NumberFormatException e) {
                    ToastUtil.showToast("请输入提现金额");
                    return;
                }
                showPayPwdDialog();
            }else{
                // Recharge mode checks the method first, then applies the same empty, parse and
                // positive checks to the amount.
                if (pay_type==0){
                    ToastUtil.showToast("请选择支付方式");
                    return;
                }

                if (StringUtil.isEmpty(StringUtil.viewGetText(withdrawalPrice))) {
                    ToastUtil.showToast("请输入充值金额");
                    return;
                }

                try {
                    if (Double.valueOf(StringUtil.viewGetText(withdrawalPrice)) <= 0) {
                        ToastUtil.showToast("充值金额不能小于等于0");
                        return;
                    }
                } catch (NumberFormatException e) {
                    ToastUtil.showToast("请输入充值金额");
                    return;
                }
                // payCreateRecord reads the field again, so the amount it sends is whatever the
                // field holds at that moment.
                payCreateRecord();
            }
        }else if (view.getId() == R.id.method_payment){
            if (getIntent().getIntExtra("type",1)==1){
                // A new dialog is built from the current list on every tap, so cards loaded since
                // the last open appear; only the add_card button is handled here, and it dismisses
                // the dialog before launching AddBankCardActivity.
                chooseBankDialog = new ChooseBankDialog(this, bankCardListBean);
                chooseBankDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.add_card) {
                            chooseBankDialog.dismiss();
                            launch(AddBankCardActivity.class);
                        }
                    }
                });
                chooseBankDialog.show();
            }else{
                showSelectPayWindow();
            }
        }
    }


    private void showPayPwdDialog() {
        // The dialog is created once and reused, but its listener is set again on each show; the
        // entered password goes straight to CreateRecord.
        if (payPwdDialog == null) {
            payPwdDialog = new PayPwdDialog(mContext);
        }
        payPwdDialog.setInputOver(new PayPwdDialog.InputOver() {
            @Override
            public void onInputOver(String pwdStr) {
                CreateRecord(pwdStr);
            }

            @Override
            public void onCancel() {
            }
        });
        payPwdDialog.show();
    }


    private void showSelectPayWindow() {
        // Created once and reused; the selection listener is attached after the window is shown.
        if (selectPayWindow == null) {
            selectPayWindow = new SelectPayMethodWindow(mContext);
        }
        selectPayWindow.showPopupWindow(llPay);
        selectPayWindow.setOnSelectListener(new SelectPayMethodWindow.OnSelectListener() {
            @Override
            public void onCancelPay() {

            }

            @Override
            public void onSelect(int type) {
                // Stored before the label changes, so after any selection the recharge submit's
                // method check passes.
                pay_type = type;
                if (type == 1) {
                    methodPayment.setText("支付宝支付");
                } else {
                    methodPayment.setText("微信支付");
                }
            }
        });
    }

    /**
     * Posts the card id, the amount text as typed and the password. Success toasts and closes the
     * screen; failure toasts the server message, where + "" turns a null message into the text
     * "null".
     */
    private void CreateRecord(String pwdStr) {
        Map<String, String> params = new HashMap<>();
        params.put("bankCardId", bankCardId);
        params.put("amount", StringUtil.viewGetText(withdrawalPrice));
        params.put("payPassword", pwdStr);
        OkHttpUtils.post()
                .url("https://api.shop.example:443/br/site/bankCard/createRecord")
                .params(params)
                .build()
                .execute(new HttpArrayCallback<BaseBean>(this, false) {
                    @Override
                    protected void onSuccess(BaseBean baseBean) {
                        ToastUtil.showToast("申请已提交");
                        WithdrawalActivity.this.finish();
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        ToastUtil.showToast(msg + "");
                    }
                });
    }


    /**
     * Creates the recharge record with only the amount; the integer result becomes orderId and
     * pay() starts straight away, so it always sends the id just returned.
     */
    private void payCreateRecord() {
        Map<String, String> params = new HashMap<>();
        params.put("amount", StringUtil.viewGetText(withdrawalPrice));
        OkHttpUtils.post()
                .url("https://api.shop.example:443/br/site/pay/createRecord")
                .params(params)
                .build()
                .execute(new HttpArrayCallback<PrepaidRecordsBean>(this, false) {
                    @Override
                    protected void onSuccess(PrepaidRecordsBean basesBean) {
                        orderId = basesBean.getResult();
                        pay();
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        ToastUtil.showToast(msg + "");
                    }
                });
    }

    //支付接口
    private void pay() {
        // Sends the order id as text, the fixed type "2" and the chosen method; for example, order
        // 57 with pay_type 1 sends orderIds "57", type "2" and payType "1".
        Map map = new HashMap<>();
        map.put("orderIds", orderId + "");
        map.put("type", "2");
        map.put("payType", pay_type + "");

        OkHttpUtils.post()
                .url("https://api.shop.example:443/br/site/pay/appPrepay")
                .params(map)
                .build()
                .execute(new HttpArrayCallback<AliPayBean>(this, false) {
                    @Override
                    protected void onSuccess(AliPayBean baseBean) {
                        onAppPrePaySuccess(baseBean);
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        ToastUtil.showToast(msg + "");
                    }
                });
    }

    /**
     * A successful Alipay-side payment ends the screen; the other callbacks below leave it open.
     */
    @Override
    public void aliPaySuccess() {
        finish();
    }

    @Override
    public void aliPayFailed() {

    }

    @Override
    public void aliPayCancel() {

    }

    @Override
    public void wxPaySuccess() {

    }


    public void onAppPrePaySuccess(AliPayBean basesBean) {
        // A new presenter is made for each prepay reply, with this activity as the IPayView that
        // receives the payment result.
        okhttpPayPresenter = new OkhttpPayPresenter(mContext, this);
        okhttpPayPresenter.appPay(basesBean, pay_type);
    }

    @Override
    public void onRecyclerViewItemClick(int position) {
        // The position indexes bankCardListBean; the label shows the bank name with the card
        // ending in brackets, and the id is stored as text for the withdrawal request.
        methodPayment.setText(bankCardListBean.get(position).getBankName() + "(" + bankCardListBean.get(position).getCardEnd() + ")");
        bankCardId = bankCardListBean.get(position).getId() + "";
    }
}
