/*
 * Adds lookup of one order by integer id to the shared order-operation contract, so a detail
 * screen can load an OrderItem and also run the inherited payment, cancel and confirm actions.
 */
package com.garrizo.component_lvc_trade.ui.mvp.contract;

import com.garrizo.component_lvc_trade.bean.OrderItem;

import io.reactivex.Flowable;

public interface OrderDetailContract {
    interface View extends OrderOperationContract.View {
        void onGetOrderDetailSuccess(OrderItem data);

        void onGetOrderDetailFailed();
    }

    interface Model extends OrderOperationContract.Model {
        Flowable<OrderItem> getOrderDetail(int orderId);
    }
}
