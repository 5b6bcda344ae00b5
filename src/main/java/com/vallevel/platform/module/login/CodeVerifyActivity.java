/*
 * Screen where the user enters an SMS code for the login user passed in by lunch. initViews shows
 * the passed message and starts a 60-second countdown that keeps the resend label disabled. Resend
 * and check taps go to the presenter, which answers through resetCodeSuccess, resetCodeError or
 * checkSuccess. Only checkSuccess sets the CodeVerifySuccess result and closes the screen. The
 * timer is cancelled in onDestroy.
 */
package com.vallevel.platform.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Html;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.login.contract.VerifyContract;
import com.vallevel.platform.module.login.presenter.VerifyPresenterImpl;
import com.vallevel.platform.utils.StatusBarUtil;

public class CodeVerifyActivity extends BaseActivity<VerifyContract.Presenter> implements VerifyContract.View {
    /**
     * Request code that lunch passes to startActivityForResult, so the calling activity can tell
     * this screen's result apart.
     */
    public static int RequestCode = 10000;
    /**
     * Set only by checkSuccess; closing any other way, such as with back, leaves the platform
     * default result (RESULT_CANCELED).
     */
    public static int CodeVerifySuccess = 99;

    @BindView(R.id.tv_verify_code)
    TextView msgTv;
    @BindView(R.id.tv_send_code)
    TextView sendCodeTv;
    @BindView(R.id.edt_sms_code)
    EditText codeEdt;

    private MyCountDownTimer myCountDownTimer;
    private String msgObj = "";
    private String login_user;

    public static void lunch(Activity activity, String login_user, String msg) {
        Intent intent = new Intent(activity, CodeVerifyActivity.class);
        intent.putExtra("msg", msg);
        intent.putExtra("login_user", login_user);
        activity.startActivityForResult(intent, RequestCode);
    }

    /**
     * Each tick keeps the resend label disabled and shows the whole seconds left; finishing
     * re-enables it with the retry text. The isFinishing checks skip view updates once the
     * activity is closing.
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                sendCodeTv.setEnabled(false);
                // Integer division rounds down, so 59,400 ms left shows "59s".
                sendCodeTv.setText((millisUntilFinished / 1000) + "s");
            }
        }

        public void onFinish() {
            if (!isFinishing()) {
                sendCodeTv.setEnabled(true);
                sendCodeTv.setText("重新获取");
            }
        }
    }

    @Override
    protected VerifyContract.Presenter createPresenter() {
        return new VerifyPresenterImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_code_verify;
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "登录验证");
        StatusBarUtil.darkModeToolbar(this, toolbar);
        if (getIntent() != null) {
            msgObj = getIntent().getStringExtra("msg");
            login_user = getIntent().getStringExtra("login_user");
        }
        // The message extra is inserted into a string resource and parsed as HTML, so markup in
        // either one is shown as styled text.
        msgTv.setText(Html.fromHtml(getResources().getString(R.string.sms_code_msg_font, msgObj)));
        // 60,000 ms in total, one tick per 1,000 ms; started at once, so resend is unavailable for
        // the first minute after the screen opens.
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
        myCountDownTimer.start();
    }

    @Override
    protected void getData() {
    }

    @OnClick(R.id.tv_send_code)
    void resetVerify() {
        // Disabled before the request so further taps cannot start a second resend; it is enabled
        // again by resetCodeError or by the restarted countdown.
        sendCodeTv.setEnabled(false);
        mPresenter.resetVerify(login_user);
    }

    @OnClick(R.id.btn_verify_check)
    void checkVerify() {
        // Only empty input is rejected, with a prompt; length and format are left to the
        // presenter's check.
        if (codeEdt.getText().length() <= 0) {
            showMessage("请输入验证码");
            return;
        }
        mPresenter.checkVerify(login_user, codeEdt.getText().toString());
    }

    @Override
    public void checkSuccess() {
        setResult(CodeVerifySuccess);
        finish();
    }

    @Override
    protected void onPause() {
        KeyboardUtils.hideSoftInput(this);
        super.onPause();
    }

    @Override
    public void resetCodeError() {
        sendCodeTv.setEnabled(true);
        sendCodeTv.setText("重新获取");
    }

    @Override
    public void resetCodeSuccess() {
        // Calling start again on the same timer begins a new full 60-second count.
        myCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks, so onTick and onFinish never run after the activity is
        // destroyed.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
        super.onDestroy();
    }
}
