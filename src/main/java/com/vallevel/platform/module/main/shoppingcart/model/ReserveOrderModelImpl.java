/*
 * Sends the booking cart's requests: its list, removal, count edit and the deposit order. Every
 * method clears the inherited paramsMap before putting its keys, so one request's keys never ride
 * along with the next. Replies are unwrapped by RxResultCompat into a PreCartDataResult, a String
 * or a PayEarnestMoneyBean and pass through RxSchedulerHepler.io_main.
 */
package com.vallevel.platform.module.main.shoppingcart.model;

import com.vallevel.platform.bean.main.shoppingcart.PayEarnestMoneyBean;
import com.vallevel.platform.bean.main.shoppingcart.PreCartDataResult;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.shoppingcart.contract.BookingOrderContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

/**
 * The booking cart's requests (/user_cart/pre_*) and the deposit order (/pre_order/add).
 */
public class ReserveOrderModelImpl extends BaseModel implements BookingOrderContract.Model {

    @Override
    public Observable<PreCartDataResult> getCartData() {
        paramsMap.clear();
        return RetrofitUtil.getDefault().getCartReserveList(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(PreCartDataResult.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<String> getRemoveReserve(String product_sku_ids, String product_ids) {
        paramsMap.clear();
        // Either list may be absent; an absent one is not sent.
        if (product_sku_ids != null) {
            paramsMap.put("product_sku_ids", product_sku_ids);
        }
        if (product_ids != null) {
            paramsMap.put("product_ids", product_ids);
        }
        return RetrofitUtil.getDefault().getRemoveReserve(getParams(paramsMap))
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.<String>io_main());
    }

    @Override
    public Observable<String> getUpdateCount(String product_sku_ids, String activity_ids, String counts) {
        paramsMap.clear();
        // Unlike the normal cart's edit this also sends activity_id, and every key is put even
        // when its argument is null, whereas removal leaves a null list out.
        paramsMap.put("product_sku_ids", product_sku_ids);
        paramsMap.put("activity_id", activity_ids);
        paramsMap.put("counts", counts);
        return RetrofitUtil.getDefault().getUpdateReserveCount(getParams(paramsMap))
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.<String>io_main());
    }

    @Override
    public Observable<PayEarnestMoneyBean> getSubmitOrder(String product_sku_ids, String order_remark, long shipping_id,
                                                          String activityId, String union_mode, int use_user_money_flag) {
        paramsMap.clear();
        // Each argument is put as given: shipping_id as a long, use_user_money_flag as an int and
        // the rest as strings; the reply is unwrapped into the PayEarnestMoneyBean for the
        // deposit.
        paramsMap.put("product_sku_ids", product_sku_ids);
        paramsMap.put("order_remark", order_remark);
        paramsMap.put("shipping_id", shipping_id);
        paramsMap.put("activity_id", activityId);
        paramsMap.put("union_mode", union_mode);
        paramsMap.put("use_user_money_flag", use_user_money_flag);
        return RetrofitUtil.getDefault().submitEarnestOrder(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(PayEarnestMoneyBean.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
