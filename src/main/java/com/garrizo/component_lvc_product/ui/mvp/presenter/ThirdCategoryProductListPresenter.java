/*
 * Requests a classified product list through the contract's Model and reports the outcome to the
 * View: the parsed list on success, a bare failure callback on error.
 */
package com.garrizo.component_lvc_product.ui.mvp.presenter;

import com.zentetro.common.base.CommonSubscriber;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_product.bean.ClassifyProductList;
import com.garrizo.component_lvc_product.ui.mvp.contract.ThirdCategoryProductListContract;

import java.util.TreeMap;

import javax.inject.Inject;

public class ThirdCategoryProductListPresenter extends BasePresenter<ThirdCategoryProductListContract.Model, ThirdCategoryProductListContract.View> {
    @Inject
    public ThirdCategoryProductListPresenter(ThirdCategoryProductListContract.Model model, ThirdCategoryProductListContract.View view) {
        super(model, view);
    }

    /**
     * params is a TreeMap, so its keys reach the model in sorted order; the resulting subscription
     * is handed to addSubscribe from BasePresenter.
     */
    public void getClassifyProductList(TreeMap<String, Object> params) {
        addSubscribe(mModel.getClassifyProductList(params)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<ClassifyProductList>(mView) {
                    @Override
                    public void onNext(ClassifyProductList classifyProductList) {
                        mView.onGetClassifyProductListSuccess(classifyProductList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view's failure hook runs before CommonSubscriber's own error
                        // handling in super.onError, so the view is told even if that handling
                        // ends the flow.
                        mView.onGetClassifyProductListFailed();
                        super.onError(e);
                    }
                }));
    }
}
