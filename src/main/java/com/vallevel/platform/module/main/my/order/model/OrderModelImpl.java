/*
 * Builds the order list's requests from one reused parameter map. Each method clears the map, puts
 * its own keys and hands the result of getParams to the Retrofit service, then composes the result
 * handling and RxSchedulerHepler.io_main. Most answers are unwrapped to a plain object or list;
 * the repurchase answer keeps its HttpResult wrapper.
 */
package com.vallevel.platform.module.main.my.order.model;

import com.vallevel.platform.bean.main.my.order.CheckOrderPayStatBack;
import com.vallevel.platform.bean.main.my.order.OrderInfo;
import com.vallevel.platform.bean.main.my.order.RefundResult;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.utils.http.HttpResult;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import java.util.List;

import io.reactivex.Observable;

/**
 * The requests of the order list: a page of one tab, and on one order: may it be paid now, put its
 * products in the cart again, cancel it.
 */
public class OrderModelImpl extends BaseModel {

    public Observable<CheckOrderPayStatBack> check(String orderNumber) {
        paramsMap.clear();
        // The value is sent as given: the order list passes several numbers joined by commas, and
        // the legacy detail passes a single number.
        paramsMap.put("order_number", orderNumber);
        return RetrofitUtil.getDefault()
                .checkNormalOrderPay(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(CheckOrderPayStatBack.class))
                .compose(RxSchedulerHepler.io_main());
    }

    public Observable<HttpResult<String>> repurchaseOrder(String orderNumber) {
        paramsMap.clear();
        paramsMap.put("order_number", orderNumber);
        // Uses handleHttpResult, not handleBaseResult, so callers receive the whole HttpResult
        // rather than its content.
        return RetrofitUtil.getDefault()
                .repurchaseOrder(getParams(paramsMap))
                .compose(RxResultCompat.handleHttpResult(String.class))
                .compose(RxSchedulerHepler.io_main());
    }
    /** One page of a tab of the order list (type: the tab's order type, 0 all), optionally searched. */
    public Observable<List<OrderInfo>> getMergeOrderList(int type, String keyword, int index, int pageSize) {
        paramsMap.clear();
        // index is the page number counted from 1: OrderViewModel asks for page 1 on a reload and
        // for pageIndex + 1 after it. keyword is always put, even when empty.
        paramsMap.put("order_type", type);
        paramsMap.put("keyword", keyword);
        paramsMap.put("index", index);
        paramsMap.put("pageSize", pageSize);
        return RetrofitUtil.getDefault()
                .getMergeOrderList(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseListResult(OrderInfo.class))
                .compose(RxSchedulerHepler.io_main());
    }

    public Observable<RefundResult> cancelOrder(String orderNumber, String reason, String remark) {
        paramsMap.clear();
        paramsMap.put("order_number", orderNumber);
        paramsMap.put("cancel_reason", reason);
        paramsMap.put("cancel_remark", remark);
        return RetrofitUtil.getDefault()
                .cancelOrder(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(RefundResult.class))
                .compose(RxSchedulerHepler.io_main());
    }

    /**
     * Takes the same three parameters as cancelOrder but sends them to the pre-order endpoint,
     * whose answer is unwrapped to a string instead of a RefundResult.
     */
    public Observable<String> cancelPreOrder(String orderNumber, String reason, String remark) {
        paramsMap.clear();
        paramsMap.put("order_number", orderNumber);
        paramsMap.put("cancel_reason", reason);
        paramsMap.put("cancel_remark", remark);
        return RetrofitUtil.getDefault()
                .cancelPreOrder(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(String.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
