/*
 * Fetches one page by filling paramsMap, turning it into the request through getParams, and
 * composing base-result handling and io-to-main scheduling onto the Retrofit call.
 */
package com.vallevel.platform.module.productdatails.model;

import com.vallevel.platform.bean.product.TradingRecodesBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.productdatails.contract.RecordTransactionContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

/**
 * /product_detail/trading_recodes {sale_product_id, page}.
 */
public class RecordTransactionModelImpl extends BaseModel implements RecordTransactionContract.Model {

    @Override
    public Observable<TradingRecodesBean> getRecordTransation(String saleProductId, int page) {
        // paramsMap outlives a single call, so it is cleared first to drop keys left from an
        // earlier request.
        paramsMap.clear();
        paramsMap.put("sale_product_id", saleProductId);
        paramsMap.put("page", page);
        return RetrofitUtil.getDefault().getRecordTransacionInfo(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(TradingRecodesBean.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
