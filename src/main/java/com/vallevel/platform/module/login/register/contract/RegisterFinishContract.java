package com.vallevel.platform.module.login.register.contract;

import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.login.RegisterInfoBean;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.bean.register.WorkingGroupBean;
import com.vallevel.platform.module.base.IBaseModel;
import com.vallevel.platform.module.base.IRxBusPresenter;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Finishing a sign-up: the profile (name, sex, QQ, company address and kind of business) is sent
 * with the new account's login name and password.
 */
public interface RegisterFinishContract {

    interface View extends IBaseView {
        /** The kinds of business to choose from. */
        void loadManagerState(List<WorkingGroupBean> beans);

        /** The account was created and signed in. */
        void loadRegisterSuccess(UserBean userBean);

        /** The profile sent earlier, to fill the form again. */
        void loadRegisterInfo(RegisterInfoBean registerInfoBean);

        void loadRegisterFail();
    }

    interface Presenter extends IRxBusPresenter<View> {
        void getUserWorkingGroup();

        /** companyType: the chosen business's type_id, -1 for none. The password is sent as its MD5. */
        void getUserRegister(String userMobile, String loginName, String userPwd, String userManageName,
                             String userManageSex, String userManageQq, String province, String city,
                             String county, String address, int companyType);

        void getUserRegisterInfo();

        void addDisposable(Disposable disposable);
    }

    interface Model extends IBaseModel {
        Observable<List<WorkingGroupBean>> getManagerState();

        Observable<RegisterInfoBean> getUserRegisterInfo();

        Observable<UserBean> getRegister(String userMobile, String loginName, String userPwd, String userManageName,
                                         String userManageSex, String userManageQq, String province, String city,
                                         String county, String address, int companyType);
    }
}
