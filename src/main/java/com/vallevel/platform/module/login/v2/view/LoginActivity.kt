/*
 * Runs the account-and-password login screen: it passes the typed credentials to LoginViewModel
 * and reacts to the three LiveData streams the view model exposes. Loading state shows or hides a
 * cancellable progress dialog, toast messages are displayed, and login results either open the
 * main screen or the code verification screen. Callers start it through the companion launchers,
 * which attach an optional LoginEvent or LoginPhoneEvent as an Intent extra. The LoginEvent can
 * produce a system message dialog on entry, and the LoginPhoneEvent is forwarded to the phone
 * login screen.
 */
package com.vallevel.platform.module.login.v2.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.KeyboardUtils
import com.vallevel.library.base.LoginEvent
import com.vallevel.library.base.LoginPhoneEvent
import com.vallevel.library.wigets.ProgressCancelListener
import com.vallevel.platform.R
import com.vallevel.platform.bean.login.LoginState
import com.vallevel.platform.bean.login.UserBean
import com.vallevel.platform.module.login.LosePwdActivity
import com.vallevel.platform.module.main.MainActivity
import com.vallevel.platform.module.sku.event.SkuCloseEvent
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.rx.RxBus
import com.vallevel.platform.v2.ui.common.TkAppActivity
import com.vallevel.platform.v2.utils.ProgressUtil
import com.vallevel.platform.widgets.WebViewHelper
import com.vallevel.ui.dialog.TKCommonDialog
import kotlinx.android.synthetic.main.activity_login_v2.*

class LoginActivityKt : TkAppActivity() {

    // Runs when the user cancels the progress dialog, because that dialog is given this activity
    // as its ProgressCancelListener; it delegates to loginViewModel.clean().
    override fun onCancelProgress() {
        loginViewModel.clean()
    }

    // Obtained lazily through ViewModelProvider scoped to this activity, so the same instance is
    // returned across configuration changes.
    private val loginViewModel: LoginViewModel by lazy {
        ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    // Null unless the screen was started through lunchFromHome with a non-null event; it decides
    // which lunchLoginPhone overload is used.
    private var loginPhoneEvent: LoginPhoneEvent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(attachLayoutRes())
        initViews()
    }

