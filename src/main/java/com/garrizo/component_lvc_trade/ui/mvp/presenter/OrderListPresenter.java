/*
 * Backs the order list: it loads orders from a parameter map and offers the same per-order actions
 * as OrderDetailPresenter, from pre-pay through wallet pay. Each method sends its inputs to the
 * model and passes the Observable through RxUtils.rxSchedulerHelper(). It then subscribes a
 * CommonSubscriber on mView and registers it with addSubscribe. Only the list load and wallet pay
 * report failures to the view; the other actions leave errors to super.onError.
 */
package com.garrizo.component_lvc_trade.ui.mvp.presenter;

import com.zentetro.common.base.CommonSubscriber;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.common_service.bean.PrePayInfo;
import com.garrizo.component_lvc_trade.bean.OrderTotal;
import com.garrizo.component_lvc_trade.ui.mvp.contract.OrderListContract;

import java.util.TreeMap;

import javax.inject.Inject;

public class OrderListPresenter extends BasePresenter<OrderListContract.Model, OrderListContract.View> {

    @Inject
    public OrderListPresenter(OrderListContract.Model model, OrderListContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The map reaches the model unchanged; this class adds no keys of its own.
     */
    public void getOrderList(TreeMap<String, Object> params) {
        // This is the one subscriber in these presenters built with the one-argument
        // CommonSubscriber constructor; every other call passes true as a second argument.
        addSubscribe(mModel.getOrderList(params).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new CommonSubscriber<OrderTotal>(mView) {
            @Override
            public void onNext(OrderTotal list) {
                mView.onGetOrderListSuccess(list);
            }

            @Override
            public void onError(Throwable t) {
                // The view hears of the failure before super.onError, the same order used by every
                // failure override in these presenters.
                mView.onGetOrderListFailed();
                super.onError(t);
            }
        }));
    }


    /**
     * Same request as OrderDetailPresenter.appPrePay: orderNo, payWay and payType pass through
     * unchanged, and the PrePayInfo goes straight to the view.
     */
    public void appPrePay(String orderNo, int payWay, int payType) {
        addSubscribe(mModel.appPrePay(orderNo, payWay, payType).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new CommonSubscriber<PrePayInfo>(mView, true) {
            @Override
            public void onNext(PrePayInfo list) {
                mView.onAppPrePaySuccess(list);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        }));
    }

    /**
     * This method and the four below take an int orderId and, on success, fire a view callback
     * with no arguments, discarding the response object.
     */
    public void cancelOrder(int orderId) {
        addSubscribe(mModel.cancelOrder(orderId).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new CommonSubscriber<Object>(mView, true) {
            @Override
            public void onNext(Object object) {
                mView.onCancelOrderSuccess();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        }));
    }

    public void confirmRecieveOrder(int orderId) {
        addSubscribe(mModel.confirmRecieveOrder(orderId).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new CommonSubscriber<Object>(mView, true) {
            @Override
            public void onNext(Object object) {
                mView.onConfirmRecieveOrderSuccess();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        }));
    }

    public void remindSendOrder(int orderId) {
        addSubscribe(mModel.remindSendOrder(orderId).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new CommonSubscriber<Object>(mView, true) {
            @Override
            public void onNext(Object object) {
                mView.onRemindSendOrderSuccess();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        }));
    }

    public void cancelReturnOrder(int orderId) {
        addSubscribe(mModel.cancelReturnOrder(orderId).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new CommonSubscriber<Object>(mView, true) {
            @Override
            public void onNext(Object object) {
                mView.onGetCancelReturnOrderSuccess();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        }));
    }

    public void cancelBackOrder(int orderId) {
        addSubscribe(mModel.cancelBackOrder(orderId).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new CommonSubscriber<Object>(mView, true) {
            @Override
            public void onNext(Object object) {
                mView.onGetCancelBackOrderSuccess();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        }));
    }

    /**
     * Unlike OrderDetailPresenter.walletPay, this override calls onWalletPayFailed before
     * super.onError, so the list view is told when a wallet payment fails.
     */
    public void walletPay(String orderNos, String payPassword) {
        addSubscribe(mModel.walletPay(orderNos, payPassword).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new CommonSubscriber<Object>(mView, true) {
            @Override
            public void onNext(Object object) {
                mView.onWalletPaySuccess(object);
            }

            @Override
            public void onError(Throwable t) {
                mView.onWalletPayFailed();
                super.onError(t);
            }
        }));
    }
}
