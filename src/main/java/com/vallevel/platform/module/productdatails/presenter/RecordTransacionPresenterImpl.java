/*
 * Connects the transaction-record view to RecordTransactionModelImpl. Each getRecordTransation
 * call subscribes to the model's Observable and registers the subscription with the presenter's
 * disposables. It sends the page or the error to the view through MySubscriber's _onNext and
 * _onError.
 */
package com.vallevel.platform.module.productdatails.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.product.TradingRecodesBean;
import com.vallevel.platform.module.productdatails.contract.RecordTransactionContract;
import com.vallevel.platform.module.productdatails.model.RecordTransactionModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

/**
 * Loads a page of the product's transaction records with the wait dialog up; a failure is shown as
 * a message.
 */
public class RecordTransacionPresenterImpl extends BasePresenter<RecordTransactionContract.View>
        implements RecordTransactionContract.Presenter {

    private final RecordTransactionContract.Model model = new RecordTransactionModelImpl();

    public RecordTransacionPresenterImpl(RecordTransactionContract.View view) {
        super(view);
    }

    @Override
    public void getRecordTransation(String saleProductId, int page) {
        model.getRecordTransation(saleProductId, page)
                .doOnSubscribe(d -> {
                    // The subscription is added to the presenter's disposables before anything
                    // else happens.
                    addDisposable(d);
                    // The view may be detached by the time a callback runs, so every use of it
                    // checks getView() first.
                    if (getView() != null) {
                        getView().showSkuLoading();
                    }
                })
                .doFinally(() -> {
                    // doFinally runs after completion, after an error, or on disposal, so the
                    // loading indicator is hidden in each case.
                    if (getView() != null) {
                        getView().hideHideLoading();
                    }
                })
                .subscribe(new MySubscriber<TradingRecodesBean>() {
                    @Override
                    public void _onNext(TradingRecodesBean bean) {
                        if (getView() != null) {
                            getView().loadRecordTransactionData(bean);
                        }
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        if (getView() != null) {
                            // Shows the responseMessage carried by the ResponseThrowable that
                            // MySubscriber hands over.
                            getView().showMessage(responseThrowable.responseMessage);
                        }
                    }
                });
    }
}
