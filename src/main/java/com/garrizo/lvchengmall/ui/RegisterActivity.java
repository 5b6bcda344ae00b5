/*
 * Registration screen that collects account, mobile, verification code, password and optional shop
 * details, checks them locally and hands them to RegisterPresenter. Tapping send-code calls
 * mPresenter.sendCode, and onSendCodeSuccess, the View callback for a sent code, starts the resend
 * countdown held in timeCount. Submitting builds a sorted parameter map for
 * mPresenter.getRegister. On onRegisterSuccess the response is posted as a login event,
 * MainActivity is launched and this screen closes. initUI must run before onSendCodeSuccess, since
 * the countdown is created there.
 */
package com.garrizo.lvchengmall.ui;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.common_widget.TimeCount;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.event.BaseEvent;
import com.zentetro.common.utils.CommonUtil;
import com.zentetro.common.utils.StringUtil;
import com.zentetro.common.utils.ToastUtil;
import com.zentetro.common.view.ClearEditText;
import com.garrizo.lvchengmall.R;
import com.garrizo.lvchengmall.di.ActivityModule;
import com.garrizo.lvchengmall.di.DaggerActivityComponent;
import com.garrizo.lvchengmall.ui.mvp.contract.RegisterContract;
import com.garrizo.lvchengmall.ui.mvp.presenter.RegisterPresenter;

import java.util.TreeMap;

import com.google.gson.Gson;
import com.zentetro.common.bean.UserInfo;

import org.simple.eventbus.EventBus;

public class RegisterActivity extends BaseActivity<RegisterPresenter>
        implements RegisterContract.View {

    @BindView(R.id.et_account)
    ClearEditText etAccount;
    @BindView(R.id.et_mobile)
    ClearEditText etMobile;
    @BindView(R.id.et_code)
    ClearEditText etCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_pwd)
    ClearEditText etPwd;
    @BindView(R.id.et_confirm_pwd)
    ClearEditText etConfirmPwd;
    @BindView(R.id.et_invite_code)
    ClearEditText etInviteCode;
    @BindView(R.id.et_taobao_id)
    ClearEditText etTaobaoId;
    @BindView(R.id.et_shop_addr)
    ClearEditText etShopAddr;
    @BindView(R.id.et_email)
    ClearEditText etEmail;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private TimeCount timeCount;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app-wide component and an ActivityModule for this
        // activity, then injects this, which sets mPresenter through
        // RegisterActivity_MembersInjector.
        DaggerActivityComponent
                .builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initUI() {
        setCurrentTitle("注册账号");
        // Created with 60000, 1000 and the send-code view. It is started only from
        // onSendCodeSuccess, so the countdown begins once the server accepts the request rather
        // than on the tap.
        timeCount = new TimeCount(60000, 1000, tvSendCode);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_send_code)
    void sendCode() {
        // Drops a rapid repeat tap, so one press sends at most one code request.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }

        String mobile = StringUtil.viewGetText(etMobile);
        // Rejects the number locally with a toast, so the presenter is only called with a number
        // that passes StringUtil.isMobileNumber.
        if (!StringUtil.isMobileNumber(mobile)) {
            ToastUtil.showToast("请输入正确的手机号");
            return;
        }

        mPresenter.sendCode(mobile);
    }

    @OnClick(R.id.tv_submit)
    void submit() {
        // The five required fields are checked in order, and && stops at the first empty one,
        // whose hint is shown as the toast. For example, with the account filled and the mobile
        // empty, only the mobile hint appears and the code and passwords are not checked. Invite
        // code, Taobao id, shop address and email are optional and never checked.
        if (!checkEmpty(etAccount) && !checkEmpty(etMobile) && !checkEmpty(etCode)
                && !checkEmpty(etPwd) && !checkEmpty(etConfirmPwd)) {

            // Compares the two password texts exactly; any difference stops the submit before a
            // request is made.
            if (!StringUtil.viewGetText(etPwd)
                    .equals(StringUtil.viewGetText(etConfirmPwd))) {
                ToastUtil.showToast("两次输入密码不一致");
                return;
            }

            // TreeMap keeps the parameter keys in sorted order; the optional fields are put
            // whatever they hold.
            TreeMap<String, Object> map = new TreeMap<>();
            map.put("userName", StringUtil.viewGetText(etAccount));
            map.put("mobile", StringUtil.viewGetText(etMobile));
            map.put("validateCode", StringUtil.viewGetText(etCode));
            map.put("password", StringUtil.viewGetText(etPwd));
            map.put("inviteCode", StringUtil.viewGetText(etInviteCode));
            map.put("taobaoId", StringUtil.viewGetText(etTaobaoId));
            map.put("address", StringUtil.viewGetText(etShopAddr));
            map.put("email", StringUtil.viewGetText(etEmail));
            mPresenter.getRegister(map);
        }
    }

    /**
     * Returns true and toasts the view's hint when its text is empty, so each field's hint doubles
     * as its error message.
     */
    private boolean checkEmpty(TextView tvEmail) {
        if (StringUtil.viewGetTextIsEmpty(tvEmail)) {
            ToastUtil.showToast(String.valueOf(tvEmail.getHint()));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRegisterSuccess(Object o) {
        // Posted before finishing, so listeners can treat the new account as logged in. The server
        // answers with the new user, which the login subscribers store as a UserInfo.
        Gson gson = new Gson();
        // getRegister yields an untyped Object, so it is serialized back to JSON and parsed as
        // UserInfo to give subscribers a typed value.
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventCode.LOGIN_IN, gson.fromJson(gson.toJson(o), UserInfo.class)));
        launch(MainActivity.class);
        finish();
    }

    @Override
    public void onSendCodeSuccess(Object o) {
        timeCount.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards an activity destroyed before initUI created the countdown; cancelling keeps the
        // countdown from running past this screen.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }
}
