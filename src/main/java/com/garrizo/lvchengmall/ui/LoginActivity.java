/*
 * Drives a login screen that switches between phone-plus-code and account-plus-password modes
 * using the same two input fields. The tab handlers rewrite hints, input types and visible buttons
 * and record the mode in loginType. submit and sendCode then read loginType to choose the request
 * field or the check to apply. Requests go through the injected presenter, which calls back
 * onSendCodeSuccess to start the resend countdown and onLoginSuccess to broadcast the user and
 * move to the main screen.
 */
package com.garrizo.lvchengmall.ui;

import android.graphics.Paint;
import androidx.core.content.ContextCompat;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.bean.UserInfo;
import com.zentetro.common.common_widget.TimeCount;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.event.BaseEvent;
import com.zentetro.common.utils.CommonUtil;
import com.zentetro.common.utils.StringUtil;
import com.zentetro.common.utils.ToastUtil;
import com.zentetro.common.view.ClearEditText;
import com.zentetro.router.RouterUtils;
import com.garrizo.lvchengmall.R;
import com.garrizo.lvchengmall.di.ActivityModule;
import com.garrizo.lvchengmall.di.DaggerActivityComponent;
import com.garrizo.lvchengmall.ui.mvp.contract.LoginContract;
import com.garrizo.lvchengmall.ui.mvp.presenter.LoginPresenter;

import java.util.TreeMap;

import org.simple.eventbus.EventBus;

@Route(path = "/app/login")
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_mobile_login)
    TextView tvMobileLogin;
    @BindView(R.id.tv_account_login)
    TextView tvAccountLogin;
    @BindView(R.id.ll_login_type)
    LinearLayout llLoginType;
    @BindView(R.id.et_account)
    ClearEditText etAccount;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;

    //发送
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_code)
    ClearEditText etCode;

    /**
     * Login mode: 1 means phone number with verification code, 2 means account with password. It
     * starts at 1, so submit sends validateCode until the account tab is tapped.
     */
    private int loginType = 1;

    /**
     * Created in initUI, started only after the presenter reports a code was sent, and cancelled
     * in onDestroy.
     */
    private TimeCount timeCount;


    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the activity graph with this view passed to the module; this is what fills
        // mPresenter, which submit and sendCode use.
        DaggerActivityComponent.builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build().inject(this);
    }

    /**
     * setFlags replaces every paint flag, so the underline is set first and anti-aliasing is ORed
     * onto it afterwards. Swapping the two calls would drop the underline.
     */
    @Override
    protected void initUI() {
        // 添加下划线
        tvProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // 抗锯齿
        tvProtocol.getPaint().setFlags(tvProtocol.getPaint().getFlags() | Paint.ANTI_ALIAS_FLAG);
        // 60000 ms total at 1000 ms per tick, which gives 60 ticks, bound to the send-code view.
        timeCount = new TimeCount(60000L, 1000L, tvSendCode);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Switches to password mode. It highlights and enlarges this tab, shows forgot-password, and
     * hides the send-code button so sendCode cannot be tapped. It also masks the second field as
     * password text.
     */
    @OnClick(R.id.tv_account_login)
    void accountLogin() {
        // 账号登录
        tvAccountLogin.setTextColor(ContextCompat.getColor(mContext, R.color._FF5C1F));
        tvAccountLogin.setTextSize(24);
        tvMobileLogin.setTextColor(ContextCompat.getColor(mContext, R.color._999999));
        tvMobileLogin.setTextSize(18);
        tvForgetPwd.setVisibility(View.VISIBLE);
        tvSendCode.setVisibility(View.GONE);

        etAccount.setHint("请输入帐号");
        etCode.setHint("请输入密码");
        // Text class plus the password variation gives a text keyboard again after mobileLogin set
        // a numeric one.
        etCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etCode.setTransformationMethod(new PasswordTransformationMethod());
        loginType = 2;
    }

    /**
     * Reverse of accountLogin: the second field takes numeric input for the code, and the
     * send-code button reappears.
     */
    @OnClick(R.id.tv_mobile_login)
    void mobileLogin() {
        // 手机登录
        tvAccountLogin.setTextColor(ContextCompat.getColor(mContext, R.color._999999));
        tvAccountLogin.setTextSize(18);
        tvMobileLogin.setTextColor(ContextCompat.getColor(mContext, R.color._FF5C1F));
        tvMobileLogin.setTextSize(24);
        tvForgetPwd.setVisibility(View.GONE);
        tvSendCode.setVisibility(View.VISIBLE);

        etAccount.setHint("请输入手机号");
        etCode.setHint("请输入验证码");
        etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        loginType = 1;
    }

    @OnClick(R.id.tv_register)
    void skip2Register() {
        //去注册
        launch(RegisterActivity.class);
    }

    @OnClick(R.id.tv_forget_pwd)
    void forgetPwd() {
        // 忘记密码
        RouterUtils.getInstance().build("/mine/forgetPwd").navigation(mContext);
    }

    /**
     * Both fields must be non-empty. checkEmpty toasts the hint of the first empty field, so the
     * hint set by the mode handlers is also the error message.
     */
    @OnClick(R.id.tv_submit)
    void submit() {
        //登录
        if (checkEmpty(etAccount)) {
            return;
        }
        if (checkEmpty(etCode)) {
            return;
        }
        String account = StringUtil.viewGetText(etAccount);
        String code = StringUtil.viewGetText(etCode);
        // TreeMap keeps keys sorted. For example, mode 1 with account a and code c gives
        // {userName=a, validateCode=c}, and mode 2 gives {password=c, userName=a}.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("userName", account);
        if (loginType == 1) {
            params.put("validateCode", code);
        } else {
            params.put("password", code);
        }
        mPresenter.getLogin(params);
    }

    @OnClick(R.id.tv_protocol)
    void checkProtocol() {
        // 查看协议
        RouterUtils.getInstance().build("/mine/web").navigation(mContext);
    }

    /**
     * Fast repeat taps are dropped first. The phone-format check runs only in mode 1; in mode 2
     * this button is hidden by accountLogin.
     */
    @OnClick(R.id.tv_send_code)
    void sendCode() {
        //发验证码
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        String text = StringUtil.viewGetText(etAccount);
        if (loginType == 1) {
            if (!StringUtil.isMobileNumber(text)) {
                ToastUtil.showToast("请输入正确的手机号");
                return;
            }
        }
        mPresenter.sendCode(text);
    }

    /**
     * Returns true and shows the view's hint as a toast when the text is empty. String.valueOf
     * turns a missing hint into the text "null".
     */
    private boolean checkEmpty(TextView view) {
        if (StringUtil.viewGetTextIsEmpty(view)) {
            ToastUtil.showToast(String.valueOf(view.getHint()));
            return true;
        } else {
            return false;
        }
    }


    /**
     * Posts LOGIN_IN with the user to the event bus, opens the main screen, and finishes this one
     * so back does not return to login.
     */
    @Override
    public void onLoginSuccess(UserInfo data) {
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventCode.LOGIN_IN, data));
        launch(MainActivity.class);
        finish();
    }

    @Override
    public void onSendCodeSuccess(Object data) {
        // The countdown starts only on success, so a failed send request never starts the timer.
        timeCount.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where the activity is destroyed before initUI created the timer.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }
}
