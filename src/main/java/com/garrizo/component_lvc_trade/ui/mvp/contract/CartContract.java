/*
 * Declares the cart screen's model calls and the view callbacks they feed: fetching cart items,
 * deleting entries and submitting a selection. The view has separate failure callbacks for loading
 * and deleting.
 */
package com.garrizo.component_lvc_trade.ui.mvp.contract;

import com.zentetro.common.mvp.IModel;
import com.zentetro.common.mvp.IView;
import com.garrizo.common_service.bean.CartItem;
import com.garrizo.common_service.bean.CartSubmit;

import io.reactivex.Flowable;

import java.util.List;

public interface CartContract {
    interface View extends IView {
        void onCartsGetSuccess(List<CartItem> data);

        void onDelCartSuccess();

        void onSubmitCartSuccess(CartSubmit cartSubmit);

        void onGetCartsFailed();

        void onDelCartFailed();
    }

    interface Model extends IModel {
        Flowable<List<CartItem>> getCarts();

        /**
         * Deletion and submission each take their ids as one String; its format is left to the
         * callers and the service, not set here.
         */
        Flowable<Object> delCart(String ids);

        Flowable<CartSubmit> submitCarts(String ids);
    }
}
