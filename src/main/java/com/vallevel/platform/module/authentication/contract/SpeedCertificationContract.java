/*
 * Groups the three MVP interfaces of the speed certification screen. A Presenter method starts a
 * request, a Model method returns it as an RxJava Observable, and a View callback receives the
 * result: getUserWorkingGroup ends in loadManagerState, submitUserIdentify in
 * getUserIdentifySuccess, and getIdentifyBaseInfo in getIdentifyBaseInfoSuccess. View extends
 * IBaseView, so the presenter can also show messages and progress.
 */
package com.vallevel.platform.module.authentication.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.register.WorkingGroupBean;
import com.vallevel.platform.module.authentication.bean.IdentifyBaseInfo;
import com.vallevel.platform.module.authentication.bean.RegisterResponseMessage;

import io.reactivex.Observable;

import java.util.List;

public interface SpeedCertificationContract {

    interface Model {

        Observable<List<WorkingGroupBean>> getManagerState();

        //提交认证
        Observable<RegisterResponseMessage> submitRegister(String credit_code, int user_company_type, String invitation_code);

        //获取用户认证
        Observable<IdentifyBaseInfo> getIdentifyBaseInfo();
    }


    interface View extends IBaseView {
        void loadManagerState(List<WorkingGroupBean> workingGroupBeans);
        void getUserIdentifySuccess(RegisterResponseMessage responseMessage);
        void getIdentifyBaseInfoSuccess(IdentifyBaseInfo identifyBaseInfo);
    }


    interface Presenter extends IBasePresenter<View> {

        void getUserWorkingGroup();
        //用户认证
        void submitUserIdentify(String credit_code, int user_company_type, String invitation_code);

        void getIdentifyBaseInfo();

    }


}
