/*
 * Loads the product schedule for an order and hands it to the view. getData subscribes to the
 * model's Observable and ties the subscription to the view's lifecycle with bindToLife. A loading
 * state is shown while the request runs, and the content state is restored when it ends. The
 * result goes to loadProductSchedule, and an error goes to showMessage.
 */
package com.vallevel.platform.module.main.my.order.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.my.order.OrderProductScheduleBean;
import com.vallevel.platform.module.main.my.order.contract.OrderProductScheduleContract;
import com.vallevel.platform.module.main.my.order.model.OrderProductScheduleModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class OrderProductSchedulePresenterImpl extends BasePresenter<OrderProductScheduleContract.View> implements OrderProductScheduleContract.Presenter {

    private OrderProductScheduleContract.ScheduleDataModel recordModel;

    public OrderProductSchedulePresenterImpl(OrderProductScheduleContract.View view) {
        super(view);
        // The model is created here, so every presenter instance issues its requests through
        // OrderProductScheduleModelImpl.
        recordModel = new OrderProductScheduleModelImpl();
    }

    @Override
    public void getData(String order_number) {
        recordModel.getOrderProductScheduleDataList(order_number)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        getView().showLoading();
                        addDisposable(disposable);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getView().showContent();
                    }
                })
                .subscribe(new MySubscriber<OrderProductScheduleBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showMessage(e.message);
                    }

                    @Override
                    public void _onNext(OrderProductScheduleBean t) {
                        getView().loadProductSchedule(t);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }
}
