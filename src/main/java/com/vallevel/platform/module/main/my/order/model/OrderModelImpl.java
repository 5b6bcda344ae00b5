package com.vallevel.platform.module.main.my.order.model;

import com.vallevel.platform.bean.main.my.order.CheckOrderPayStatBack;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.utils.http.HttpResult;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

/**
 * The requests on one order of the order list: may it be paid now, put its products in the cart
 * again.
 */
public class OrderModelImpl extends BaseModel {

    public Observable<CheckOrderPayStatBack> check(String orderNumber) {
        paramsMap.clear();
        paramsMap.put("order_number", orderNumber);
        return RetrofitUtil.getDefault()
                .checkNormalOrderPay(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(CheckOrderPayStatBack.class))
                .compose(RxSchedulerHepler.io_main());
    }

    public Observable<HttpResult<String>> repurchaseOrder(String orderNumber) {
        paramsMap.clear();
        paramsMap.put("order_number", orderNumber);
        return RetrofitUtil.getDefault()
                .repurchaseOrder(getParams(paramsMap))
                .compose(RxResultCompat.handleHttpResult(String.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
