/*
 * Pairs the view callback for a successful send-code request with the model method that issues it
 * for a mobile number.
 */
package com.garrizo.common_service.mvp;

import com.zentetro.common.mvp.IModel;
import com.zentetro.common.mvp.IView;

import io.reactivex.Flowable;

public interface SendCodeContract {
    interface View extends IView {
        void onSendCodeSuccess(Object result);
    }
    interface Model extends IModel {
        Flowable<Object> getSendCode(String mobile);
    }
}
