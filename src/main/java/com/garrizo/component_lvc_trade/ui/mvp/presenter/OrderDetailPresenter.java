/*
 * Handles actions on one order: loading it, pre-paying, cancelling, confirming receipt, reminding
 * to ship, cancelReturnOrder, cancelBackOrder and wallet payment. Each method forwards its
 * arguments to the matching model call and runs the Observable through
 * RxUtils.rxSchedulerHelper(). It then subscribes a CommonSubscriber bound to mView with the flag
 * true and registers it via addSubscribe. Only getOrderDetail tells the view about a failure;
 * every other method leaves errors to super.onError alone. OrderListPresenter repeats the same
 * actions, minus the detail load, against its own contract.
 */
package com.garrizo.component_lvc_trade.ui.mvp.presenter;

import com.zentetro.common.base.CommonSubscriber;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.common_service.bean.PrePayInfo;
import com.garrizo.component_lvc_trade.bean.OrderItem;
import com.garrizo.component_lvc_trade.ui.mvp.contract.OrderDetailContract;

import javax.inject.Inject;

public class OrderDetailPresenter extends BasePresenter<OrderDetailContract.Model, OrderDetailContract.View> {

    @Inject
    public OrderDetailPresenter(OrderDetailContract.Model model, OrderDetailContract.View rootView) {
        super(model, rootView);
    }

    public void getOrderDetail(int orderId) {
        addSubscribe(mModel.getOrderDetail(orderId).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new CommonSubscriber<OrderItem>(mView, true) {
            @Override
            public void onNext(OrderItem orderItem) {
                mView.onGetOrderDetailSuccess(orderItem);
            }

            @Override
            public void onError(Throwable t) {
                // The failure callback runs before super.onError, so the view hears of a failed
                // load before the base handling takes place.
                mView.onGetOrderDetailFailed();
                super.onError(t);
            }
        }));
    }

    /**
     * orderNo, payWay and payType go to the model as given; the PrePayInfo result goes
     * straight to the view.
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

    public void cancelOrder(int orderId) {
        // This method and the four below share one shape: an int orderId goes in, and on success a
        // view callback with no arguments fires while the response object is dropped.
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

    /**
     * cancelReturnOrder and cancelBackOrder call different model methods and different view
     * callbacks, so they remain separate requests even though their bodies match.
     */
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
     * orderNos and payPassword go to the model unchanged; unlike OrderListPresenter.walletPay, a
     * failure here gives the view no onWalletPayFailed call, only super.onError.
     */
    public void walletPay(String orderNos, String payPassword) {
        addSubscribe(mModel.walletPay(orderNos, payPassword).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new CommonSubscriber<Object>(mView, true) {
            @Override
            public void onNext(Object object) {
                mView.onWalletPaySuccess(object);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        }));
    }
}
