package com.vallevel.platform.module.main.my.exchangeproduct.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.ProductBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean;

import java.util.List;

/**
 * Searching a product to return (SearchReturnProductActivity): products bought that match a
 * keyword, and one product's sizes that may be returned.
 */
public interface SProductContract {

    interface View extends IBaseView {
        void loadProductInfo(List<ProductBean> data);

        void returnProductDetail(ReturnProductBean bean);
    }

    interface Presenter extends IBasePresenter<View> {
        void getReturnProduct(int returnType, String keyword);

        void getProductDetail(int returnType, String saleProductId);
    }
}
