/*
 * Sends a brand collection change, a brand id and a status, to the model and tells the view once
 * it succeeds. The stream passes through RxUtils.rxSchedulerHelper() and is subscribed with a
 * CommonSubscriber on mView, registered with addSubscribe.
 */
package com.garrizo.component_lvc_product.ui.mvp.presenter;

import com.zentetro.common.base.CommonSubscriber;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_product.ui.mvp.contract.ShopDetailContract;

import javax.inject.Inject;

public class ShopDetailPresenter extends BasePresenter<ShopDetailContract.Model, ShopDetailContract.View> {

    @Inject
    public ShopDetailPresenter(ShopDetailContract.Model model, ShopDetailContract.View rootView) {
        super(model, rootView);
    }

    /**
     * status goes to the model unchanged; this class does not check which values are allowed.
     */
    public void setBrandCollection(int brandId, int status) {
        addSubscribe(mModel.setBrandCollection(brandId, status)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribeWith(new CommonSubscriber<Object>(mView) {
                @Override
                public void onNext(Object o) {
                    // The emitted value is ignored; only the fact that onNext ran reaches the
                    // view.
                    mView.onSetBrandCollectionSuccess();
                }
            }));
    }
}
