/*
 * Loads the refundable products of an order through RefundModelImpl and gives either the list or
 * the failure to the view. The request is bound to the view's lifecycle, and its disposable is
 * registered with the presenter, so either one can cancel it.
 */
package com.vallevel.platform.module.main.my.refund.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.my.refund.RefundInfoBean;
import com.vallevel.platform.module.main.my.refund.contract.RefundApplyContract;
import com.vallevel.platform.module.main.my.refund.model.RefundModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import java.util.List;

public class RefundApplyPresenterImpl extends BasePresenter<RefundApplyContract.View> implements RefundApplyContract.Presenter {
    private final RefundModelImpl model = new RefundModelImpl();

    public RefundApplyPresenterImpl(RefundApplyContract.View view) {
        super(view);
    }

    @Override
    public void getRefundApplydata(String orderNumber) {
        model.getApplyProduct(orderNumber)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    // showLoading runs on subscription, before the request goes out. After it,
                    // only one of two things happens: loadRefundData on success, or showMessage
                    // followed by loadRefundError on failure.
                    getView().showLoading();
                })
                .subscribe(new MySubscriber<List<RefundInfoBean>>() {
                    @Override
                    public void _onNext(List<RefundInfoBean> list) {
                        getView().loadRefundData(list);
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showMessage(e.message);
                        getView().loadRefundError();
                    }
                });
    }
}
