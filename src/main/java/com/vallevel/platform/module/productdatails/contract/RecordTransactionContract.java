/*
 * The Presenter takes a sale product id and page number and asks the Model for that page as an
 * Observable. It passes the resulting bean to the View, which also shows and hides loading around
 * the request.
 */
package com.vallevel.platform.module.productdatails.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.product.TradingRecodesBean;

import io.reactivex.Observable;

/**
 * A product's transaction records, a page at a time.
 */
public interface RecordTransactionContract {

    interface View extends IBaseView {
        void loadRecordTransactionData(TradingRecodesBean recordTransaction);

        void showSkuLoading();

        void hideHideLoading();
    }

    interface Presenter extends IBasePresenter<View> {
        void getRecordTransation(String saleProductId, int page);
    }

    interface Model {
        Observable<TradingRecodesBean> getRecordTransation(String saleProductId, int page);
    }
}
