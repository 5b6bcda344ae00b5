/*
 * Shows company account details in a fragment whose text views ButterKnife binds from
 * fragment_account_company. The AuthAccountBean travels in the arguments Bundle under the key
 * "data": newInstance stores it, and createPresenter reads it back.
 */
package com.vallevel.platform.module.main.my.account.view;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.auth.AuthAccountBean;
import com.vallevel.platform.module.base.BaseFragment;

public class AccountCompanyFragment extends BaseFragment {
    @BindView(R.id.tv_company_name)
    TextView companyNameTv;
    @BindView(R.id.tv_user_company_type_name)
    TextView companyTypeTv;
    @BindView(R.id.tv_company_address)
    TextView companyAddressTv;
    @BindView(R.id.tv_user_company_comment)
    TextView companyCommentTv;
    @BindView(R.id.tv_user_company_corporation)
    TextView companyCorTv;
    @BindView(R.id.tv_user_company_address_deails)
    TextView companyAddressDetailTv;
    private AuthAccountBean mAuthAccountBean;

    /**
     * The bean goes into the arguments Bundle, not a field, so the fragment can recover it after
     * being recreated; the bean class has to be Serializable for putSerializable.
     */
    public static AccountCompanyFragment newInstance(AuthAccountBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        AccountCompanyFragment fragment = new AccountCompanyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_account_company;
    }

    @Override
    protected IBasePresenter createPresenter() {
        // getArguments() is non-null only if the fragment was built through newInstance. This
        // method returns null, so the fragment works without a presenter.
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
