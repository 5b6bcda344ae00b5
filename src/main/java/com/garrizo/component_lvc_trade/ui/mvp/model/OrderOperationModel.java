/*
 * Carries out the order actions shared by the list and detail screens, each as one TradeService
 * call whose stream is composed with RxUtils.handleResult and returned unsubscribed.
 * OrderDetailModel and OrderListModel extend this class, so a change here reaches both. The class
 * keeps no state beyond the inherited repository manager, and nothing here enforces an order
 * between calls.
 */
package com.garrizo.component_lvc_trade.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.mvp.BaseModel;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.common_service.bean.PrePayInfo;
import com.garrizo.component_lvc_trade.api.TradeService;
import com.garrizo.component_lvc_trade.ui.mvp.contract.OrderOperationContract;

import io.reactivex.Flowable;

import javax.inject.Inject;

public class OrderOperationModel extends BaseModel implements OrderOperationContract.Model {

    @Inject
    public OrderOperationModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Flowable<PrePayInfo> appPrePay(String orderIds, int payWay, int payType) {
        // orderIds, payWay and payType are forwarded without any checks.
        return mRepositoryManager.obtainRetrofitService(TradeService.class)
                .appPrePay(orderIds, payWay, payType)
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<Object> cancelOrder(int orderId) {
        return mRepositoryManager.obtainRetrofitService(TradeService.class)
                .cancelOrder(orderId)
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<Object> remindSendOrder(int orderId) {
        // The contract's remindSendOrder maps onto the service method remindSendProduct.
        return mRepositoryManager.obtainRetrofitService(TradeService.class)
                .remindSendProduct(orderId)
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<Object> confirmRecieveOrder(int orderId) {
        // Confirms receipt with the order id; like most actions here the result is a plain Object.
        return mRepositoryManager.obtainRetrofitService(TradeService.class)
                .confirmRecieveOrder(orderId)
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<Object> cancelReturnOrder(int returnId) {
        // Takes a return id, not an order id.
        return mRepositoryManager.obtainRetrofitService(TradeService.class)
                .cancelReturnOrder(returnId)
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<Object> cancelBackOrder(int refundId) {
        // Takes a refund id; the service method is also named cancelBackOrder.
        return mRepositoryManager.obtainRetrofitService(TradeService.class)
                .cancelBackOrder(refundId)
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<Object> walletPay(String orderId, String payPwd) {
        // The payment password is passed on as a plain String and is not altered here.
        return mRepositoryManager.obtainRetrofitService(TradeService.class)
                .walletPay(orderId, payPwd)
                .compose(RxUtils.handleResult());
    }
}
