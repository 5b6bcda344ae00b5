/*
 * Presenter that loads every product category for its view. getProductCategoryList subscribes to
 * the model's category stream with RxUtils.rxSchedulerHelper applied and forwards each emitted
 * list to the view's onGetCategoryListSuccess. The subscription is registered through addSubscribe
 * from BasePresenter.
 */
package com.garrizo.component_lvc_product.ui.mvp.presenter;

import com.zentetro.common.base.CommonSubscriber;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_product.bean.ProductCategory;
import com.garrizo.component_lvc_product.ui.mvp.contract.AllCategoryProductContract;

import java.util.List;

import javax.inject.Inject;

public class AllCategoryProductPresenter extends BasePresenter<AllCategoryProductContract.Model, AllCategoryProductContract.View> {

    @Inject
    public AllCategoryProductPresenter(AllCategoryProductContract.Model model, AllCategoryProductContract.View rootView) {
        super(model, rootView);
    }

    public void getProductCategoryList() {
        // subscribeWith returns the CommonSubscriber itself, and that subscriber is what
        // addSubscribe receives; only onNext is overridden, so error and completion handling stay
        // with CommonSubscriber.
        addSubscribe(mModel.getProductCategoryList()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<List<ProductCategory>>(mView) {
                    @Override
                    public void onNext(List<ProductCategory> list) {
                        mView.onGetCategoryListSuccess(list);
                    }
                }));
    }
}
