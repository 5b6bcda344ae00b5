/*
 * Extends OrderOperationModel, so the detail screen gets every shared order action, and adds only
 * the lookup of one order by id through TradeService.
 */
package com.garrizo.component_lvc_trade.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_trade.api.TradeService;
import com.garrizo.component_lvc_trade.bean.OrderItem;
import com.garrizo.component_lvc_trade.ui.mvp.contract.OrderDetailContract;

import io.reactivex.Flowable;

import javax.inject.Inject;

public class OrderDetailModel extends OrderOperationModel implements OrderDetailContract.Model {

    @Inject
    public OrderDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Flowable<OrderItem> getOrderDetail(int orderId) {
        // orderId is sent as given; the returned Flowable carries the OrderItem produced after
        // RxUtils.handleResult.
        return mRepositoryManager.obtainRetrofitService(TradeService.class)
                .getOrderDetail(orderId)
                .compose(RxUtils.handleResult());
    }
}
