/*
 * Asks the server for the version record and hands it to the cart activity's view. The request is
 * bound to the view's life and its disposable is registered with the presenter. A failed request
 * still reaches the view, as a freshly built UpdateBean, so loadUpdateInfo is called for every
 * answered request either way.
 */
package com.vallevel.platform.module.main.shoppingcart.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.login.UpdateBean;
import com.vallevel.platform.module.main.shoppingcart.contract.CartActivityContract;
import com.vallevel.platform.module.main.shoppingcart.model.CartModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

public class CartActivityPresenterImpl extends BasePresenter<CartActivityContract.View> implements CartActivityContract.Presenter {

    /**
     * Held as CartModelImpl, the class that declares checkVersion, which is called on it below.
     */
    private final CartModelImpl model = new CartModelImpl();

    public CartActivityPresenterImpl(CartActivityContract.View view) {
        super(view);
    }

    @Override
    public void checkVersion(String version, String system) {
        model.checkVersion(version, system)
                .compose(getView().<UpdateBean>bindToLife())
                .doOnSubscribe(this::addDisposable)
                .subscribe(new MySubscriber<UpdateBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // Without the version record the native cart is shown.
                        getView().loadUpdateInfo(new UpdateBean());
                    }

                    @Override
                    public void _onNext(UpdateBean updateBean) {
                        getView().loadUpdateInfo(updateBean);
                    }
                });
    }
}
