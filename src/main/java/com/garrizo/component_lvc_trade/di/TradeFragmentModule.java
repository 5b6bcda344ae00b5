/*
 * Supplies the cart and order-list fragments with their MVP view and model. Each constructor
 * stores one view and leaves the other null. The model methods bind the concrete CartModel and
 * OrderListModel classes to their contract interfaces.
 */
package com.garrizo.component_lvc_trade.di;

import com.garrizo.component_lvc_trade.ui.mvp.contract.CartContract;
import com.garrizo.component_lvc_trade.ui.mvp.contract.OrderListContract;
import com.garrizo.component_lvc_trade.ui.mvp.model.CartModel;
import com.garrizo.component_lvc_trade.ui.mvp.model.OrderListModel;

import dagger.Module;
import dagger.Provides;

@Module
public class TradeFragmentModule {

    private OrderListContract.View orderListView;
    private CartContract.View cartView;

    public TradeFragmentModule(OrderListContract.View orderListView){
        this.orderListView = orderListView;
    }

    public TradeFragmentModule(CartContract.View cartView){
        this.cartView = cartView;
    }

    /**
     * Returns null when the module was built with the CartContract.View constructor, which the
     * calling factory turns into an exception.
     */
    @Provides
    OrderListContract.View providerOrderListView(){
        return orderListView;
    }

    @Provides
    CartContract.View providerCartView(){
        return cartView;
    }

    @Provides
    CartContract.Model providerCartModel(CartModel model){
        return model;
    }

    @Provides
    OrderListContract.Model providerOrderListModel(OrderListModel model){
        return model;
    }

}
