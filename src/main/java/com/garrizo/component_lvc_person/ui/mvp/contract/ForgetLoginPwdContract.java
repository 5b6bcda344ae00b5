/*
 * Adds password recovery to the send-code contract. The model takes mobile, code and new password,
 * and the view gets the reply on success.
 */
package com.garrizo.component_lvc_person.ui.mvp.contract;

import com.garrizo.common_service.mvp.SendCodeContract;

import io.reactivex.Flowable;

public interface ForgetLoginPwdContract {

    interface View extends SendCodeContract.View {
        void onFindLoginPwdSuccess(Object data);
    }

    interface Model extends SendCodeContract.Model {
        Flowable<Object> forgetLoginPwd(String mobile, String code, String password);
    }
}
