/*
 * Extends OrderOperationModel, so the list screen gets the shared order actions, and adds
 * order-list loading from TradeService.
 */
package com.garrizo.component_lvc_trade.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_trade.api.TradeService;
import com.garrizo.component_lvc_trade.bean.OrderTotal;
import com.garrizo.component_lvc_trade.ui.mvp.contract.OrderListContract;

import io.reactivex.Flowable;

import java.util.TreeMap;

import javax.inject.Inject;

public class OrderListModel extends OrderOperationModel implements OrderListContract.Model {

    @Inject
    public OrderListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Flowable<OrderTotal> getOrderList(TreeMap<String, Object> params) {
        // The params map goes straight to the service; as a TreeMap its keys iterate in sorted
        // order, and no keys are added or checked here.
        return mRepositoryManager.obtainRetrofitService(TradeService.class)
                .getOrderList(params)
                .compose(RxUtils.handleResult());
    }
}
