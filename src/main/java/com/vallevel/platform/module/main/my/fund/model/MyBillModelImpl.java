/*
 * Builds the requests for bill records and for transaction classifications and shapes their
 * responses. Record queries always carry index and a fixed pageSize of 10. Record type and
 * classification filters are added only when they are set. Both responses pass through
 * RxResultCompat to become typed lists, and then through RxSchedulerHepler.io_main.
 */
package com.vallevel.platform.module.main.my.fund.model;

import com.blankj.utilcode.util.StringUtils;
import com.vallevel.platform.bean.main.my.fund.RecordBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.fund.contract.MyBillContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBillModelImpl extends BaseModel implements MyBillContract.RecordModel {

    @Override
    public Observable<List<RecordBean>> getRecordDataList(int page, String recordType, String transClassify) {
        Map<String, Object> params = new HashMap<>();
        // An empty record type is left out, so the request carries no record_type filter.
        if (!StringUtils.isEmpty(recordType)) {
            params.put("record_type", recordType);
        }
        // The classification "全部" is treated like an empty value and is not sent.
        if (!StringUtils.isEmpty(transClassify) && !transClassify.equals("全部")) {
            params.put("trans_classify", transClassify);
        }
        // index is the page number the presenter passes; it starts at 1.
        params.put("index", page);
        params.put("pageSize", 10);

        return RetrofitUtil.getDefault().getRecordList(getParams(params))
                .compose(RxResultCompat.handleBaseListResult(RecordBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<List<String>> getTransClassify() {
        return RetrofitUtil.getDefault()
                .getTransClassify(getParams())
                .compose(RxResultCompat.handleBaseListResult(String.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
