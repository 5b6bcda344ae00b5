/*
 * Runs phone-number login: the user types an 11-character number, asks the presenter for a code,
 * enters a 6-character code and must tick the agreement box before the login button works. A
 * successful code request starts a 60-second countdown on the get-code button, and a failed one
 * re-enables that button. Submitting passes the optional business type from the launch extra to
 * the presenter. The presenter then calls back either doLoginSuccess, which opens the main screen,
 * or doRegisterSuccess, which opens account setup. The agreement text opens a protocol dialog that
 * is built once and filled when the presenter returns the protocol HTML.
 */
package com.vallevel.platform.module.login.v2.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.vallevel.library.base.LoginPhoneEvent
import com.vallevel.platform.R
import com.vallevel.platform.bean.login.UserBean
import com.vallevel.platform.bean.register.ProtocolBean
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.login.v2.LoginPhoneContract
import com.vallevel.platform.module.login.v2.presenter.LoginPhonePresenterImpl
import com.vallevel.platform.module.main.MainActivity
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.widgets.WebViewHelper
import com.vallevel.ui.dialog.TKBottomDialog
import kotlinx.android.synthetic.main.tk_activity_login_phone.*

/**
 * Description:通过手机登录
 */


class LoginPhoneActivity : BaseActivity<LoginPhoneContract.Presenter?>(), LoginPhoneContract.View {

    // Read from the "login_phone_event_info" extra in initViews; it stays null when the screen is
    // started by an overload that puts no extra, and then login sends a null business type.
    private var loginPhoneEvent: LoginPhoneEvent? = null
    // Created in initViews and cancelled in onDestroy, so initViews must run before the activity
    // is destroyed.
    private lateinit var mLoginGetCodeTimer: LoginGetCodeTimer
    private var isTimerEnd = false
    // Built on the first tap of the agreement text and reused on later taps; protocolWebView is
    // the WebView inside it.
    private var mProtocolDialog: TKBottomDialog? = null
    private var protocolWebView: WebView? = null

    override fun initViews() {
        initToolBar(toolbar, true, "")
        val mContext: Activity = this
        StatusBarUtil.darkModeToolbar(mContext, toolbar)
        toolbar?.setNavigationIcon(R.drawable.tk_login_phone_icon_close)
        toolbar?.setNavigationOnClickListener { onBackPressedSupport() }
        val string = getString(R.string.login_tk_agreement)
        val spannableString = SpannableString("登录/注册即代表您已同意$string")
        // The underline covers only the tail that came from the resource: it starts at total
        // length minus resource length, so a prefix of 11 characters and a 6-character resource
        // give a span from 11 to 17.
        spannableString.setSpan(UnderlineSpan(), spannableString.length - string.length, spannableString.length, 0)
        findViewById<TextView>(R.id.tvLoginAgreement).text = spannableString
        findViewById<TextView>(R.id.tvLoginAgreement).setOnClickListener { showProtocolDialog() }
        // The countdown lasts 60 seconds and ticks once a second; only getPhoneCodeSuccess starts
        // it.
        mLoginGetCodeTimer = LoginGetCodeTimer(mContext, findViewById(R.id.tvLoginPhoneGetCode), 60 * 1000, 1000, object: TimerCountListener{
            override fun onFinish(isVoice: Boolean) {
                if (!isTimerEnd) {
                    isTimerEnd = true
                }
            }
        })
        // The nullable cast keeps a missing extra as null.
        loginPhoneEvent =
            intent.getParcelableExtra<LoginPhoneEvent>("login_phone_event_info") as LoginPhoneEvent?

        //获取验证码
        findViewById<TextView>(R.id.tvLoginPhoneGetCode).setOnClickListener {  v->
            if (AntiShakeUtils.isInvalidClick(v)) {
                // Taps that AntiShakeUtils judges repeated are dropped, so one burst of taps sends
                // only one code request.
                return@setOnClickListener
            }
            // The number is sent as typed. The countdown starts only when the presenter reports
            // success.
            mPresenter!!.getPhoneLoginCode(edtLoginPhoneNumber!!.text.toString()
            )
        }
        //跳转到登录页
        findViewById<TextView>(R.id.tvLogin).setOnClickListener {  v->
            LoginActivityKt.lunch(this, null)
            // Closes this screen after opening the password login screen.
            finish()
        }
        //提交登录，有事件时带上业务类型
        findViewById<Button>(R.id.btnLoginPhone).setOnClickListener {  v->
            KeyboardUtils.hideSoftInput(edtLoginVerifyCode!!)
            // The button is normally disabled by checkLoginInfo until the box is ticked, but this
            // guard still runs on every click.
            if (!chx_login_agreement!!.isChecked) {
                ToastUtils.showShort("请勾选协议")
                return@setOnClickListener
            }
            if (loginPhoneEvent != null) {
                mPresenter!!.doPhoneLogin(
                    edtLoginPhoneNumber!!.text.toString(),
                    edtLoginVerifyCode!!.text.toString(), loginPhoneEvent!!.businessType)
            } else {
                mPresenter!!.doPhoneLogin(
                    edtLoginPhoneNumber!!.text.toString(),
                    edtLoginVerifyCode!!.text.toString(), null)
            }
        }
        //输入变化时刷新登录按钮状态
        edtLoginPhoneNumber!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int,
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Runs on every edit of the phone field, so the login button tracks the input as
                // it is typed.
                checkLoginInfo()
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        edtLoginVerifyCode!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int,
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Runs on every edit of the code field, with the same effect.
                checkLoginInfo()
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        // Ticking or unticking the agreement also re-checks the button.
        chx_login_agreement.setOnCheckedChangeListener { _, _ ->
            checkLoginInfo()
        }
    }

