/*
 * Turns the order numbers the cashier was opened with into a pay id. getPayId subscribes to
 * PayModelImpl.getPayId, composed with the view's bindToLife, and reports the result or the error
 * back to the view.
 */
package com.vallevel.platform.module.pay.presenter;

import com.apkfuns.logutils.LogUtils;
import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.module.pay.contract.PayCashierContract;
import com.vallevel.platform.module.pay.contract.PayContract;
import com.vallevel.platform.module.pay.model.PayModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class PayCashierPresenterImpl extends BasePresenter<PayCashierContract.View> implements PayCashierContract.Presenter {

    private final PayContract.PayModel payModel = new PayModelImpl();

    public PayCashierPresenterImpl(PayCashierContract.View view) {
        super(view);
    }

    @Override
    public void getPayId(String orderId) {
        payModel.getPayId(orderId)
                .compose(getView().bindToLife())
                .doOnSubscribe((Consumer<Disposable>) disposable -> {
                    // The subscription is registered with addDisposable, and the progress shows as
                    // soon as the request subscribes.
                    addDisposable(disposable);
                    getView().showProgress();
                })
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onNext(String payId) {
                        // Progress is hidden on success and on error, before the view gets the pay
                        // id or the error message.
                        getView().hideProgress();
                        getView().loadPayId(payId);
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        // The error is logged before its message is shown to the user.
                        LogUtils.e(e);
                        getView().hideProgress();
                        getView().showMessage(e.message);
                    }
                });
    }
}
