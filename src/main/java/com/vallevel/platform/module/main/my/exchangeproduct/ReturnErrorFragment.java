/*
 * Displays a list of AbnormalBean entries passed in through the fragment arguments, with no click
 * handling. newInstance stores the list under "data". initViews reads it back and hands it to a
 * ReturnErrorAdapter bound to the RecyclerView.
 */
package com.vallevel.platform.module.main.my.exchangeproduct;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.main.exchange.ReturnErrorAdapter;
import com.vallevel.platform.bean.main.my.exchange.AbnormalBean;
import com.vallevel.platform.module.base.BaseFragment;

import java.io.Serializable;
import java.util.List;

public class ReturnErrorFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView mRv;

    public static ReturnErrorFragment newInstance(List<AbnormalBean> data) {
        Bundle bundle = new Bundle();
        // The cast requires the given List to be Serializable, as an ArrayList is, or a
        // ClassCastException is thrown.
        bundle.putSerializable("data", (Serializable) data);
        ReturnErrorFragment returnErrorFragment = new ReturnErrorFragment();
        returnErrorFragment.setArguments(bundle);
        return returnErrorFragment;
    }

    @Override
    protected void initViews() {
        List<AbnormalBean> list = (List<AbnormalBean>) getArguments().getSerializable("data");
        // The adapter is kept only in this local, since nothing later in the fragment needs it.
        ReturnErrorAdapter mReturnErrorAdapter = new ReturnErrorAdapter(list);
        mReturnErrorAdapter.bindToRecyclerView(mRv);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Left empty because all the data comes from the arguments.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_return_error_product;
    }

    /**
     * No presenter, so this fragment makes no requests of its own.
     */
    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

}
