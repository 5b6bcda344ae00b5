/*
 * A dialog fragment offering three choices for a booking that takes a deposit. Confirm asks
 * BookingDialogPresenterImpl to place the deposit order. Full payment closes the dialog and calls
 * the caller's listener. Cancel just closes. Every order detail comes from the arguments bundle
 * read in initViews. When the presenter reports success, submitOrderSuccess opens the cashier for
 * the returned number and closes the dialog; on failure the dialog stays open.
 */
package com.vallevel.platform.widgets.dialog.cart;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseDialogFragment;
import com.vallevel.platform.module.pay.PayCashierActivity;
import com.vallevel.platform.widgets.dialog.DialogWindowHelper;
import com.vallevel.platform.widgets.dialog.cart.contract.ReserveContract;
import com.vallevel.platform.widgets.dialog.cart.presenter.BookingDialogPresenterImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Settling a booking activity that takes a deposit: pay the deposit now (the deposit order is
 * placed and paid at the cashier) or pay in full (the listener goes on to the confirm-order
 * screen). The arguments are the booking cart's (see BookingShoppingCartFragment).
 */
public class CommonMembersDialog extends BaseDialogFragment<ReserveContract.Presenter> implements ReserveContract.View {

    /**
     * When this is null, the full-payment button only closes the dialog.
     */
    private Function0<Unit> onFullPaymentListener;

    public static CommonMembersDialog newInstance(Bundle bundle) {
        CommonMembersDialog dialog = new CommonMembersDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /** Paying in full instead of the deposit. */
    public void setOnFullPaymentListener(Function0<Unit> listener) {
        onFullPaymentListener = listener;
    }

    @Override
    protected ReserveContract.Presenter createPresenter() {
        return new BookingDialogPresenterImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.dialog_common_members;
    }

    @Override
    protected void initViews() {
        // requireArguments throws when no bundle was set. Missing keys come back as null, 0 or,
        // for deleteSkuIds, an empty string.
        Bundle arguments = requireArguments();
        String submitSkuId = arguments.getString("submitSkuId");
        String sbSubmitCount = arguments.getString("sbSubmitCount");
        long activityId = arguments.getLong("activity_id");
        String money = arguments.getString("money");
        String moneyOriginal = arguments.getString("money_original");
        int cardCode = arguments.getInt("mbr_card");
        String deleteSkuIds = arguments.getString("deleteSkuIds", "");
        TextView describe = mRootView.findViewById(R.id.tv_describe);
        // The string resource is a format filled with count, money, deposit and down payment, then
        // parsed as HTML. String.valueOf turns a missing value into the text "null".
        describe.setText(Html.fromHtml(getString(R.string.cart_deposit_dialog_message,
                String.valueOf(arguments.getInt("submitCount")),
                String.valueOf(money),
                String.valueOf(arguments.getString("paymentDeposit")),
                String.valueOf(arguments.getString("downPayment")))));
        mRootView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The button is disabled for one second after a tap, so a fast second tap does not
            // send a second order request.
            v.setEnabled(false);
            v.postDelayed(() -> v.setEnabled(true), 1000);
            mPresenter.getSubmitOrder(submitSkuId, sbSubmitCount, activityId, money, moneyOriginal, cardCode, deleteSkuIds);
        });
        mRootView.findViewById(R.id.tv_full_payment).setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so the listener continues with the
            // dialog already closing.
            dismiss();
            if (onFullPaymentListener != null) {
                onFullPaymentListener.invoke();
            }
        });
        mRootView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(true);
        // The window is centred at 80% of ScreenUtils.getScreenWidth(). Example: 1080 gives 864
        // pixels.
        DialogWindowHelper.initWindows(getDialog().getWindow(), Gravity.CENTER,
                (int) (ScreenUtils.getScreenWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void refreshView(Bundle savedInstanceState) {
    }

    @Override
    public void submitOrderSuccess(String orderId) {
        // orderId is the order number from the presenter's response. The cashier is opened from
        // this fragment before it dismisses itself.
        PayCashierActivity.Companion.lunchPayId(this, orderId);
        dismiss();
    }
}
