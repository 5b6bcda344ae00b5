/*
 * Declares the login module's model calls, each returning an Observable: user info, updates to
 * login name, avatar and nikeName, bind and unbind calls, logout, version check and system date.
 * Results reach the caller only when it subscribes to the stream.
 */
package com.vallevel.platform.module.login.contract;

import com.vallevel.platform.bean.login.UpdateBean;

import io.reactivex.Observable;

public interface LoginContract {


    interface LoginModel {
        Observable<Object> getUserInfo();

        Observable<Object> updateLoginName(String loginName);

        Observable<Object> updateUserHead(String headUrl);

        Observable<String> getLogout();

        Observable<Object> updateNikeName(String nikeName);

        Observable<Object> bindWechat(String code);

        Observable<Object> unBindWechat();

        Observable<UpdateBean> checkVersion();

        Observable<String> getSysDate();

    }

}
