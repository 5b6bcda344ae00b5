/*
 * Drives the cart screen through three model calls: loading cart items, deleting cart entries and
 * submitting them, with each result delivered to the view. Every method composes the model's
 * Observable with RxUtils.rxSchedulerHelper() and subscribes a CommonSubscriber tied to mView with
 * the flag true. It then registers the subscription through addSubscribe.
 */
package com.garrizo.component_lvc_trade.ui.mvp.presenter;

import com.zentetro.common.base.CommonSubscriber;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.common_service.bean.CartItem;
import com.garrizo.common_service.bean.CartSubmit;
import com.garrizo.component_lvc_trade.ui.mvp.contract.CartContract;

import java.util.List;

import javax.inject.Inject;

public class CartPresenter extends BasePresenter<CartContract.Model, CartContract.View> {

    @Inject
    public CartPresenter(CartContract.Model model, CartContract.View rootView) {
        super(model, rootView);
    }

    public void getCarts() {
        addSubscribe(mModel.getCarts().compose(RxUtils.rxSchedulerHelper()).subscribeWith(new CommonSubscriber<List<CartItem>>(mView, true) {
            @Override
            public void onNext(List<CartItem> cartItems) {
                mView.onCartsGetSuccess(cartItems);
            }

            @Override
            public void onError(Throwable t) {
                mView.onGetCartsFailed();
                super.onError(t);
            }
        }));
    }

    /**
     * cartIds is a single String handed to the model as is; this class neither splits nor checks
     * it, so its format is settled between the caller and the model.
     */
    public void delCart(String cartIds) {
        addSubscribe(mModel.delCart(cartIds).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new CommonSubscriber<Object>(mView, true) {
            @Override
            public void onNext(Object object) {
                // The response object is dropped here, since onDelCartSuccess takes no arguments.
                mView.onDelCartSuccess();
            }

            @Override
            public void onError(Throwable t) {
                mView.onDelCartFailed();
                super.onError(t);
            }
        }));
    }

    public void submitCarts(String cartIds) {
        addSubscribe(mModel.submitCarts(cartIds).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new CommonSubscriber<CartSubmit>(mView, true) {
            @Override
            public void onNext(CartSubmit order) {
                mView.onSubmitCartSuccess(order);
            }

            // Submit is the only cart call with no view failure callback; its errors go solely to
            // super.onError.
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        }));
    }

}
