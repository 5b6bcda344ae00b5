/*
 * Issues the cashier's requests through RetrofitUtil. Each method unwraps its reply with
 * RxResultCompat.handleBaseResult into the type PayContract.PayModel declares and switches threads
 * with RxSchedulerHepler.io_main(). Methods that take an id clear the paramsMap inherited from
 * BaseModel and put a single key before calling getParams(paramsMap). The others call getParams()
 * with no map and leave paramsMap untouched. Each call sends its id under its own key name:
 * order_number, payid or pay_id.
 */
package com.vallevel.platform.module.pay.model;

import com.vallevel.platform.bean.main.my.fund.AccountBean;
import com.vallevel.platform.bean.pay.PayOrderListData;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.pay.contract.PayContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

public class PayModelImpl extends BaseModel implements PayContract.PayModel {

    @Override
    public Observable<String> getPayId(String orderNumber) {
        paramsMap.clear();
        paramsMap.put("order_number", orderNumber);
        return RetrofitUtil.getDefault()
                .getPayId(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(String.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<AccountBean> getPayAccountInfo() {
        return RetrofitUtil.getDefault()
                .payAccount(getParams())
                .compose(RxResultCompat.handleBaseResult(AccountBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<PayOrderListData> getPayOrderList(String payId) {
        paramsMap.clear();
        // This request names the pay id payid, without the underscore that getPosPayInfo uses.
        paramsMap.put("payid", payId);
        return RetrofitUtil.getDefault()
                .payOrderList(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(PayOrderListData.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<Integer> query_account_credit() {
        return RetrofitUtil.getDefault()
                .query_account_credit(getParams())
                .compose(RxResultCompat.handleBaseResult(Integer.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<String> getPayVerify() {
        return RetrofitUtil.getDefault()
                .getPayVerify(getParams())
                .compose(RxResultCompat.handleBaseResult(String.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<Integer> getPosPayInfo(String payId) {
        paramsMap.clear();
        // Here the same pay id travels as pay_id, and the reply is an Integer pay state.
        paramsMap.put("pay_id", payId);
        return RetrofitUtil.getDefault()
                .getPosPayState(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(Integer.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
