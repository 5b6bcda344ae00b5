/*
 * Fetches the carts' counts for a type and passes them to the cart view through loadCartCount. The
 * request is bound to the view's life and registered through addDisposable. A failure calls
 * nothing on the view: no message is shown and no count is delivered.
 */
package com.vallevel.platform.module.main.shoppingcart.presenter;

import com.vallevel.platform.bean.main.shoppingcart.CartCountBean;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.main.shoppingcart.contract.CartContract;
import com.vallevel.platform.module.main.shoppingcart.model.CartModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

public class CartPresenterImpl extends BaseRxBusPresenter<CartContract.View> implements CartContract.Presenter {

    /**
     * Held as the contract interface, since only getCartCount is needed here.
     */
    private final CartContract.Model model;

    public CartPresenterImpl(CartContract.View view) {
        super(view);
        model = new CartModelImpl();
    }

    @Override
    public void getCartCount(int type) {
        model.getCartCount(type)
                .compose(getView().<CartCountBean>bindToLife())
                .doOnSubscribe(this::addDisposable)
                .subscribe(new MySubscriber<CartCountBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                    }

                    @Override
                    public void _onNext(CartCountBean cartCountBean) {
                        getView().loadCartCount(cartCountBean);
                    }
                });
    }
}
