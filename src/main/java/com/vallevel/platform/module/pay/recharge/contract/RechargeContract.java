package com.vallevel.platform.module.pay.recharge.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.pay.ChargeInitBean;
import com.vallevel.platform.utils.http.HttpResult;

import io.reactivex.Observable;

/**
 * Balance recharge: make a recharge order for an amount, then ask whether it has been paid.
 */
public interface RechargeContract {

    interface View extends IBaseView {
        /** The recharge order was made (state "1"): it can be paid now. */
        void onChargeOrderInit(ChargeInitBean chargeInitBean);

        /** The recharge order has been paid. */
        void loadPaySuccess();
    }

    interface Presenter extends IBasePresenter<View> {
        void getPayCharge(int payType, int payWay, String amount, String memo);

        void getPersonalChargeCheck(String trade_id);
    }

    interface RechargeModel {
        /** The whole envelope: the presenter reads obj's state and falls back to the message. */
        Observable<HttpResult<ChargeInitBean>> getChargeInit(int payType, int payWay, String amount, String memo);

        /** 1 when the recharge order is paid, 0 when not. */
        Observable<Integer> getPersonalChargeCheck(String trade_id);
    }
}
