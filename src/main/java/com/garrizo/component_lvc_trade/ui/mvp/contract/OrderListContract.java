/*
 * Adds order-list loading on top of the shared order actions inherited from
 * OrderOperationContract, with query parameters passed as a TreeMap whose keys stay sorted.
 */
package com.garrizo.component_lvc_trade.ui.mvp.contract;

import com.garrizo.component_lvc_trade.bean.OrderTotal;

import io.reactivex.Flowable;

import java.util.TreeMap;

public interface OrderListContract {
    interface View extends OrderOperationContract.View {
        void onGetOrderListSuccess(OrderTotal data);

        void onGetOrderListFailed();
    }

    interface Model extends OrderOperationContract.Model {
        Flowable<OrderTotal> getOrderList(TreeMap<String, Object> params);
    }
}
