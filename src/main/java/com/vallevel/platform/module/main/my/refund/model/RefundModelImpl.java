/*
 * Each method builds one refund-only request in the paramsMap inherited from BaseModel. It passes
 * the map through getParams to the default Retrofit service, unwraps the server's result envelope
 * with RxResultCompat and delivers the result on the main thread. Every method clears paramsMap
 * first because all calls on an instance share that one map; without the clear, an earlier
 * request's fields would be sent along with the next one.
 */
package com.vallevel.platform.module.main.my.refund.model;

import com.google.gson.Gson;
import com.vallevel.platform.bean.main.my.refund.OtherCostBean;
import com.vallevel.platform.bean.main.my.refund.RefundCostBean;
import com.vallevel.platform.bean.main.my.refund.RefundInfoBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import java.util.List;

import io.reactivex.Observable;

/**
 * The refund-only requests (/only_refunds/*): the refundable products of an order, the other
 * money that may be refunded with some sizes, and the application.
 */
public class RefundModelImpl extends BaseModel {

    public Observable<List<RefundInfoBean>> getApplyProduct(String orderNumber) {
        paramsMap.clear();
        paramsMap.put("order_number", orderNumber);
        return RetrofitUtil.getDefault().apply_product(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseListResult(RefundInfoBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    public Observable<OtherCostBean> getOtherCost(String orderNumber, List<RefundCostBean> list) {
        paramsMap.clear();
        paramsMap.put("order_number", orderNumber);
        // The chosen sizes go as one JSON string field, not as separate form fields; applyRefund
        // serializes the list the same way, so both requests send it in the same shape.
        paramsMap.put("product_list", new Gson().toJson(list));
        return RetrofitUtil.getDefault().other_cost(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(OtherCostBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    public Observable<String> applyRefund(String orderNumber, String totalMoney, String logisticsMoney, String dfMoney,
                                          String remark, List<RefundCostBean> list) {
        paramsMap.clear();
        paramsMap.put("order_number", orderNumber);
        paramsMap.put("refund_product_money", totalMoney);
        paramsMap.put("refund_logistics_money", logisticsMoney);
        paramsMap.put("refund_df_money", dfMoney);
        paramsMap.put("refund_remark", remark);
        paramsMap.put("product_list", new Gson().toJson(list));
        // The reply is unwrapped as a bare String; RefundCostPresenterImpl reacts only to its
        // arrival and never reads its content.
        return RetrofitUtil.getDefault().refund_apply(getParams(paramsMap))
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.io_main());
    }
}
