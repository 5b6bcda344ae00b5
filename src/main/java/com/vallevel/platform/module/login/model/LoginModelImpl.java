/*
 * Builds the account requests of the settings screen as observables. Each one fills its fields,
 * sends them through getParams to the RetrofitUtil service, and passes the answer through an
 * RxResultCompat result transformer and the io_main scheduler transformer. Nothing is sent until
 * the caller subscribes. The requests that carry fields share the inherited paramsMap, so each
 * clears it first; the requests without fields call getParams with no map.
 */
package com.vallevel.platform.module.login.model;

import com.blankj.utilcode.util.AppUtils;
import com.vallevel.platform.bean.login.UpdateBean;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.login.contract.LoginContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

/**
 * The signed-in user's account requests (settings screen): profile, login name, nickname, head
 * image, WeChat binding, logout, the version check and the server date.
 */
public class LoginModelImpl extends BaseModel implements LoginContract.LoginModel {

    /** Emits the user's current record as a UserBean. */
    @Override
    public Observable<Object> getUserInfo() {
        // handleBaseResult yields a UserBean; the map only widens it to Object so the stream
        // matches the interface's Observable<Object>.
        return RetrofitUtil.getDefault().query_user_info(getParams())
                .compose(RxResultCompat.handleBaseResult(UserBean.class))
                .map(user -> (Object) user)
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<Object> updateLoginName(String loginName) {
        // Clearing drops fields left by an earlier request on this instance, such as version and
        // system from checkVersion.
        paramsMap.clear();
        paramsMap.put("login_name", loginName);
        return RetrofitUtil.getDefault().updateLoginName(getParams(paramsMap))
                .compose(RxResultCompat.<Object>handleResult())
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<Object> updateUserHead(String headUrl) {
        paramsMap.clear();
        paramsMap.put("user_head_imgurl", headUrl);
        return RetrofitUtil.getDefault().updateUserHead(getParams(paramsMap))
                .compose(RxResultCompat.<Object>handleResult())
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<String> getLogout() {
        return RetrofitUtil.getDefault().getLogout(getParams())
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<Object> updateNikeName(String nikeName) {
        // Same clearing as the other requests that carry fields; only nick_name is sent.
        paramsMap.clear();
        paramsMap.put("nick_name", nikeName);
        return RetrofitUtil.getDefault().updateUserNikeName(getParams(paramsMap))
                .compose(RxResultCompat.<Object>handleResult())
                .compose(RxSchedulerHepler.io_main());
    }

    /** Binds the WeChat account that the login code (from the WeChat sign-in) belongs to. */
    @Override
    public Observable<Object> bindWechat(String code) {
        paramsMap.clear();
        paramsMap.put("code", code);
        return RetrofitUtil.getDefault().bindWechat(getParams(paramsMap))
                .compose(RxResultCompat.<Object>handleResult())
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<Object> unBindWechat() {
        // Sends no field of its own, only what getParams() supplies.
        return RetrofitUtil.getDefault().unBindWechat(getParams())
                .compose(RxResultCompat.<Object>handleResult())
                .compose(RxSchedulerHepler.io_main());
    }

    /** The server's record of the newest version for this (android) installation. */
    @Override
    public Observable<UpdateBean> checkVersion() {
        paramsMap.clear();
        // The installed version code is sent as text together with the fixed platform name;
        // version code 57, for example, becomes "57".
        paramsMap.put("version", String.valueOf(AppUtils.getAppVersionCode()));
        paramsMap.put("system", "android");
        return RetrofitUtil.getDefault().checkVersion(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(UpdateBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<String> getSysDate() {
        // The date comes back as the answer's data, read as a String.
        return RetrofitUtil.getDefault().getSysDate(getParams())
                .compose(RxResultCompat.handleBaseResult(String.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
