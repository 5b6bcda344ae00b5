/*
 * Builds the screen's three network calls on RetrofitUtil.getDefault(). RxResultCompat unwraps
 * each response to its payload, either a list of WorkingGroupBean or a single bean. The result
 * then passes through RxSchedulerHepler.io_main() before the Observable is returned to the
 * presenter.
 */
package com.vallevel.platform.module.authentication.model;

import com.vallevel.platform.bean.register.WorkingGroupBean;
import com.vallevel.platform.module.authentication.bean.IdentifyBaseInfo;
import com.vallevel.platform.module.authentication.bean.RegisterResponseMessage;
import com.vallevel.platform.module.authentication.contract.SpeedCertificationContract;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.List;

public class SpeedCertificationActivityModelImpl extends BaseModel implements SpeedCertificationContract.Model {


    @Override
    public Observable<List<WorkingGroupBean>> getManagerState() {
        return RetrofitUtil.getDefault().getUserWorkingGroup(getParams()).compose(RxResultCompat
                .handleBaseListResult(WorkingGroupBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<RegisterResponseMessage> submitRegister(String credit_code, int user_company_type, String invitation_code) {
        // paramsMap comes from BaseModel and is kept across calls on this instance, so it is
        // cleared first; otherwise keys from an earlier request would be sent again.
        paramsMap.clear();
        paramsMap.put("credit_code", credit_code);
        paramsMap.put("user_company_type", user_company_type);
        paramsMap.put("invitation_code", invitation_code);
        // Unlike the other two calls, this one passes the filled map into getParams.
        return RetrofitUtil.getDefault().submitIdentifyMessage(getParams(paramsMap)).compose(RxResultCompat
                .handleBaseResult(RegisterResponseMessage.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<IdentifyBaseInfo> getIdentifyBaseInfo() {
        return RetrofitUtil.getDefault().getIdentifyBaseInfo(getParams()).compose(RxResultCompat
                .handleBaseResult(IdentifyBaseInfo.class)).compose(RxSchedulerHepler.io_main());
    }
}
