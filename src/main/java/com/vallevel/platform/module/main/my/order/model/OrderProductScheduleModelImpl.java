/*
 * Builds the product-schedule request for one order and returns it as an Observable for the
 * presenter to subscribe to.
 */
package com.vallevel.platform.module.main.my.order.model;

import com.blankj.utilcode.util.StringUtils;
import com.vallevel.platform.bean.main.my.order.OrderProductScheduleBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.order.contract.OrderProductScheduleContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class OrderProductScheduleModelImpl extends BaseModel implements OrderProductScheduleContract.ScheduleDataModel {

    @Override
    public Observable<OrderProductScheduleBean> getOrderProductScheduleDataList(String order_number) {
        Map<String, Object> params = new HashMap<>();
        // A null or empty order number leaves the "order_number" key out of the request entirely
        // instead of sending an empty value.
        if (!StringUtils.isEmpty(order_number))
            params.put("order_number", order_number);

        // The call passes the map through getParams, then unwraps the response into an
        // OrderProductScheduleBean with handleBaseResult, then applies the io_main scheduler
        // transformer.
        return RetrofitUtil.getDefault()
                .getOrderProductSchedule(getParams(params))
                .compose(RxResultCompat.handleBaseResult(OrderProductScheduleBean.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
