/*
 * Drives the second refund step. getOtherCost fetches the extra money that may be refunded with
 * the chosen sizes and passes it to the view as three strings. applyRefund sends the application
 * and, on success, reports the order and total back. Both methods use one RefundModelImpl, whose
 * requests share a single parameter map. Each call binds to the view's lifecycle and registers its
 * disposable with the presenter.
 */
package com.vallevel.platform.module.main.my.refund.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.my.refund.OtherCostBean;
import com.vallevel.platform.bean.main.my.refund.RefundCostBean;
import com.vallevel.platform.module.main.my.refund.contract.RefundCostContract;
import com.vallevel.platform.module.main.my.refund.model.RefundModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import java.util.List;

public class RefundCostPresenterImpl extends BasePresenter<RefundCostContract.View> implements RefundCostContract.Presenter {
    private final RefundModelImpl model = new RefundModelImpl();

    public RefundCostPresenterImpl(RefundCostContract.View view) {
        super(view);
    }

    @Override
    public void getOtherCost(String orderNumber, List<RefundCostBean> list) {
        model.getOtherCost(orderNumber, list)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showLoading();
                })
                .subscribe(new MySubscriber<OtherCostBean>() {
                    @Override
                    public void _onNext(OtherCostBean cost) {
                        // Any amount missing from the reply becomes "0", so the view always
                        // receives three strings it can show.
                        getView().loadcostInfo(orZero(cost.getReturn_logistics_money()), orZero(cost.getService_money()),
                                orZero(cost.getDf_money()));
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showMessage(e.message);
                        getView().loadCostError();
                    }
                });
    }

    @Override
    public void applyRefund(String orderNumber, String totalMoney, String logisticsMoney, String dfMoney,
                            String remark, List<RefundCostBean> list) {
        model.applyRefund(orderNumber, totalMoney, logisticsMoney, dfMoney, remark, list)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    // Unlike getOtherCost, this uses the progress dialog. doFinally hides it after
                    // success, error or disposal, and the null check covers a view that is already
                    // gone by then.
                    getView().showProgress();
                })
                .doFinally(() -> {
                    if (getView() != null) {
                        getView().hideProgress();
                    }
                })
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onNext(String s) {
                        // The total reported back is the amount that was sent in, not a value
                        // taken from the reply.
                        getView().loadRefundApplyInfo(orderNumber, totalMoney);
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showMessage(e.message);
                    }
                });
    }

    private static String orZero(String money) {
        // For example, null and "" both become "0", and "12.50" is kept as it is; a string of only
        // spaces is passed through unchanged.
        return money == null || money.isEmpty() ? "0" : money;
    }
}
