/*
 * Second step of the quick certification flow: it reads the RegisterResponseMessage passed in by
 * lunch, tells the user whether the code will come by SMS or by a voice call, and lets them
 * request a code and submit it. Both the request and the check go through the presenter. The
 * presenter answers with getPhoneCodeSuccess, getPhoneCodeFail or checkPhoneIdentifySuccess. A
 * successful request starts a 60-second LoginGetCodeTimer, which keeps the send button disabled
 * and counting down until it enables it again, and onDestroy cancels that timer. A successful
 * check saves the returned user and moves on to SpeedIdentifySuccessActivity.
 */
package com.vallevel.platform.module.authentication

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Html
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.vallevel.platform.R
import com.vallevel.platform.bean.login.UserBean
import com.vallevel.platform.module.authentication.bean.RegisterResponseMessage
import com.vallevel.platform.module.authentication.contract.AuthenticatoinCodeContract
import com.vallevel.platform.module.authentication.model.AuthenticationCodePresenterImpl
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_authentication_code.*

/**
 * 验证码界面
 */
class AuthenticationCodeActivity : BaseActivity<AuthenticatoinCodeContract.Presenter>(), AuthenticatoinCodeContract.View {
    private var isTimerEnd: Boolean = false

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        initToolBar(toolbar, true, "极速认证")
        toolbar?.setNavigationOnClickListener {
            onBackPressedSupport()
        }
        StatusBarUtil.darkMode(this@AuthenticationCodeActivity)
        StatusBarUtil.setPaddingSmart(this@AuthenticationCodeActivity, toolbar)

        // The extra is put by lunch under AUTHENTICATIONTIPSMESSAGE, and the non-null cast means
        // opening this screen without it throws. A phone_type of 1 shows the SMS hint and 2 shows
        // the voice hint with notice_phone; any other value leaves tvMessageTips as laid out.
        var biIntant = intent.getSerializableExtra(AUTHENTICATIONTIPSMESSAGE) as RegisterResponseMessage
        if (biIntant.phone_type == 1) {
            //短信
            tvMessageTips.text = Html.fromHtml("<font color='#999999'>短信验证码将会发送至</font><font color='#000000'>手机${biIntant.phone_number}</font><font color='#999999'>，请注意查收</font>")
        } else if (biIntant.phone_type == 2) {
            //语音
            tvMessageTips.text = Html.fromHtml("<font color='#999999'>验证码将通过(${biIntant.notice_phone})语音播报的形式告知您<br/>您的号码: </font><font color='#000000'>${biIntant.phone_number}</font>")
        }
        // Must be assigned here because onDestroy reads the lateinit field without a check. 60000
        // ms in 1000 ms steps gives about sixty updates of the button text.
        mLoginGetCodeTimer = LoginGetCodeTimer(this, tvIdentifyPhoneGetCode, 60000, 1000, object : TimerCountListener {
            override fun onFinish(isVoice: Boolean) {
                if (!isTimerEnd) {
                    isTimerEnd = true
                }
            }
        })

        // Repeated fast taps are filtered out. The countdown starts only after the presenter
        // reports success, so the button stays enabled while a request is pending.
        tvIdentifyPhoneGetCode.setOnClickListener {
            if (!AntiShakeUtils.isInvalidClick(it)) {
                mPresenter.getPhoneIdentifyCode()
            }
        }

        btnAuthenicationSubmitAudit.setOnClickListener {
            // An empty code is rejected locally with a toast and never reaches the presenter.
            if (edtIdentifyVerifyCode.text.toString().isEmpty()) {
                FlexibleToast.showCustomToast(this@AuthenticationCodeActivity, "请输入验证码")
            } else {
                KeyboardUtils.hideSoftInput(edtIdentifyVerifyCode)
                mPresenter.checkPhoneIdentify(edtIdentifyVerifyCode.text.toString())
            }
        }

    }


    override fun createPresenter(): AuthenticatoinCodeContract.Presenter {
        return AuthenticationCodePresenterImpl(this@AuthenticationCodeActivity)
    }

    // Restores the same enabled state, text and color that LoginGetCodeTimer.onFinish sets, so the
    // user can retry at once.
    override fun getPhoneCodeFail() {
        tvIdentifyPhoneGetCode.isEnabled=true
        tvIdentifyPhoneGetCode.text = "重新发送"
        tvIdentifyPhoneGetCode.setTextColor(resources.getColor(R.color.color_122FFF))
    }

    override fun getPhoneCodeSuccess() {
        mLoginGetCodeTimer.start()
        edtIdentifyVerifyCode.postDelayed(object : Runnable {
            override fun run() {
                KeyboardUtils.showSoftInput(edtIdentifyVerifyCode)
            }

        }, 200)
    }

    // Saves the user before opening the next screen, then finishes so that Back does not return to
    // the code entry.
    override fun checkPhoneIdentifySuccess(userBean: UserBean) {

        CommonUtil.getInstance().saveUserInfo(userBean)
        SpeedIdentifySuccessActivity.lunch(this@AuthenticationCodeActivity)
        finish()
    }


    override fun getData() {

    }

    /**
     * 发送验证码的倒计时时间
     */
    private lateinit var mLoginGetCodeTimer: LoginGetCodeTimer


    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideSoftInput(this@AuthenticationCodeActivity)
    }

    // Cancels before super so that no further ticks update this activity's views after it is
    // destroyed.
    override fun onDestroy() {
        mLoginGetCodeTimer.cancel()
        super.onDestroy()
    }


    override fun attachLayoutRes(): Int = R.layout.activity_authentication_code


    companion object {
        /**
         * Shared key: lunch writes the message under it and initViews reads it back with
         * getSerializableExtra.
         */
        const val AUTHENTICATIONTIPSMESSAGE = "AUTHENTICATION_TIPS_MESSAGE"
        fun lunch(context: Context, message: RegisterResponseMessage) {
            val intent = Intent(
                    context,
                    AuthenticationCodeActivity::class.java
            )
            intent.putExtra(AUTHENTICATIONTIPSMESSAGE, message)
            context.startActivity(intent)
        }
    }

    // Each tick disables the button and shows the whole seconds left, so 45300 ms left shows
    // 重新发送(45s). onFinish enables it again with 重新发送. Being an inner class, findViewById and
    // resources come from the enclosing activity.
    inner class LoginGetCodeTimer(activity: Activity, textView: TextView, millisInFuture: Long, countDownInterval: Long, listener: TimerCountListener?) : CountDownTimer(millisInFuture, countDownInterval) {
        private var mTextView: TextView? = textView
        private var mActivity: Activity = activity
        private var mListener: TimerCountListener? = listener

        override fun onFinish() {//计时完成
            mTextView?.isEnabled = true
            mTextView?.text = "重新发送"
            findViewById<TextView>(R.id.tvIdentifyPhoneGetCode).setTextColor(resources.getColor(R.color.color_122FFF))
        }

        override fun onTick(millisUntilFinished: Long) {//计时过程显示
            mTextView?.isEnabled = false
            mTextView?.text = String.format("重新发送(%ss)", millisUntilFinished / 1000)
            findViewById<TextView>(R.id.tvIdentifyPhoneGetCode).setTextColor(resources.getColor(R.color.color_aaa))
        }
    }

    // Completion callback type; the implementation given in initViews only sets isTimerEnd to
    // true.
    interface TimerCountListener {
        fun onFinish(isVoice: Boolean)
    }
}
