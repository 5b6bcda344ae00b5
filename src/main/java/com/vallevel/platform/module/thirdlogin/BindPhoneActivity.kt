/*
 * Completes a third-party sign-in by binding a phone number: the user enters a number and an SMS
 * code, and the presenter receives them together with the unionid from the launch intent. The
 * presenter reports back through getPhoneCodeSuccess/getPhoneCodeFail and
 * doLoginSuccess/doRegisterSuccess. A 60-second countdown on the get-code button starts only after
 * a code request succeeds, and it is cancelled in onDestroy. Both login outcomes save the user,
 * bind push and clear WebView cookies before finishing; they differ only in the next screen they
 * open.
 */
package com.vallevel.platform.module.thirdlogin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.vallevel.platform.R
import com.vallevel.platform.bean.login.UserBean
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.login.v2.view.LoginSettingActivity
import com.vallevel.platform.module.main.MainActivity
import com.vallevel.platform.module.thirdlogin.model.BindPhoneContract
import com.vallevel.platform.module.thirdlogin.model.BindPhonePresenterImpl
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.widgets.WebViewHelper
import kotlinx.android.synthetic.main.tk_activity_bind_phone.*

class BindPhoneActivity : BaseActivity<BindPhoneContract.Presenter>(), BindPhoneContract.View{

    override fun attachLayoutRes(): Int {
        return R.layout.tk_activity_bind_phone
    }

    override fun getData() {

    }

    private var isTimerEnd = false
    // lateinit and assigned only in initViews, so getPhoneCodeSuccess and onDestroy rely on
    // initViews having run first.
    private lateinit var mLoginGetCodeTimer: LoginGetCodeTimer
    override fun initViews() {
        initToolBar(toolbar, true, "")
        StatusBarUtil.darkModeToolbar(this, toolbar)
        toolbar?.setNavigationIcon(R.drawable.tk_login_phone_icon_close)
        toolbar?.setNavigationOnClickListener { onBackPressedSupport() }

        // 60000 ms in 1000 ms steps; each tick shows whole seconds left by integer division, so
        // 59999 ms remaining is shown as 59s.
        mLoginGetCodeTimer = LoginGetCodeTimer(this, tvLoginPhoneGetCode, 60000, 1000, object :
                TimerCountListener {
            override fun onFinish(isVoice: Boolean) {
                if (!isTimerEnd) {
                    isTimerEnd = true
                }
            }
        })

        // The anti-shake check drops rapid repeat taps. The button is disabled only once the timer
        // starts ticking after a successful request, so a failed request leaves it tappable.
        tvLoginPhoneGetCode.setOnClickListener { v ->
            if (AntiShakeUtils.isInvalidClick(v)) {
                return@setOnClickListener
            }

            mPresenter.getPhoneLoginCode(edtLoginPhoneNumber.text.toString())
        }

        btnLoginPhone.setOnClickListener {
            KeyboardUtils.hideSoftInput(edtLoginVerifyCode)
            // unionid is read at the end of initViews, so it is set before any click can reach
            // this listener.
            mPresenter.doPhoneLogin(unionid, edtLoginPhoneNumber.text.toString(),
                    edtLoginVerifyCode.text.toString())

        }

        edtLoginPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkLoginInfo()
            }
        })
        edtLoginVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkLoginInfo()
            }
        })
        // With no extra, as with the Context-only launcher, unionid keeps an empty string.
        unionid = intent.getStringExtra(BIND_UNIONID) ?: ""
    }

    private var unionid = ""


    // Called from both text watchers on every edit. Login is enabled only when the number has
    // exactly 11 characters and the code exactly 6; for example, 11 digits plus a 5-character code
    // keeps the button disabled.
    private fun checkLoginInfo() {
        btnLoginPhone.isEnabled = edtLoginPhoneNumber.text?.length == 11 && edtLoginVerifyCode.text.length == 6
    }

    override fun createPresenter(): BindPhoneContract.Presenter {
        return BindPhonePresenterImpl(this)
    }

    // Re-enables the button and sets the same label the timer's onFinish uses, without starting
    // the countdown.
    override fun getPhoneCodeFail() {
        tvLoginPhoneGetCode.isEnabled = true
        tvLoginPhoneGetCode.text = "\u91cd\u65b0\u83b7\u53d6\u9a8c\u8bc1\u7801"
    }

    // Starts the countdown, then opens the keyboard on the code field 200 ms later through a post
    // on that view.
    override fun getPhoneCodeSuccess() {
        mLoginGetCodeTimer.start()
        edtLoginVerifyCode.postDelayed({
            KeyboardUtils.showSoftInput(edtLoginVerifyCode)
        }, 200)
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideSoftInput(this)
    }

    override fun onDestroy() {
        // Cancelled before super so that no further tick writes to this activity's views once it
        // is destroyed.
        mLoginGetCodeTimer.cancel()
        super.onDestroy()
    }

    companion object {
        const val BIND_UNIONID = "bind_unionid"

        /**
         * Carries the unionid as an extra; the caller is an Activity, so no new-task flag is
         * added.
         */
        fun lunchBindPhone(packageContext: Activity, unionid: String) {
            val intent = Intent()
            intent.setClass(packageContext, BindPhoneActivity::class.java)
            intent.putExtra(BIND_UNIONID, unionid)
            packageContext.startActivity(intent)
        }

        fun lunchBindPhone(packageContext: Context) {
            val intent = Intent()
            intent.setClass(packageContext, BindPhoneActivity::class.java)
            packageContext.startActivity(intent)
        }
    }

    interface TimerCountListener {
        fun onFinish(isVoice: Boolean)
    }

    // Drives the given TextView: each tick disables it and shows the remaining seconds, and finish
    // re-enables it and restores the retry label.
    inner class LoginGetCodeTimer : CountDownTimer {
        private var mTextView: TextView? = null
        private var mActivity: Activity? = null
        private var mListener: TimerCountListener? = null

        constructor(activity: Activity, textView: TextView, millisInFuture: Long,
                    countDownInterval: Long, listener: TimerCountListener?) : super(millisInFuture, countDownInterval) {
            mTextView = textView
            mActivity = activity
            mListener = listener
        }

        override fun onFinish() {
            mTextView?.isEnabled = true
            mTextView?.text = "\u91cd\u65b0\u83b7\u53d6\u9a8c\u8bc1\u7801"
        }

        override fun onTick(millisUntilFinished: Long) {
            mTextView?.isEnabled = false
            mTextView?.text = String.format("%ss", (millisUntilFinished / 1000).toString())
        }
    }

    // Existing account: persists the user, binds push, clears cookies, opens the main screen on
    // tab 0 and closes this screen.
    override fun doLoginSuccess(userBean: UserBean) {
        CommonUtil.getInstance().saveUserInfo(userBean)
        CommonUtil.getInstance().bindPush()
        WebViewHelper.cleanWebViewCookie(this)
        MainActivity.lunchTabFragment(this, 0, true)
        finish()
    }

    // New account: the same persistence steps, but it continues to LoginSettingActivity instead of
    // the main screen.
    override fun doRegisterSuccess(userBean: UserBean) {
        WebViewHelper.cleanWebViewCookie(this)
        CommonUtil.getInstance().saveUserInfo(userBean)
        CommonUtil.getInstance().bindPush()
        LoginSettingActivity.lunch(this)
        finish()
    }
}
