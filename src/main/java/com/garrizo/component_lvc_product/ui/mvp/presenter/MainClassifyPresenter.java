/*
 * Loads the full product category list, with no arguments, and hands it to the view's
 * onGetCategoryListSuccess. There is no onError override, so errors go only to CommonSubscriber's
 * own handling.
 */
package com.garrizo.component_lvc_product.ui.mvp.presenter;

import com.zentetro.common.base.CommonSubscriber;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_product.bean.ProductCategory;
import com.garrizo.component_lvc_product.ui.mvp.contract.MainClassifyContract;

import java.util.List;

import javax.inject.Inject;

public class MainClassifyPresenter extends BasePresenter<MainClassifyContract.Model, MainClassifyContract.View> {

    @Inject
    public MainClassifyPresenter(MainClassifyContract.Model model, MainClassifyContract.View rootView) {
        super(model, rootView);
    }

    public void getProductCategoryList() {
        addSubscribe(mModel.getProductCategoryList()
            .compose(RxUtils.rxSchedulerHelper())
            .subscribeWith(new CommonSubscriber<List<ProductCategory>>(mView) {
                @Override
                public void onNext(List<ProductCategory> productCategories) {
                    mView.onGetCategoryListSuccess(productCategories);
                }
            }));
    }
}
