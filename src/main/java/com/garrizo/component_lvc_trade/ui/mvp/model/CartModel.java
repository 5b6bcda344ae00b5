/*
 * Serves the cart contract by calling TradeService for the cart list, deletion and submission.
 * Each method looks the service up through the inherited repository manager, composes the result
 * with RxUtils.handleResult and returns it unsubscribed.
 */
package com.garrizo.component_lvc_trade.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.mvp.BaseModel;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.common_service.bean.CartItem;
import com.garrizo.common_service.bean.CartSubmit;
import com.garrizo.component_lvc_trade.api.TradeService;
import com.garrizo.component_lvc_trade.ui.mvp.contract.CartContract;

import io.reactivex.Flowable;

import java.util.List;

import javax.inject.Inject;

public class CartModel extends BaseModel implements CartContract.Model {

    @Inject
    public CartModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Flowable<List<CartItem>> getCarts() {
        // Takes no arguments; which cart is read is decided by the service request itself.
        return mRepositoryManager.obtainRetrofitService(TradeService.class)
                .getCartList()
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<Object> delCart(String ids) {
        // ids is forwarded unchanged, so an empty or null string reaches the service as given;
        // nothing is checked here.
        return mRepositoryManager.obtainRetrofitService(TradeService.class)
                .delCarts(ids)
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<CartSubmit> submitCarts(String ids) {
        // Takes the same ids string as delCart, but the stream yields a CartSubmit rather than
        // Object.
        return mRepositoryManager.obtainRetrofitService(TradeService.class)
                .submitCart(ids)
                .compose(RxUtils.handleResult());
    }
}
