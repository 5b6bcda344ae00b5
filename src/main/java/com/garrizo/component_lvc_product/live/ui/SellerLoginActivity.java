/*
 * Lets a seller log in with an account and password, merges the returned seller id and isZhubo
 * state into the stored UserInfo, then acts on that state. State "1" opens IWantLiveActivity and
 * closes this screen, "0" offers the application dialog and "2" shows the review dialog.
 * Cancelling either dialog closes this screen, as does a successful application. checkProtocol
 * opens the same agreement page the application dialog links to.
 */
package com.garrizo.component_lvc_product.live.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.bean.UserInfo;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.dialog.AffirmMessageDialog2;
import com.zentetro.common.utils.CommonUtil;
import com.zentetro.common.utils.StringUtil;
import com.zentetro.common.utils.ToastUtil;
import com.zentetro.common.view.ClearEditText;
import com.zentetro.router.RouterUtils;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.R2;
import com.garrizo.component_lvc_product.bean.SellerLoginBean;
import com.zhy.http.okhttp.BaseBean;
import com.zhy.http.okhttp.HttpArrayCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class SellerLoginActivity extends BaseActivity {
    /**
     * The hints of these inputs also serve as the messages shown when a field is left empty.
     */
    @BindView(R2.id.et_account)
    ClearEditText etAccount;
    @BindView(R2.id.et_code)
    ClearEditText etCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seller_login;
    }

    @Override
    protected void initUI() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    /**
     * Returns true and shows the view's hint as a toast when the view has no text.
     */
    private boolean checkEmpty(TextView textView) {
        if (StringUtil.viewGetTextIsEmpty(textView)) {
            ToastUtil.showToast(String.valueOf(textView.getHint()));
            return true;
        }
        return false;
    }

    @OnClick(R2.id.tv_submit)
    void tvSubmit() {
        // Short-circuit: an empty account stops the check before the code field, so at most one
        // toast appears.
        if (checkEmpty(etAccount) || checkEmpty(etCode)) {
            return;
        }
        String account = StringUtil.viewGetText(etAccount);
        String code = StringUtil.viewGetText(etCode);

        Map<String, String> params = new HashMap<>();
        params.put("userName", account);
        // The code field is sent as the password.
        params.put("password", code);
        OkHttpUtils.post()
                .url("https://api.shop-live.example:443/br/mobile/seller/sellerLogin")
                .params(params)
                .build()
                .execute(new HttpArrayCallback<SellerLoginBean>(this, false) {
                    @Override
                    protected void onSuccess(SellerLoginBean bean) {
                        // Updates the stored UserInfo instead of replacing it, so its other fields
                        // are kept. Both values are stored as strings, for example id 7 becomes
                        // "7".
                        UserInfo userInfo = CommonUtil.getUserInfo();
                        userInfo.setSellerId(bean.getResult().getId() + "");
                        userInfo.setIsZhubo(bean.getResult().getIsZhubo() + "");
                        CommonUtil.setUserInfo(userInfo);

                        ToastUtil.showToast("登录成功！");

                        // Same branching as LiveListActivity's right button, except that "1" also
                        // closes this screen; any other value leaves the screen open.
                        if (userInfo.getIsZhubo() != null) {
                            if (userInfo.getIsZhubo().equals("1")) {
                                //审核已通过，进入我要直播界面
                                launch(IWantLiveActivity.class);
                                SellerLoginActivity.this.finish();

                            } else if (userInfo.getIsZhubo().equals("0")) {
                                //尚未申请，弹出立即申请对话框
                                showLogoutDialog(userInfo.getSellerId());
                            } else if (userInfo.getIsZhubo().equals("2")) {
                                //审核中，弹出审核状态对话框
                                showLogoutDialog2();

                            }
                        }
                    }

                    @Override
                    protected void onFail(int code, String message) {

                        // Appending an empty string turns a null message into the text "null"
                        // instead of failing.
                        ToastUtil.showToast(message+"");
                    }
                });

    }

    //立即申请
    private void showLogoutDialog(String sellerId) {
        // Cancel here closes both the dialog and this screen; affirm closes only the dialog, and
        // the screen stays open until the application succeeds.
        AffirmMessageDialog2 affirmMessageDialog2 = new AffirmMessageDialog2(mContext);
        affirmMessageDialog2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.dialog_affirm_btn) {
                    applyLive(sellerId);
                    affirmMessageDialog2.dismiss();
                } else if (view.getId() == R.id.dialog_cancel_btn) {
                    affirmMessageDialog2.dismiss();
                    finish();
                } else if (view.getId() == R.id.message_view) {
                    RouterUtils.getInstance().build("/mine/web")
                            .withInt("type", 2)//type2: 直播用户服务协议
                            .navigation(mContext);
                }
            }
        });
        affirmMessageDialog2.setBtnText("取消", "立即申请", "申请直播");
        affirmMessageDialog2.show("申请即代表同意\n《星果直播用户服务协议》");
    }

    //审核状态
    private void showLogoutDialog2() {
        // Cancel closes both the dialog and this screen.
        AffirmMessageDialog2 affirmMessageDialog2 = new AffirmMessageDialog2(mContext);
        affirmMessageDialog2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.dialog_cancel_btn) {
                    affirmMessageDialog2.dismiss();
                    SellerLoginActivity.this.finish();

                }
            }
        });
        affirmMessageDialog2.setGone();
        affirmMessageDialog2.setBtnText("确认", "", "审核状态");
        affirmMessageDialog2.show("管理员正在审核中...");
    }

    /**
     * Sends the seller id that the login response has just stored.
     */
    private void applyLive(String sellerId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", sellerId);//seller id
        OkHttpUtils.post()
                .url("https://api.shop-live.example:443/br/mobile/seller/sellerApply")
                .params(params)
                .build()
                .execute(new HttpArrayCallback<BaseBean>(this, false) {
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        ToastUtil.showToast("申请成功，管理员正在审核中");
                        // The login screen closes after a successful application; a failure leaves
                        // it open and shows the server message.
                        SellerLoginActivity.this.finish();
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        ToastUtil.showToast(message+"");
                    }
                });
    }

    /**
     * Opens the /mine/web route with type 2, the same page the application dialog's message opens.
     */
    @OnClick(R2.id.check_protocol)
    void checkProtocol() {
        RouterUtils.getInstance().build("/mine/web")
                .withInt("type", 2)
                .navigation(mContext);
    }
}
