/*
 * Order-confirmation dialog with the same presenter and contract as RegularMembersDialog but no
 * summary text, so getData does nothing. initViews copies the order arguments from the bundle and
 * subscribes to confirm taps. Each tap that passes a one-second throttle submits the order. On
 * submitOrderSuccess the dialog opens the payment cashier for the order id and closes; cancel only
 * closes.
 */
package com.vallevel.platform.widgets.dialog.cart;

import android.os.Bundle;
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

public class VipLimitLackingDialog extends BaseDialogFragment<ReserveContract.Presenter> implements ReserveContract.View {

    /**
     * Every field here is filled in initViews and sent unchanged with each submission.
     */
    private String money, moneyOriginal, sbSubmitCount;
    private long activityId;
    private int cardCode;
    private String submitSkuId;
    private String deleteSkuIds;

    @BindView(R.id.tv_confirm)
    TextView commitTv;

    /**
     * Missing keys fall back to Bundle defaults: null strings, 0 for activity_id and mbr_card, and
     * an empty deleteSkuIds.
     */
    public static VipLimitLackingDialog newInstance(Bundle bundle) {
        VipLimitLackingDialog dialog = new VipLimitLackingDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected ReserveContract.Presenter createPresenter() {
        return new BookingDialogPresenterImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.dialog_reserve_vip_lacking;
    }

    @Override
    protected void initViews() {
        Bundle arguments = getArguments();
        submitSkuId = arguments.getString("submitSkuId");
        sbSubmitCount = arguments.getString("sbSubmitCount");
        activityId = arguments.getLong("activity_id");
        money = arguments.getString("money");
        moneyOriginal = arguments.getString("money_original");
        cardCode = arguments.getInt("mbr_card");
        deleteSkuIds = arguments.getString("deleteSkuIds", "");

        // throttleFirst lets the first tap through and drops others for one second, so two taps
        // within that second submit once.
        RxView.clicks(commitTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The presenter receives the click stream's Disposable as soon as the
                        // subscription starts.
                        mPresenter.addDisposable(disposable);
                    }
                }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                // The fields are read at each tap, but they only ever hold the values set when
                // initViews ran.
                mPresenter.getSubmitOrder(submitSkuId, sbSubmitCount, activityId,
                        money, moneyOriginal, cardCode, deleteSkuIds);
            }
        });

    }


    @Override
    public void onStart() {
        super.onStart();
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
        // Outside touches cancel the dialog. The window is then centred at 80% of the screen width
        // (864 pixels on a 1080-pixel screen) and sized to its content.
        getDialog().setCanceledOnTouchOutside(true);
        DialogWindowHelper.initWindows(getDialog().getWindow()
                , Gravity.CENTER
                , (int) (ScreenUtils.getScreenWidth() * 0.8)
                , ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void refreshView(Bundle savedInstanceState) {

    }

    /**
     * Nothing is loaded or set at runtime, since this dialog shows no computed text.
     */
    @Override
    protected void getData() {

    }


    /**
     * Only cancel is bound here; confirm taps go through the throttled stream set up in initViews.
     */
    @OnClick({R.id.tv_cancel})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_cancel) {
            getDialog().dismiss();
        }
    }

    @Override
    public void submitOrderSuccess(String orderId) {
        // Starts payment for the returned order id, then closes this dialog.
        PayCashierActivity.Companion.lunchPayId(this, orderId);
        getDialog().dismiss();
    }
}
