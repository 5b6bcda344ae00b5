/*
 * Drives the legacy order detail: each call sends one request through a model and reports the
 * result to the view. The detail request switches the whole screen between loading, content and
 * error. Confirm receipt, cancel and the pay check go through withProgress, which binds the
 * request to the view's life, registers it and shows the progress dialog until the request ends.
 * The pay check reuses the order list's model and sends a single order number.
 */
package com.vallevel.platform.module.main.my.order.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.my.order.CheckOrderPayStatBack;
import com.vallevel.platform.bean.main.my.order.LastExpressBean;
import com.vallevel.platform.bean.main.my.order.OrderDetailBean;
import com.vallevel.platform.bean.main.my.order.RefundResult;
import com.vallevel.platform.module.main.my.order.contract.OrderDetailContract;
import com.vallevel.platform.module.main.my.order.model.OrderDetailModelImpl;
import com.vallevel.platform.module.main.my.order.model.OrderModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.Observable;

/**
 * The legacy order detail's requests. The detail shows the loading page; the actions show the
 * progress dialog and report failures with the server's message.
 */
public class OrderDetailPresenterImpl extends BasePresenter<OrderDetailContract.View> implements OrderDetailContract.Presenter {
    private final OrderDetailModelImpl detailModel = new OrderDetailModelImpl();
    private final OrderModelImpl orderModel = new OrderModelImpl();

    public OrderDetailPresenterImpl(OrderDetailContract.View view) {
        super(view);
    }

    @Override
    public void getData(String orderNumber) {
        detailModel.getOrderDetail(orderNumber)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showLoading();
                })
                .subscribe(new MySubscriber<OrderDetailBean>() {
                    @Override
                    public void _onNext(OrderDetailBean bean) {
                        getView().showContent();
                        getView().loadOrderData(bean);
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        // A failed detail replaces the screen with the error page and its message.
                        getView().showError(e.message);
                    }
                });
    }

    /** The latest step is extra information: a failure leaves the screen as it is. */
    @Override
    public void getLastExpress(String orderNumber) {
        // Registered like the other requests but with no loading state, so the tracking line
        // appears only when its answer arrives.
        detailModel.getLastExpress(orderNumber)
                .compose(getView().bindToLife())
                .doOnSubscribe(this::addDisposable)
                .subscribe(new MySubscriber<LastExpressBean>() {
                    @Override
                    public void _onNext(LastExpressBean bean) {
                        getView().loadLastExpress(bean);
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }

    @Override
    public void confirmReceipt(String orderNumber) {
        withProgress(detailModel.confirmReceipt(orderNumber)).subscribe(new MySubscriber<String>() {
            @Override
            public void _onNext(String s) {
                getView().showMessage("确认收货成功");
                getView().confirmReceiptSuccess();
            }

            @Override
            public void _onError(ExceptionHandle.ResponseThrowable e) {
                getView().showMessage(e.message);
            }
        });
    }

    @Override
    public void cancelOrder(String orderNumber, String reason, String remark, int orderState) {
        // orderState 2 changes only the toast text; the view gets the same RefundResult either
        // way.
        withProgress(orderModel.cancelOrder(orderNumber, reason, remark)).subscribe(new MySubscriber<RefundResult>() {
            @Override
            public void _onNext(RefundResult result) {
                getView().showMessage(orderState == 2 ? "提交成功，我们将尽快为您审核~" : "取消订单成功");
                getView().cancelSuccess(result);
            }

            @Override
            public void _onError(ExceptionHandle.ResponseThrowable e) {
                getView().showMessage(e.message);
                // Follows the message, so the view learns of the failure through its own callback
                // as well as through the toast.
                getView().cancelError();
            }
        });
    }

    @Override
    public void checkPayOrderInfo(String orderNumber) {
        // The server's answer goes to the view unread; the choice between the cashier, a confirm
        // dialog or a message is made by checkPayReturn.
        withProgress(orderModel.check(orderNumber)).subscribe(new MySubscriber<CheckOrderPayStatBack>() {
            @Override
            public void _onNext(CheckOrderPayStatBack pay) {
                getView().checkPayReturn(pay);
            }

            @Override
            public void _onError(ExceptionHandle.ResponseThrowable e) {
                getView().showMessage(e.message);
            }
        });
    }

    /**
     * Shared by the three actions: bindToLife is composed first, then the subscription is
     * registered and the progress dialog is shown as it starts.
     */
    private <T> Observable<T> withProgress(Observable<T> request) {
        return request.compose(getView().<T>bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showProgress();
                })
                .doFinally(() -> {
                    // doFinally runs on success, error and disposal, so the progress is hidden
                    // however the request ends; the check skips this when getView() no longer
                    // returns a view.
                    if (getView() != null) {
                        getView().hideProgress();
                    }
                });
    }
}
