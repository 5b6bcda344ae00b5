/*
 * Fetches feedback pages and the hotline answer for the feedback list presenter. Both calls wrap
 * their parameters with the inherited getParams and switch threads with io_main. The list is
 * unwrapped into FeedbackListBean items, while the hotline answer stays a raw String for the
 * caller to parse.
 */
package com.vallevel.platform.module.main.my.feedback.model;

import com.vallevel.platform.bean.feedback.FeedbackListBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.feedback.contract.FeedbackListContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackListModelImpl extends BaseModel implements FeedbackListContract.FeedbackListModel {

    /** Rows per page of the feedback list. */
    public static final int PAGE_SIZE = 10;

    @Override
    public Observable<List<FeedbackListBean>> getFeedbackListData(int page) {
        Map<String, Object> params = new HashMap<>();
        // The page number is sent as index, alongside a pageSize of PAGE_SIZE (10); page numbering
        // is left to the caller.
        params.put("index", page);
        params.put("pageSize", PAGE_SIZE);
        return RetrofitUtil.getDefault().getFeedbackList(getParams(params))
                .compose(RxResultCompat.handleBaseListResult(FeedbackListBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    /**
     * getParams() is called without a map, so only what BaseModel adds is sent with this request.
     */
    @Override
    public Observable<String> getPhoneNumber() {
        // The presenter parses the whole envelope itself, as the main screen's hotline lookup does.
        return RetrofitUtil.getDefault().getPhoneNumber(getParams())
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.io_main());
    }
}