    /**
     * 手机号11位、验证码6位且已勾选协议时，登录按钮才可用
     */
    private fun checkLoginInfo() {
        // Only lengths are tested. A 10-character number gives false; 11 characters with a
        // 6-character code but the box unticked also gives false; 11 and 6 with the box ticked
        // gives true.
        btnLoginPhone.isEnabled =
            if (edtLoginPhoneNumber!!.text == null || edtLoginPhoneNumber!!.text!!.length != 11) {
                false
            } else {
                if (edtLoginVerifyCode!!.text.length == 6) {
                    chx_login_agreement.isChecked
                } else {
                    false
                }
            }
    }

    override fun createPresenter(): LoginPhoneContract.Presenter {
        return LoginPhonePresenterImpl(this)
    }

    private fun showProtocolDialog() {
        // On the first call, protocol content is requested and the dialog is built around a blank
        // page. Later calls only show the existing dialog again.
        if (mProtocolDialog == null) {
            mPresenter!!.getProtocol()
            val mContext: Context = this
            val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_login_protocol, null)
            // The height is four fifths of the screen, with the division done first: a 2000 px
            // screen gives 400 * 4 = 1600 px.
            val height = 4 * (ScreenUtils.getScreenHeight() / 5)
            protocolWebView = view.findViewById(com.dorletec.payment.R.id.webview)
            // An empty page is shown until loadWebViewProtocol supplies the content.
            protocolWebView?.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            mProtocolDialog =
                TKBottomDialog.Builder(mContext).setTitle("星禾网络服务协议").setView(view).setHeight(
                    height).create()
        }
        mProtocolDialog?.show()
    }

    override fun loadWebViewProtocol(mProtocolBean: ProtocolBean) {
        // The presenter's HTML is loaded with a null base URL. The safe call leaves nothing loaded
        // while the WebView is still null.
        protocolWebView?.loadDataWithBaseURL(null, mProtocolBean.content, "text/html", "utf-8", null)
    }

    override fun getPhoneCodeFail() {
        // Lets the user retry after a failed code request.
        findViewById<TextView>(R.id.tvLoginPhoneGetCode).isEnabled = true
        findViewById<TextView>(R.id.tvLoginPhoneGetCode).text = "重新获取验证码"
    }

    override fun getPhoneCodeSuccess() {
        mLoginGetCodeTimer.start()
        // After a 200 ms delay, the keyboard is raised on the code field so the code can be typed
        // right away.
        findViewById<View>(R.id.edtLoginVerifyCode).postDelayed({
            KeyboardUtils.showSoftInput(edtLoginVerifyCode!!)
        }, 200)
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the screen loses focus.
        KeyboardUtils.hideSoftInput(this)
    }

    override fun doLoginSuccess(userBean: UserBean) {
        // The user info is saved and push is bound before the WebView cookies are cleared, the
        // main screen opens on tab 0, and this screen closes.
        CommonUtil.getInstance().saveUserInfo(userBean)
        CommonUtil.getInstance().bindPush()
        WebViewHelper.cleanWebViewCookie(this)
        MainActivity.lunchTabFragment(this, 0, true)
        finish()
    }

    override fun doRegisterSuccess() {
        WebViewHelper.cleanWebViewCookie(this)
        CommonUtil.getInstance().bindPush()
        // A newly registered number goes to the setting screen, which receives the phone number as
        // typed.
        LoginSettingActivity.lunch(this, edtLoginPhoneNumber!!.text.toString())
        finish()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.tk_activity_login_phone
    }

    override fun getData() {}

    override fun onDestroy() {
        // Cancelling stops pending ticks from writing to the button after the activity is gone.
        mLoginGetCodeTimer.cancel()
        super.onDestroy()
    }

    inner class LoginGetCodeTimer(
        private var mActivity: Activity,
        private var mTextView: TextView,
        millisInFuture: Long,
        countDownInterval: Long,
        private var mListener: TimerCountListener?
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            mTextView.isEnabled = false
            // Integer division truncates the time, so 59500 ms left shows "59s".
            val leftTime = (millisUntilFinished / 1000).toString()
            mTextView.text = String.format("%ss", leftTime)
        }

        override fun onFinish() {
            // The button becomes usable again once the 60 seconds run out.
            mTextView.isEnabled = true
            mTextView.text = "重新获取验证码"
        }

    }

    interface TimerCountListener {
        fun onFinish(isVoice: Boolean)
    }

    companion object {
         fun lunchLoginPhone(
            packageContext: Activity,
        ) {
            val intent = Intent()
            intent.setClass(packageContext, LoginPhoneActivity::class.java)
            packageContext.startActivity(intent)
        }
         /**
          * Puts the event into the extra that initViews reads back; a null event behaves like the
          * plain overload.
          */
         fun lunchLoginPhone(
            packageContext: Activity,
            mLoginPhoneEvent: LoginPhoneEvent?
        ) {
            val intent = Intent()
            intent.setClass(packageContext, LoginPhoneActivity::class.java)
            intent.putExtra("login_phone_event_info", mLoginPhoneEvent)
            packageContext.startActivity(intent)
        }

        fun lunchLoginPhone(
            packageContext: Context,
        ) {
            val intent = Intent()
            intent.setClass(packageContext, LoginPhoneActivity::class.java)
            // A Context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity,
            // so this overload adds it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            packageContext.startActivity(intent)
        }
    }
}
