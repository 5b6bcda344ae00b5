/*
 * Extends the send-code contract for changing the mobile number. The model loads UserInfo and
 * resets the mobile with a code, and the view receives each result.
 */
package com.garrizo.component_lvc_person.ui.mvp.contract;

import com.zentetro.common.bean.UserInfo;
import com.garrizo.common_service.mvp.SendCodeContract;

import io.reactivex.Flowable;

public interface SetMobileContract {

    interface View extends SendCodeContract.View {
        void onSetMobileSuccess(Object data);

        void onGetUserInfoSuccess(UserInfo data);
    }

    interface Model extends SendCodeContract.Model {
        Flowable<UserInfo> getUserInfo();

        Flowable<Object> resetMobile(String mobile, String code);

    }
}
