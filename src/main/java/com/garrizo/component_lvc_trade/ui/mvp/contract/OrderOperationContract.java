/*
 * Defines the order actions shared by the list and detail contracts: app prepay, wallet payment,
 * cancelling, reminding shipment, confirming receipt, and cancelling a return or a refund. Each
 * model method returns a Flowable, and the view has one success callback per action; only wallet
 * payment has a failure callback.
 */
package com.garrizo.component_lvc_trade.ui.mvp.contract;

import com.zentetro.common.mvp.IModel;
import com.zentetro.common.mvp.IView;
import com.garrizo.common_service.bean.PrePayInfo;

import io.reactivex.Flowable;

public interface OrderOperationContract {
    interface View extends IView {
        void onAppPrePaySuccess(PrePayInfo data);

        void onWalletPaySuccess(Object data);

        void onWalletPayFailed();

        void onCancelOrderSuccess();

        void onRemindSendOrderSuccess();

        void onConfirmRecieveOrderSuccess();

        void onGetCancelReturnOrderSuccess();

        void onGetCancelBackOrderSuccess();
    }

    interface Model extends IModel {
        /**
         * orderIds is a String while the other actions take int ids; payWay and payType are plain
         * ints with no range given here.
         */
        Flowable<PrePayInfo> appPrePay(String orderIds, int payWay, int payType);

        Flowable<Object> walletPay(String orderId, String payPwd);

        Flowable<Object> cancelOrder(int orderId);

        Flowable<Object> remindSendOrder(int orderId);

        Flowable<Object> confirmRecieveOrder(int orderId);

        /**
         * These two take a return id and a refund id, not the order id used by the methods above.
         */
        Flowable<Object> cancelReturnOrder(int returnId);

        Flowable<Object> cancelBackOrder(int refundId);
    }
}
