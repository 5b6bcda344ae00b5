/*
 * Confirmation dialog for placing an order. It reads the order details from its argument bundle,
 * shows a formatted summary and, on confirm, asks the presenter to submit the order. getData reads
 * fields that initViews sets, so it relies on initViews running first. When submitOrderSuccess is
 * called with an order id, the dialog opens the payment cashier and closes; cancel only closes.
 */
package com.vallevel.platform.widgets.dialog.cart;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseDialogFragment;
import com.vallevel.platform.module.pay.PayCashierActivity;
import com.vallevel.platform.widgets.dialog.DialogWindowHelper;
import com.vallevel.platform.widgets.dialog.cart.contract.ReserveContract;
import com.vallevel.platform.widgets.dialog.cart.presenter.BookingDialogPresenterImpl;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * @Description: 普通会员预约
 */
public class RegularMembersDialog extends BaseDialogFragment<ReserveContract.Presenter> implements ReserveContract.View {

    /**
     * submitCount, paymentDeposit, downPayment and discountPrice appear only in the summary text.
     * The other fields are sent with the order, and money is used in both places.
     */
    private String money, moneyOriginal, sbSubmitCount;
    private long activityId;
    private int cardCode;
    private String submitSkuId;
    private int submitCount;
    private String paymentDeposit;
    private String downPayment;
    private String discountPrice;
    private String deleteSkuIds;

    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.tv_confirm)
    TextView commitTv;

    /**
     * The bundle must carry the keys initViews reads. A missing string key yields null, and a
     * missing int or long key yields 0.
     */
    public static RegularMembersDialog newInstance(Bundle bundle) {
        RegularMembersDialog dialog = new RegularMembersDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected ReserveContract.Presenter createPresenter() {
        // Passes this dialog to the presenter as the ReserveContract.View that declares
        // submitOrderSuccess.
        return new BookingDialogPresenterImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.dialog_regular_member_pay;
    }

    @Override
    protected void initViews() {
        Bundle arguments = getArguments();
        submitSkuId = arguments.getString("submitSkuId");
        submitCount = arguments.getInt("submitCount");
        sbSubmitCount = arguments.getString("sbSubmitCount");
        activityId = arguments.getLong("activity_id");
        money = arguments.getString("money");
        moneyOriginal = arguments.getString("money_original");
        cardCode = arguments.getInt("mbr_card");
        paymentDeposit = arguments.getString("paymentDeposit");
        downPayment = arguments.getString("downPayment");
        discountPrice = arguments.getString("discountPrice");
        // deleteSkuIds falls back to an empty string, not null, when its key is absent, unlike the
        // other string arguments.
        deleteSkuIds = arguments.getString("deleteSkuIds", "");

        // throttleFirst passes the first confirm tap and drops any further taps for one second, so
        // a quick double tap submits one order.
        RxView.clicks(commitTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // doOnSubscribe runs while subscribe is called, so the presenter holds the
                        // Disposable before any click can arrive.
                        mPresenter.addDisposable(disposable);
                    }
                }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                // Each passed tap submits the values captured in initViews; the int submitCount is
                // not sent here, but sbSubmitCount is.
                mPresenter.getSubmitOrder(submitSkuId, sbSubmitCount, activityId,
                        money, moneyOriginal, cardCode, deleteSkuIds);
            }
        });

    }


    @Override
    public void onStart() {
        super.onStart();
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
        // Outside touches cancel the dialog. The window is then centred at 0.8 of the screen
        // width, so a 1080-pixel-wide screen gives 864 pixels, with its height wrapping the
        // content.
        getDialog().setCanceledOnTouchOutside(true);
        // 当前页面的宽度为整个屏幕宽度的80%
        DialogWindowHelper.initWindows(getDialog().getWindow()
                , Gravity.CENTER
                , (int) (ScreenUtils.getScreenWidth() * 0.8)
                , ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void refreshView(Bundle savedInstanceState) {

    }

    @Override
    protected void getData() {
        // Fills the template in order with the count, money, discountPrice behind a dash, the
        // deposit and the down payment. It then strips literal backslash-n pairs and parses the
        // result as HTML; a discountPrice of "20" becomes "—20".
        tvDescribe.setText(Html.fromHtml(getString(R.string.cart_pre_dialog_message,
                String.valueOf(submitCount),
                String.valueOf(money),
                "—" + discountPrice,
                String.valueOf(paymentDeposit),
                String.valueOf(downPayment)).replace("\\n", "")));
    }

    @Override
    public void submitOrderSuccess(String orderId) {
        // Starts payment for the returned order id, then closes this dialog.
        PayCashierActivity.Companion.lunchPayId(this, orderId);
        getDialog().dismiss();
    }


    /**
     * Only tv_cancel is bound here; confirm taps are handled by the throttled stream set up in
     * initViews.
     */
    @OnClick({R.id.tv_cancel})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_cancel) {
            getDialog().dismiss();
        }
    }


}
