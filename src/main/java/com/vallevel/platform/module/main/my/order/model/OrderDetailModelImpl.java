/*
 * Sends three requests, each keyed by the same single order_number parameter. Each one unwraps the
 * server's base result into one object, so callers get the detail, the latest step or the
 * confirm-receipt string directly.
 */
package com.vallevel.platform.module.main.my.order.model;

import com.vallevel.platform.bean.main.my.order.LastExpressBean;
import com.vallevel.platform.bean.main.my.order.OrderDetailBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

/**
 * The requests of an order's detail page that go through Retrofit: the detail, the latest
 * tracking step, confirming receipt.
 */
public class OrderDetailModelImpl extends BaseModel {

    public Observable<String> confirmReceipt(String orderNumber) {
        // Each method clears the inherited map before filling it, so only order_number goes with
        // the request.
        paramsMap.clear();
        paramsMap.put("order_number", orderNumber);
        return RetrofitUtil.getDefault()
                .confirmReceipt(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(String.class))
                .compose(RxSchedulerHepler.io_main());
    }

    public Observable<OrderDetailBean> getOrderDetail(String orderNumber) {
        paramsMap.clear();
        paramsMap.put("order_number", orderNumber);
        return RetrofitUtil.getDefault()
                .getOrderDetail(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(OrderDetailBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    /**
     * The legacy detail presenter uses this for its optional tracking line; the request is built
     * the same way as the detail request.
     */
    public Observable<LastExpressBean> getLastExpress(String orderNumber) {
        paramsMap.clear();
        paramsMap.put("order_number", orderNumber);
        return RetrofitUtil.getDefault()
                .getLastExpress(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(LastExpressBean.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
