/*
 * Requests a classified product list for a TreeMap of options and reports the outcome to the view.
 * The model stream is passed through RxUtils.rxSchedulerHelper(), subscribed with a
 * CommonSubscriber on mView, and registered with addSubscribe. Unlike
 * FirstCategoryProductPresenter, it uses its own onGetClassifyProductList callbacks.
 */
package com.garrizo.component_lvc_product.ui.mvp.presenter;

import com.zentetro.common.base.CommonSubscriber;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_product.bean.ClassifyProductList;
import com.garrizo.component_lvc_product.ui.mvp.contract.IndexClassifyContract;

import java.util.TreeMap;

import javax.inject.Inject;

public class IndexClassifyPresenter extends BasePresenter<IndexClassifyContract.Model, IndexClassifyContract.View> {
    @Inject
    public IndexClassifyPresenter(IndexClassifyContract.Model model, IndexClassifyContract.View rootView) {
        super(model, rootView);
    }

    public void getClassifyProductList(TreeMap<String, Object> options) {
        addSubscribe(mModel.getClassifyProductList(options)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribeWith(new CommonSubscriber<ClassifyProductList>(mView) {
                @Override
                public void onNext(ClassifyProductList classifyProductList) {
                    mView.onGetClassifyProductListSuccess(classifyProductList);
                }

                @Override
                public void onError(Throwable e) {
                    // The failure callback comes before super.onError, so the view reacts first,
                    // whatever the base subscriber then does with e.
                    mView.onGetClassifyProductListFailed();
                    super.onError(e);
                }
            }));
    }
}
