/*
 * Wraps three Retrofit requests as Observables. Each one unwraps the server envelope with an
 * RxResultCompat transformer and switches threads with RxSchedulerHepler.io_main(). The two
 * lookups send only the base parameters. Registration first fills the inherited paramsMap field
 * and then builds its request from it.
 */
package com.vallevel.platform.module.login.register.model;

import com.vallevel.platform.bean.login.RegisterInfoBean;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.bean.register.WorkingGroupBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.login.register.contract.RegisterFinishContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.List;

public class RegisterFinishModelImpl extends BaseModel implements RegisterFinishContract.Model {

    @Override
    public Observable<List<WorkingGroupBean>> getManagerState() {
        // Fetches the user's working groups and unwraps the body as a list of WorkingGroupBean.
        return RetrofitUtil.getDefault().getUserWorkingGroup(
                getParams()
        )
                .compose(RxResultCompat.handleBaseListResult(WorkingGroupBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<RegisterInfoBean> getUserRegisterInfo() {
        return RetrofitUtil.getDefault().getUserRegisterInfo(
                getParams()
        )
                .compose(RxResultCompat.handleBaseResult(RegisterInfoBean.class))
                .compose(RxSchedulerHepler.io_main());

    }

    @Override
    public Observable<UserBean> getRegister(String userMobile, String loginName, String userPwd, String userManageName, String userManageSex, String userManageQq, String province, String city, String county, String address, int companyType) {
        // paramsMap is an inherited field reused across calls, so it is cleared first; otherwise
        // keys from an earlier request would be sent too.
        paramsMap.clear();
        paramsMap.put("login_name", loginName);
        paramsMap.put("user_pwd", userPwd);
        paramsMap.put("user_manage_mobilephone", userMobile);
        paramsMap.put("user_manage_name", userManageName);
        paramsMap.put("user_manage_sex", userManageSex);
        paramsMap.put("user_manage_qq", userManageQq);
        paramsMap.put("user_company_address_province", province);
        paramsMap.put("user_company_address_city", city);
        paramsMap.put("user_company_address_county", county);
        paramsMap.put("user_company_address_deails", address);
        // -1 stands for "no company type" and is sent as an empty string; any other value, for
        // example 3, is put as the Integer 3, so the map holds mixed value types.
        if (companyType == -1) {
            paramsMap.put("user_company_type", "");
        } else {
            paramsMap.put("user_company_type", companyType);
        }
        // Uses handleLoginResult instead of handleBaseResult, so the result is unwrapped as a
        // UserBean the same way a login response is.
        return RetrofitUtil.getDefault().getUserRegister(getParams(paramsMap))
                .compose(RxResultCompat.handleLoginResult(UserBean.class))
                .compose(RxSchedulerHepler.io_main());

    }
}
