package com.vallevel.platform.module.main.my.order.model;

import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

/**
 * The requests of an order's detail page that go through Retrofit: confirming receipt.
 */
public class OrderDetailModelImpl extends BaseModel {

    public Observable<String> confirmReceipt(String orderNumber) {
        paramsMap.clear();
        paramsMap.put("order_number", orderNumber);
        return RetrofitUtil.getDefault()
                .confirmReceipt(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(String.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
