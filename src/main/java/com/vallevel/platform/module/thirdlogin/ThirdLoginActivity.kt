/*
 * Runs a one-key login from an activity whose own window is shrunk to 1x1 pixel, so the SDK's
 * authorization page is what the user sees. onCreate sets the page theme and then opens it; if the
 * page fails to open, the flow falls back to LoginActivityKt, and a token from a successful login
 * goes to ThirdLoginViewModel.login. The view model's loginLiveData then routes to the main
 * screen, to LoginSettingActivity for a first login, or to a toast and finish. WxLoginSuccessEvent
 * results arrive separately over EventBus, which is registered in onStart and unregistered in
 * onDestroy.
 */
package com.vallevel.platform.module.thirdlogin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.vallevel.library.base.LoginEvent
import com.vallevel.platform.R
import com.vallevel.platform.bean.login.ThirdLoginState
import com.vallevel.platform.bean.login.UserBean
import com.vallevel.platform.module.login.v2.view.LoginActivityKt
import com.vallevel.platform.module.login.v2.view.LoginSettingActivity
import com.vallevel.platform.module.main.MainActivity
import com.vallevel.platform.module.thirdlogin.model.ThirdLoginViewModel
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.utils.LogUtil
import com.vallevel.platform.utils.rx.event.WxLoginSuccessEvent
import com.vallevel.platform.v2.ui.common.TkAppActivity
import com.vallevel.platform.v2.utils.ProgressUtil
import com.vallevel.platform.widgets.WebViewHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 三方登录
 */
class ThirdLoginActivity : TkAppActivity() {

    companion object {
        /**
         * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. The
         * LoginEvent travels under login_event_info and is read back in onCreate.
         */
        fun lunch(context: Context, mLoginEvent: LoginEvent?) {
            val intent = Intent()
            intent.setClass(context, ThirdLoginActivity::class.java)
            intent.putExtra("login_event_info", mLoginEvent)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Lazy and scoped to this activity, so it is created on first use in initView.
     */
    private val thirdLoginViewModel: ThirdLoginViewModel by lazy {
        ViewModelProvider(this@ThirdLoginActivity).get(ThirdLoginViewModel::class.java)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        setWindow()
        initView()
        val mLoginEvent = intent.getParcelableExtra<LoginEvent>("login_event_info")
        val oneKeyLoginManager = OneKeyLoginManager.getInstance()
        // The theme config has to be in place before openThirdLoginActvity opens the authorization
        // page, or the page will not use it.
        oneKeyLoginManager.setAuthThemeConfig(ConfigUtils.getCustomThirdLoginConfig(
                "https://m.shop.example/Publicx/agreement",
                this@ThirdLoginActivity,
                applicationContext,
                mLoginEvent
        ), null)
        openThirdLoginActvity(this@ThirdLoginActivity, mLoginEvent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postWxLoginSuccess(wxLoginSuccessEvent: WxLoginSuccessEvent) {
        // Code 200 logs in and 801 passes the unionid to BindPhoneActivity and shows the message,
        // leaving this activity open. Code 208 closes it, and any other code only shows the
        // message.
        if (wxLoginSuccessEvent.code == 200) { //success
            val userBean = wxLoginSuccessEvent.userBean
            doLoginSuccess(userBean)
        } else if ((wxLoginSuccessEvent.code == 801)) {//绑定手机
            val unionid = wxLoginSuccessEvent.unionid
            BindPhoneActivity.lunchBindPhone(this@ThirdLoginActivity, unionid)
            ToastUtils.showShort(wxLoginSuccessEvent.message)

        } else if (wxLoginSuccessEvent.code == 208) { //取消登录
            finish()
        } else { //登录失败
            ToastUtils.showShort(wxLoginSuccessEvent.message)
        }
    }

    fun initView() {
        thirdLoginViewModel.loadingState.observe(this) { b ->
            if (b) {
                ProgressUtil.showProgressDialog(this, this, this)
            } else {
                ProgressUtil.hideProgress(this)
            }
        }
        thirdLoginViewModel.toastMessageLiveData.observe(this) { s ->
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                FlexibleToast.showCustomToast(this@ThirdLoginActivity, s)
            }
        }
        thirdLoginViewModel.loginOutClean()

        thirdLoginViewModel.loginLiveData.observe(this) { it ->

            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {

                if(it is ThirdLoginState.LoginSuccess){

                    doLoginSuccess(it.userData)
                }else if (it is ThirdLoginState.LoginFail){
                    FlexibleToast.showCustomToast(this@ThirdLoginActivity, it.errorMessage)
                    finish()
                }else if (it is ThirdLoginState.FirstLogin){
                    doFirstLogin(it.userData)
                }

            }
        }

    }

    fun openThirdLoginActvity(activity: Activity, mLoginEvent: LoginEvent?) {
        // The first callback reports whether the page opened: any code other than 1000 logs
        // innerDesc from the JSON and falls back to LoginActivityKt. The second callback handles
        // the login result. A JSON parse error is only printed, which leaves this activity open.
        OneKeyLoginManager.getInstance().openLoginAuth(true, { i, s ->
            try {
                if (i != 1000) {
                    LogUtil.d("shangYanLoginFailed" + JSONObject(s).optString("innerDesc"))
                    LoginActivityKt.lunch(this@ThirdLoginActivity, mLoginEvent)
                    finish()
                } else {
                    // 授权页拉起成功后取消勾选复选框
                    OneKeyLoginManager.getInstance().setCheckBoxValue(false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        ) { code, result ->
            try {
                if (code == 1000) { // 一键登录成功
                    val token = JSONObject(result).optString("token")
                    //将token 传给服务器进行认证
                    thirdLoginViewModel.login(token)
                } else {
                    // Any result other than 1000 closes the activity without a message.
                    finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun doLoginSuccess(userBean: UserBean) {
        CommonUtil.getInstance().saveUserInfo(userBean)
        CommonUtil.getInstance().bindPush()
        WebViewHelper.cleanWebViewCookie(this)
        MainActivity.lunchTabFragment(this@ThirdLoginActivity, 0, true)
        finish()
        // Called after finish so that the exit uses the slide-out animation instead of the default
        // one.
        overridePendingTransition(0, R.anim.anim_login_slide_out)
    }

    /**
     * Unlike doLoginSuccess, this also closes the SDK auth page and removes its listeners before
     * finishing.
     */
    private fun doFirstLogin(userBean: UserBean) {
        CommonUtil.getInstance().saveUserInfo(userBean)
        CommonUtil.getInstance().bindPush()
        WebViewHelper.cleanWebViewCookie(this)
        LoginSettingActivity.lunch(this)
        OneKeyLoginManager.getInstance().finishAuthActivity()
        OneKeyLoginManager.getInstance().removeAllListener()
        finish()
    }
    // 将窗口缩为左上角 1x1 像素
    fun setWindow() {
        val window = window
        window.setGravity(Gravity.TOP or Gravity.LEFT)
        val param = window.attributes
        param.x = 0
        param.y = 0
        param.height = 1
        param.width = 1
        window.attributes = param
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts until onDestroy, so onStart can run again after onStop; the check
        // avoids EventBus rejecting a second register call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Closes the SDK page too, so it does not outlive this activity.
        OneKeyLoginManager.getInstance().finishAuthActivity()
        super.onDestroy()

    }

    override fun onResume() {
        super.onResume()
        // Covers returning here after another screen, such as BindPhoneActivity, has already saved
        // a logged-in user.
        if (CommonUtil.getInstance().isLogin) {
            finish()
        }
    }

}
