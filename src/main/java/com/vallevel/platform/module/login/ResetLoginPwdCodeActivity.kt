/*
 * Runs the second reset step as a screen plus a nested presenter: the screen checks the input and
 * drives a 60-second resend countdown, and the presenter sends the requests and calls back into
 * the screen. A resend goes through sendCode, whose answer reaches codeSent, which either restarts
 * the countdown or unlocks the resend link. The reset goes through resetPassword, whose success
 * reaches passwordReset. The countdown starts once in initViews, because the earlier step has
 * already sent a code, and timer holds the one running countdown so it can be replaced or stopped.
 */
package com.vallevel.platform.module.login

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.EncryptUtils
import com.vallevel.library.base.presenter.BasePresenter
import com.vallevel.library.base.presenter.IBasePresenter
import com.vallevel.library.base.view.IBaseView
import com.vallevel.platform.R
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import com.vallevel.platform.utils.rx.RxBus
import com.vallevel.platform.utils.rx.event.LosePwdEvent

import java.util.Locale

/**
 * Forgotten password, second step (after LosePwdActivity sent the code): the code and a new
 * password. The code is checked first, then the password is reset; the flow's screens then close
 * (LosePwdEvent) and the user signs in with the new password.
 */
class ResetLoginPwdCodeActivity : BaseActivity<ResetLoginPwdCodeActivity.Presenter>(), IBaseView {

    private lateinit var phone: String
    private lateinit var codeEdt: EditText
    private lateinit var pwdEdt: EditText
    private lateinit var sendCodeTv: TextView
    private var timer: CountDownTimer? = null

    override fun attachLayoutRes(): Int = R.layout.activity_reset_login_pwd_code

    override fun createPresenter(): Presenter = Presenter(this)

    override fun initViews() {
        initToolBar(toolbar, true, "找回密码")
        StatusBarUtil.darkModeToolbar(this, toolbar)
        // A missing extra leaves an empty number, which is still shown and sent; lunch always puts
        // it.
        phone = intent.getStringExtra(EXTRA_PHONE) ?: ""
        codeEdt = findViewById(R.id.edt_sms_code)
        pwdEdt = findViewById(R.id.edt_new_pwd)
        sendCodeTv = findViewById(R.id.tv_send_code)
        findViewById<TextView>(R.id.tv_verify_code).text = getString(R.string.reset_pwd_code_sent, phone)
        sendCodeTv.setOnClickListener {
            // The link stays disabled while the request runs; codeSent turns it back on after a
            // failure, or the countdown keeps it off after a success.
            sendCodeTv.isEnabled = false
            mPresenter.sendCode(phone)
        }
        findViewById<Button>(R.id.btn_reset_pwd).setOnClickListener {
            val code = codeEdt.text.toString()
            val pwd = pwdEdt.text.toString()
            when {
                code.isEmpty() -> showMessage("请输入验证码")
                // The length counts the characters of the raw input, spaces included, so 20 is
                // accepted and 21 is refused.
                pwd.isEmpty() || pwd.length > 20 -> showMessage("请输入1-20位密码")
                else -> mPresenter.resetPassword(phone, code, pwd)
            }
        }
        // LosePwdActivity has just sent the code
        startCountDown()
    }

    override fun getData() {}

    private fun startCountDown() {
        // Cancels any running countdown first, so that two timers never write the link text at
        // once.
        timer?.cancel()
        timer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                sendCodeTv.isEnabled = false
                // Seconds are truncated, so with 42 700 ms left the link reads 42s.
                sendCodeTv.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                sendCodeTv.isEnabled = true
                sendCodeTv.text = "重新获取"
            }
        }.start()
    }

    /**
     * The presenter calls this with true after a code was sent and with false after a failed send.
     */
    fun codeSent(sent: Boolean) {
        if (sent) {
            startCountDown()
        } else {
            sendCodeTv.isEnabled = true
            sendCodeTv.text = "重新获取"
        }
    }

    fun passwordReset() {
        showMessage("密码重置成功，请使用新密码登录")
        RxBus.getIntanceBus().post(LosePwdEvent())
        finish()
    }

    override fun onDestroy() {
        // Stops the countdown so that no tick touches the views after the screen is gone.
        timer?.cancel()
        super.onDestroy()
    }

    /**
     * Keeps the concrete screen rather than only an IBaseView, because it calls the screen's own
     * codeSent and passwordReset.
     */
    class Presenter(private val screen: ResetLoginPwdCodeActivity) : BasePresenter<IBaseView>(screen),
        IBasePresenter<IBaseView> {

        private val model = BaseModel()

        /**
         * Shows no progress; the disabled link is the only sign that the request is running.
         */
        fun sendCode(phone: String) {
            RetrofitUtil.getDefault().forgetPwdSendCode(model.getParams(mutableMapOf<String, Any>("mobile_phone" to phone)))
                .compose(RxResultCompat.handleResult<Any>())
                .compose(RxSchedulerHepler.io_main())
                .compose(screen.bindToLife())
                .doOnSubscribe { addDisposable(it) }
                .subscribe(object : MySubscriber<Any>() {
                    override fun _onNext(t: Any) {
                        screen.showMessage("验证码发送成功")
                        screen.codeSent(true)
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        screen.showMessage(responseThrowable.responseMessage)
                        screen.codeSent(false)
                    }
                })
        }

        /** Checks the code, then sets the new password (sent as its MD5). */
        fun resetPassword(phone: String, code: String, pwd: String) {
            val check = mutableMapOf<String, Any>("mobile_phone" to phone, "verify_code" to code)
            // Both maps are built before any request. The reset map repeats the phone and the code
            // and adds the lowercased MD5 hex of the password, so the plain password is never put
            // in a map.
            val reset = mutableMapOf<String, Any>("mobile_phone" to phone, "verify_code" to code,
                "user_pwd" to EncryptUtils.encryptMD5ToString(pwd).lowercase(Locale.getDefault()))
            RetrofitUtil.getDefault().verifyForgetSMSCode(model.getParams(check))
                .compose(RxResultCompat.handleResult<Any>())
                .flatMap {
                    // Runs only after the code check has passed its result handling. A failed
                    // check ends the chain in _onError with its message, and the reset request is
                    // never sent.
                    RetrofitUtil.getDefault().forgetResetPwd(model.getParams(reset))
                        .compose(RxResultCompat.handleResult<Any>())
                }
                .compose(RxSchedulerHepler.io_main())
                .compose(screen.bindToLife())
                .doOnSubscribe {
                    addDisposable(it)
                    screen.showProgress()
                }
                .doFinally { screen.hideProgress() }
                .subscribe(object : MySubscriber<Any>() {
                    override fun _onNext(t: Any) {
                        screen.passwordReset()
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        screen.showMessage(responseThrowable.responseMessage)
                    }
                })
        }
    }

    companion object {
        private const val EXTRA_PHONE = "phone"

        /** phone: the number the reset code was sent to. */
        fun lunch(context: Context, phone: String) {
            val intent = Intent(context, ResetLoginPwdCodeActivity::class.java)
            intent.putExtra(EXTRA_PHONE, phone)
            context.startActivity(intent)
        }
    }
}