    private fun initViews() {
        initToolBar(findViewById(R.id.toolbar), true, "")
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.toolbar))

        // Each launcher writes only one of these extras, so for companion launches at most one of
        // them is non-null.
        val mLoginEvent = intent.getParcelableExtra<LoginEvent>(LOGIN_EVENT_INFO)
        loginPhoneEvent = intent.getParcelableExtra(LOGIN_PHONE_EVENT_INFO)

        showLoginEventMessage(mLoginEvent)

        btnLogin.setOnClickListener {
            loginViewModel.login(
                edtUserLogin.text.toString(),
                edtUserLoginPsw.text.toString()
            )
        }

        tvLoginPhone.setOnClickListener {
            if (loginPhoneEvent != null) {
                LoginPhoneActivity.lunchLoginPhone(this, loginPhoneEvent)
            } else {
                LoginPhoneActivity.lunchLoginPhone(this)
            }
        }

        // The register link leads to the same phone login screen as tvLoginPhone, with the same
        // event forwarding.
        edtLoginRegister.setOnClickListener {
            if (loginPhoneEvent != null) {
                LoginPhoneActivity.lunchLoginPhone(this, loginPhoneEvent)
            } else {
                LoginPhoneActivity.lunchLoginPhone(this)
            }
        }

        edtLoginLosePsw.setOnClickListener { LosePwdActivity.lunch(this) }

        chkLoginPsw.setOnClickListener {
            if (chkLoginPsw.isChecked) {
                //显示密码
                edtUserLoginPsw.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                //隐藏密码
                edtUserLoginPsw.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Swapping the transformation method redraws the text, so the caret is moved back to
            // the end of the password.
            edtUserLoginPsw.setSelection(edtUserLoginPsw.length())
        }

        // One watcher serves both fields, so the button state is recomputed whenever either field
        // changes.
        edtUserLogin.addTextChangedListener(myTextWatcher)
        edtUserLoginPsw.addTextChangedListener(myTextWatcher)

        RxBus.getIntanceBus().post(SkuCloseEvent())

        loginViewModel.loadingState.observe(this, { isLoading ->
            if (isLoading) {
                // The cast requires this activity to be a ProgressCancelListener, so a cancel
                // comes back through onCancelProgress.
                ProgressUtil.showProgressDialog(this, this, this as ProgressCancelListener)
            } else {
                ProgressUtil.hideProgress(this)
            }
        })

        loginViewModel.toastMessageLiveData.observe(this, {
            // LiveData already delivers in STARTED, so this check drops any message that arrives
            // while the screen is started but not resumed.
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                FlexibleToast.showCustomToast(this, it)
            }
        })

        // Runs before loginLiveData is observed, so its effect on the view model comes before any
        // held value is delivered here.
        loginViewModel.loginOutClean()
        loginViewModel.loginLiveData.observe(this, { loginState: LoginState? ->
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                when (loginState) {
                    is LoginState.LoginSuccess -> {
                        //登录成功
                        doLoginSuccess(loginState.userData)
                    }
                    is LoginState.LoginFail -> {
                        //登录失败
                        FlexibleToast.showCustomToast(this, loginState.errorMessage)
                    }
                    is LoginState.FirstLogin -> {
                        doLoginVerify(loginState.loginName, loginState.message)
                        // Finishing after the verify screen is launched means going back from
                        // verification does not return to this screen.
                        finish()
                    }
                    null -> {}
                }
            }
        })
    }

    private fun showLoginEventMessage(mLoginEvent: LoginEvent?) {
        // Only these seven error codes show a dialog, and a null event shows nothing. For example,
        // 505 shows the login_out_msg string resource, while 403 shows the event's own message.
        if (mLoginEvent != null && (mLoginEvent.errorCode == 505
                    || mLoginEvent.errorCode == 403
                    || mLoginEvent.errorCode == 405
                    || mLoginEvent.errorCode == 504
                    || mLoginEvent.errorCode == 506
                    || mLoginEvent.errorCode == 507
                    || mLoginEvent.errorCode == 508)
        ) {
            val message = if (mLoginEvent.errorCode == 505) {
                getString(R.string.login_out_msg)
            } else {
                mLoginEvent.message
            }
            // Kept in a field so onDestroy can dismiss it while it is still showing.
            dialog = TKCommonDialog.Builder(this)
                .setContent(message)
                .setTitle("系统消息")
                .setNegativeText("确定")
                .show()
        }
    }

    // Saves the user info and binds push before clearing WebView cookies, then opens tab 0 of the
    // main screen. It finishes this activity last, so the exit animation applies to this screen
    // closing.
    private fun doLoginSuccess(userBean: UserBean?) {
        CommonUtil.getInstance().saveUserInfo(userBean)
        CommonUtil.getInstance().bindPush()
        WebViewHelper.cleanWebViewCookie(this)
        MainActivity.lunchTabFragment(this, 0, true)
        finish()
        overridePendingTransition(0, R.anim.anim_login_slide_out)
    }

    private fun doLoginVerify(loginName: String?, messageStr: String?) {
        // A null message is passed on as an empty string.
        LoginCodeVerifyActivity.lunch(this, loginName, messageStr ?: "")
    }

    private val myTextWatcher: TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The button is enabled only when both fields are non-empty, and whitespace counts as
            // content. For example, user "a" with an empty password leaves it disabled.
            btnLogin.isEnabled = edtUserLogin.length() > 0 && edtUserLoginPsw.length() > 0
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable?) {}

    }

    // Stays null unless showLoginEventMessage showed a dialog.
    private var dialog: TKCommonDialog? = null

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        // Hides the soft keyboard whenever the screen leaves the foreground, including when it
        // moves to another login screen.
        KeyboardUtils.hideSoftInput(this)
        super.onPause()
    }

    override fun onDestroy() {
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
        }
        super.onDestroy()
    }

    private fun attachLayoutRes(): Int {
        return R.layout.activity_login_v2
    }

    companion object {

        const val LOGIN_EVENT_INFO = "login_event_info"
        const val LOGIN_PHONE_EVENT_INFO = "login_phone_event_info"

        /**
         * @param mLoginEvent 登录失败的message
         */
        fun lunch(context: Context, mLoginEvent: LoginEvent?) {
            val intent = Intent()
            intent.setClass(context, LoginActivityKt::class.java)
            intent.putExtra(LOGIN_EVENT_INFO, mLoginEvent)
            // A non-Activity context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is needed
            // to start the activity from it.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Carries a LoginPhoneEvent that is kept until the user opens phone login or registration.
         */
        fun lunchFromHome(context: Context, mLoginPhoneEvent: LoginPhoneEvent?) {
            val intent = Intent()
            intent.setClass(context, LoginActivityKt::class.java)
            intent.putExtra(LOGIN_PHONE_EVENT_INFO, mLoginPhoneEvent)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Passes no event, so no system message dialog appears on entry.
         */
        fun lunch(context: Context) {
            lunch(context, null)
        }

    }
}
