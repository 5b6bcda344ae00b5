package com.vallevel.platform.module.pay.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;

/**
 * The cashier opened with order numbers only: their pay id is fetched first, then the cashier
 * loads it.
 */
public interface PayCashierContract {

    interface View extends IBaseView {
        /** The pay id of the orders the cashier was opened with. */
        void loadPayId(String pay_id);
    }

    interface Presenter extends IBasePresenter<View> {
        /** Fetches the pay id of these orders (order numbers, comma-separated). */
        void getPayId(String orderId);
    }
}
