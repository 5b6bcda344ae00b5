/*
 * Login MVP contract. The View adds onLoginSuccess with a typed UserInfo and the Model adds
 * getLogin, both on top of the send-code contract.
 */
package com.garrizo.lvchengmall.ui.mvp.contract;

import com.zentetro.common.bean.UserInfo;
import com.garrizo.common_service.mvp.SendCodeContract;

import io.reactivex.Flowable;

import java.util.TreeMap;

public interface LoginContract {
    interface View extends SendCodeContract.View {
        void onLoginSuccess(UserInfo userInfo);
    }

    interface Model extends SendCodeContract.Model {
        Flowable<UserInfo> getLogin(TreeMap<String, Object> parameters);
    }
}
