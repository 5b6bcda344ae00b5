/*
 * Extends the send-code contract for setting a trade password. The model loads UserInfo and
 * submits mobile, validation code and password in one call, and the view gets the user info and
 * the result.
 */
package com.garrizo.component_lvc_person.ui.mvp.contract;

import com.zentetro.common.bean.UserInfo;
import com.garrizo.common_service.mvp.SendCodeContract;

import io.reactivex.Flowable;

public interface SetTradePwdContract {

    interface View extends SendCodeContract.View {
        void onSetTradePwdSuccess(Object data);

        void onGetUserInfoSuccess(UserInfo data);
    }

    interface Model extends SendCodeContract.Model {
        Flowable<UserInfo> getUserInfo();

        /**
         * All three arguments are Strings, so a wrong order still compiles.
         */
        Flowable<Object> setTradePwd(String mobile, String validateCode, String password);

    }
}
