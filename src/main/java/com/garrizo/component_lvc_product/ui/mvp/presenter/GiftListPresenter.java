/*
 * Loads one seller's gift list and forwards it to the view. The model's stream goes through
 * RxUtils.rxSchedulerHelper() and is subscribed with a CommonSubscriber built from mView and true.
 * That subscriber is passed to addSubscribe.
 */
package com.garrizo.component_lvc_product.ui.mvp.presenter;

import com.zentetro.common.base.CommonSubscriber;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.common_service.bean.Gift;
import com.garrizo.component_lvc_product.ui.mvp.contract.GiftListContract;

import java.util.List;

import javax.inject.Inject;

public class GiftListPresenter extends BasePresenter<GiftListContract.Model, GiftListContract.View> {

    @Inject
    public GiftListPresenter(GiftListContract.Model model, GiftListContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Requests the seller's gift list for sellerId.
     */
    public void getSellerGiftList(int sellerId) {
        addSubscribe(mModel.getSellerGiftList(sellerId)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribeWith(new CommonSubscriber<List<Gift>>(mView, true) {
                @Override
                public void onNext(List<Gift> gifts) {
                    mView.onGetGiftListSuccess(gifts);
                }

                @Override
                public void onError(Throwable e) {
                    // onGetGiftListFailed runs before super.onError, so the view is told of the
                    // failure ahead of whatever the base subscriber does with e.
                    mView.onGetGiftListFailed();
                    super.onError(e);
                }
            }));
    }
}
