/*
 * Fetches an advertisement for a numeric zone key and passes the untyped result to the view. The
 * model stream goes through RxUtils.rxSchedulerHelper() and is subscribed with a CommonSubscriber
 * on mView, and that subscriber goes to addSubscribe. On error no view callback is made; only
 * super.onError runs.
 */
package com.garrizo.component_lvc_product.ui.mvp.presenter;

import com.zentetro.common.base.CommonSubscriber;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_product.ui.mvp.contract.IndexFragmentContract;

public class IndexFragmentPresenter extends BasePresenter<IndexFragmentContract.Model, IndexFragmentContract.View> {

    public IndexFragmentPresenter(IndexFragmentContract.Model model, IndexFragmentContract.View rootView) {
        super(model, rootView);
    }

    /**
     * zoneKey goes to the model unchanged. The emitted value is typed Object, so the view has to
     * cast or inspect whatever it receives.
     */
    public void getAdvertisementByZoneKey(int zoneKey) {
        addSubscribe(mModel.getAdvertisementByZoneKey(zoneKey)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribeWith(new CommonSubscriber<Object>(mView) {
                @Override
                public void onNext(Object advertisement) {
                    mView.onGetAdvertisementByZoneKeySuccess(advertisement);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            }));
    }
}
