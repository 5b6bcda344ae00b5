/*
 * Shows return products grouped with their SKUs, read from the fragment arguments, and broadcasts
 * an SKU when its operation button is tapped. newInstance stores the list under the "data" key.
 * initViews reads it back, copies it into the adapter's backing list, binds the adapter and
 * expands every group. On a tap, the SKU is given its parent product's sale product id before
 * being posted on RxBus, so subscribers know which product the SKU belongs to.
 */
package com.vallevel.platform.module.main.my.exchangeproduct;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.main.exchange.ReturnCannotAdapter;
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnSkuBean;
import com.vallevel.platform.module.base.BaseFragment;
import com.vallevel.platform.utils.rx.RxBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReturnCannotFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * Backing list of the adapter. Once groups are expanded it holds both ReturnProductBean parent
     * rows and ReturnSkuBean child rows, so a click position can point at either kind.
     */
    private List<MultiItemEntity> returnProductList;
    private ReturnCannotAdapter mReturnCannotAdapter;

    public static ReturnCannotFragment newInstance(List<ReturnProductBean> data) {
        Bundle bundle = new Bundle();
        // The cast needs the passed List to be Serializable, as an ArrayList is; any other List
        // type throws ClassCastException here.
        bundle.putSerializable("data",(Serializable) data);
        ReturnCannotFragment returnCanFragment = new ReturnCannotFragment();
        returnCanFragment.setArguments(bundle);
        return returnCanFragment;
    }

    @Override
    protected void initViews() {
        returnProductList = new ArrayList<>();
        List<ReturnProductBean> list = (List<ReturnProductBean>) getArguments().getSerializable("data");
        returnProductList.addAll(list);
        mReturnCannotAdapter = new ReturnCannotAdapter(returnProductList);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mReturnCannotAdapter.bindToRecyclerView(mRv);
        // Expanding puts the SKU rows into returnProductList after their parents, and the click
        // handler finds SKUs by position in that list.
        mReturnCannotAdapter.expandAll();
        mReturnCannotAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The instanceof check means taps on product header rows do nothing.
                if(view.getId() == R.id.tv_item_return_operation && returnProductList.get(position) instanceof ReturnSkuBean){
                    // Finds the row of the product that encloses this SKU, so its sale product id
                    // can be copied onto the SKU below.
                    int parentPosition = adapter.getParentPosition(returnProductList.get(position));
                    ReturnProductBean productBean = (ReturnProductBean) returnProductList.get(parentPosition);
                    ReturnSkuBean skuBean = (ReturnSkuBean) returnProductList.get(position);
                    skuBean.setSale_product_id(productBean.getSale_product_id());
                    RxBus.getIntanceBus().post(skuBean);
                }
            }
        });
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_return_cannot;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    /**
     * Nothing to load, because the whole list arrives through the arguments.
     */
    @Override
    protected void getData() {

    }

}
