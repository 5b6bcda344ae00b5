package com.vallevel.platform.module.main.shoppingcart.contract;

import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.shoppingcart.CartCountBean;
import com.vallevel.platform.module.base.IRxBusPresenter;

import io.reactivex.Observable;

/**
 * The cart tab's frame: how many products the carts hold.
 */
public interface CartContract {

    interface View extends IBaseView {
        void loadCartCount(CartCountBean cartCountBean);
    }

    interface Presenter extends IRxBusPresenter<View> {
        /** type: which count the server answers (2: both carts). */
        void getCartCount(int type);
    }

    interface Model {
        Observable<CartCountBean> getCartCount(int type);
    }
}
