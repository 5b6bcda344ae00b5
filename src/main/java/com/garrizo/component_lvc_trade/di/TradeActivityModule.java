/*
 * Supplies the trade screens' dependency graph with MVP views and models. Each constructor stores
 * one view, and the matching @Provides method hands that view out. Each model method binds a
 * concrete model class, which the graph injects, to its contract interface. A module built with
 * one constructor leaves the other three view fields null, so it can serve only the view passed
 * in. The factories that call these methods throw on a null result.
 */
package com.garrizo.component_lvc_trade.di;

import com.garrizo.component_lvc_trade.ui.mvp.contract.ApplyRefundContract;
import com.garrizo.component_lvc_trade.ui.mvp.contract.OrderDetailContract;
import com.garrizo.component_lvc_trade.ui.mvp.contract.OrderListContract;
import com.garrizo.component_lvc_trade.ui.mvp.contract.SubmitOrderContract;
import com.garrizo.component_lvc_trade.ui.mvp.model.ApplyRefundModel;
import com.garrizo.component_lvc_trade.ui.mvp.model.OrderDetailModel;
import com.garrizo.component_lvc_trade.ui.mvp.model.OrderListModel;
import com.garrizo.component_lvc_trade.ui.mvp.model.SubmitOrderModel;

import dagger.Module;
import dagger.Provides;

@Module
public class TradeActivityModule {

    /**
     * At most one of these four fields is non-null: the one set by whichever constructor built the
     * module.
     */
    private OrderDetailContract.View orderDetailView;
    private ApplyRefundContract.View applyRefundView;
    private SubmitOrderContract.View submitOrderView;
    private OrderListContract.View orderListView;

    public TradeActivityModule(OrderDetailContract.View orderDetailView){
        this.orderDetailView = orderDetailView;
    }

    public TradeActivityModule(ApplyRefundContract.View applyRefundView){
        this.applyRefundView = applyRefundView;
    }

    public TradeActivityModule(SubmitOrderContract.View submitOrderView){
        this.submitOrderView = submitOrderView;
    }

    public TradeActivityModule(OrderListContract.View orderListView){
        this.orderListView = orderListView;
    }

    /**
     * Returns null unless the module was built with the OrderDetailContract.View constructor, and
     * the calling factory then throws.
     */
    @Provides
    OrderDetailContract.View providerOrderDetailView(){
        return orderDetailView;
    }

    @Provides
    ApplyRefundContract.View providerApplyRefundView(){
        return applyRefundView;
    }

    @Provides
    SubmitOrderContract.View providerSubmitOrderView(){
        return submitOrderView;
    }

    @Provides
    OrderListContract.View providerOrderListView(){
        return orderListView;
    }

    /**
     * Lets consumers ask for ApplyRefundContract.Model while the graph builds the concrete
     * ApplyRefundModel that is passed in.
     */
    @Provides
    ApplyRefundContract.Model providerApplyRefundModel(ApplyRefundModel model){
        return model;
    }

    @Provides
    OrderDetailContract.Model providerOrderDetailModel(OrderDetailModel model){
        return model;
    }

    @Provides
    OrderListContract.Model providerOrderListModel(OrderListModel model){
        return model;
    }

    @Provides
    SubmitOrderContract.Model providerSubmitOrderModel(SubmitOrderModel model){
        return model;
    }
}
