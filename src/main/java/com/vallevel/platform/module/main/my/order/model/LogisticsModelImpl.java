/*
 * Builds the parcel list request for one order and unwraps its list result into ExpressProductBean
 * objects for the logistics presenter.
 */
package com.vallevel.platform.module.main.my.order.model;

import com.vallevel.platform.bean.main.my.order.ExpressProductBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.order.contract.LogisticsContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import java.util.List;

import io.reactivex.Observable;

/**
 * /personal/order/box_list: the parcels an order was shipped in.
 */
public class LogisticsModelImpl extends BaseModel implements LogisticsContract.Model {

    @Override
    public Observable<List<ExpressProductBean>> getBoxList(String orderNumber) {
        // The inherited map is cleared first, so no key from an earlier request on this model is
        // sent along.
        paramsMap.clear();
        paramsMap.put("order_number", orderNumber);
        return RetrofitUtil.getDefault().getOrderBoxList(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseListResult(ExpressProductBean.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
