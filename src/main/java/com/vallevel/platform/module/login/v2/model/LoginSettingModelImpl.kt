/*
 * Builds the requests for setting a login name and password and for checking a name on the server.
 * Both methods clear and refill the inherited paramsMap, then run the call through a
 * RxResultCompat handler typed to String and RxSchedulerHepler.io_main().
 */
package com.vallevel.platform.module.login.v2.model

import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.module.login.v2.LoginSettingContract
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler

import io.reactivex.Observable

class LoginSettingModelImpl : BaseModel(), LoginSettingContract.Model{

    override fun updateUserInfo(login_name: String, user_pwd: String): Observable<String> {
        paramsMap.clear()
        paramsMap["login_name"] = login_name
        paramsMap["user_pwd"] = user_pwd
        return RetrofitUtil.getDefault().updateUserDataV2(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(String::class.java))
                .compose(RxSchedulerHepler.io_main())
    }

    /**
     * Key and value come from the caller; the settings presenter passes login_name and the typed
     * name.
     */
    override fun checkUserName(param_key: String, param_value: String): Observable<String> {
        paramsMap.clear()
        paramsMap["param_key"] = param_key
        paramsMap["param_value"] = param_value
        return RetrofitUtil.getDefault().getUserExist(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(String::class.java))
                .compose(RxSchedulerHepler.io_main())
    }

}
