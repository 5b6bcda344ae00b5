package com.vallevel.platform.widgets.dialog.cart.contract;

import com.vallevel.library.base.presenter.IBasePresenter;

import io.reactivex.disposables.Disposable;

/**
 * The booking cart's deposit dialogs: the deposit order is placed, then paid at the cashier.
 */
public interface ReserveContract {

    interface View {
        void submitOrderSuccess(String orderId);
    }

    interface Presenter extends IBasePresenter {
        /** Work that ends with the dialog. */
        void addDisposable(Disposable disposable);

        /**
         * Places the deposit order for these SKUs (ids and counts comma-separated, in the same
         * order) of the activity; deleteSkuIds: the booking-cart lines it takes.
         */
        void getSubmitOrder(String submitSkuId, String sbSubmitCount, long activityId, String money,
                            String moneyOriginal, int cardCode, String deleteSkuIds);
    }
}
