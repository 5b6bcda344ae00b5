/*
 * Adds changing the login password to the send-code contract. The model takes the old and new
 * passwords, and the view receives the reply.
 */
package com.garrizo.component_lvc_person.ui.mvp.contract;

import com.garrizo.common_service.mvp.SendCodeContract;

import io.reactivex.Flowable;

public interface SetLoginPwdContract {

    interface View extends SendCodeContract.View {
        void onSetLoginPwdSuccess(Object data);
    }

    interface Model extends SendCodeContract.Model {
        /**
         * The old password comes first; swapping them compiles silently.
         */
        Flowable<Object> setLoginPwd(String oldPwd, String password);
    }
}
