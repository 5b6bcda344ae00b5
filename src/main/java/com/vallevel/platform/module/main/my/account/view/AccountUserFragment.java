/*
 * Shows the user's personal account details (names, ID number, phones, address, QQ, WeChat, email)
 * in views from fragment_account_user, which ButterKnife binds to the @BindView fields. The
 * AuthAccountBean is handed over through the arguments Bundle under the key "data".
 */
package com.vallevel.platform.module.main.my.account.view;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.auth.AuthAccountBean;
import com.vallevel.platform.module.base.BaseFragment;

public class AccountUserFragment extends BaseFragment {
    @BindView(R.id.tv_user_name)
    TextView nameUserTv;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.tv_idcard_number)
    TextView idcardTv;
    @BindView(R.id.tv_user_phone)
    TextView phoneTv;
    @BindView(R.id.tv_user_tele_phone)
    TextView teltPhoneTv;
    @BindView(R.id.tv_user_address)
    TextView addressTv;
    @BindView(R.id.tv_user_qq)
    TextView qqTv;
    @BindView(R.id.tv_user_wx)
    TextView wxTv;
    @BindView(R.id.tv_user_email)
    TextView emailTv;
    private AuthAccountBean mAuthAccountBean;


    /**
     * The key "data" must match the one used in createPresenter, or the bean read back there is
     * null.
     */
    public static AccountUserFragment newInstance(AuthAccountBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        AccountUserFragment fragment = new AccountUserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_account_user;
    }

    @Override
    protected IBasePresenter createPresenter() {
        // The bean is restored while the presenter is created, and null is returned because this
        // fragment uses no presenter. The fragment must have been created with newInstance, so
        // that getArguments() is present.
        mAuthAccountBean = (AuthAccountBean) getArguments().getSerializable("data");
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void getData() {
    }
}
