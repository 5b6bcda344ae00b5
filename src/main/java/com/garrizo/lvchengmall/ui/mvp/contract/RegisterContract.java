/*
 * Registration MVP contract extending the send-code contract; unlike login, both the result
 * callback and getRegister carry an untyped Object.
 */
package com.garrizo.lvchengmall.ui.mvp.contract;

import com.garrizo.common_service.mvp.SendCodeContract;

import io.reactivex.Flowable;

import java.util.TreeMap;

public interface RegisterContract {
    interface View extends SendCodeContract.View {
        void onRegisterSuccess(Object o);
    }

    interface Model extends SendCodeContract.Model {
        Flowable<Object> getRegister(TreeMap<String, Object> parameters);
    }
}
