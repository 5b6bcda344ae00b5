/*
 * Sends two recharge requests and returns each as an Observable: one starts a charge from its pay
 * type, pay way, amount and memo, and one checks a personal charge by trade id. Each method puts
 * its fields in a map and turns it into the request with BaseModel's getParams. It then composes
 * result handling and io-to-main scheduling onto the Retrofit call.
 */
package com.vallevel.platform.module.pay.recharge.model;

import com.vallevel.platform.bean.pay.ChargeInitBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.pay.recharge.contract.RechargeContract;
import com.vallevel.platform.utils.http.HttpResult;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class RechargeModelImpl extends BaseModel implements RechargeContract.RechargeModel {

    @Override
    public Observable<HttpResult<ChargeInitBean>> getChargeInit(int payType, int payWay, String amount, String memo) {
        // A fresh map per call keeps one request's fields out of another's.
        Map<String, Object> params = new HashMap<>();
        params.put("pay_type", payType);
        params.put("pay_way", payWay);
        params.put("amount", amount);
        params.put("memo", memo);
        return RetrofitUtil.getDefault().getChargeInit(getParams(params))
                .compose(RxResultCompat.handleHttpResult(ChargeInitBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<Integer> getPersonalChargeCheck(String trade_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("trade_id", trade_id);
        // handleBaseResult yields a bare Integer here, while getChargeInit keeps the HttpResult
        // envelope around its ChargeInitBean.
        return RetrofitUtil.getDefault().getPersonalChargeCheck(getParams(params))
                .compose(RxResultCompat.handleBaseResult(Integer.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
