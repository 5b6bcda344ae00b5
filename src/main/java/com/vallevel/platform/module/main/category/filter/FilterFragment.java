/*
 * Shows a list of product filter options and keeps the user's chosen values in a map that the list
 * adapter reads and the confirm button posts on the RxBus. Starting values arrive in the fragment
 * arguments, wrapped in a serializable bean by newInstance, and initViews unwraps them before it
 * builds the adapter. The options themselves are requested from the presenter in getData and
 * arrive in loadFilterList. setParamsMap and resetParams rewrite the map in place and redraw the
 * list, so they need initViews to have created the map and the adapter first.
 */
package com.vallevel.platform.module.main.category.filter;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.main.productlist.FilterProductAdapter;
import com.vallevel.platform.bean.SerializableMapBean;
import com.vallevel.platform.bean.main.category.ProductFilterBean;
import com.vallevel.platform.databinding.FragmentProductFilterBinding;
import com.vallevel.platform.module.base.BaseFragment;
import com.vallevel.platform.module.main.category.filter.contract.FilterContract;
import com.vallevel.platform.module.main.category.filter.presenter.FilterPresenterImpl;
import com.vallevel.platform.utils.rx.RxBus;
import com.vallevel.platform.utils.rx.event.FilterMapBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterFragment extends BaseFragment<FilterContract.FilterPresenter> implements FilterContract.FilterView {


    private FragmentProductFilterBinding filterBinding;
    private List<ProductFilterBean> filterBeanList;
    /**
     * Holds the chosen filter values. This same instance goes to the adapter and is posted on
     * confirm, so it is cleared and refilled rather than reassigned.
     */
    private Map<String, Object> paramsMap;
    private FilterProductAdapter filterProductAdapter;

    private static final String SEARCH_PARAMS_KEY = "com.vallevel.platform.module.main.category.filter.search_params_key";

    /**
     * Wraps the map in SerializableMapBean because a Bundle stores a Serializable, not an
     * arbitrary Map. A bean whose map is null is skipped later by initViews.
     */
    public static FilterFragment newInstance(Map<String, Object> paramsMap) {
        Bundle args = new Bundle();
        FilterFragment fragment = new FilterFragment();
        SerializableMapBean mapBean = new SerializableMapBean();
        mapBean.setStringObjectMap(paramsMap);
        args.putSerializable(SEARCH_PARAMS_KEY, mapBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FilterContract.FilterPresenter createPresenter() {
        return new FilterPresenterImpl(this);
    }

    /**
     * Call only after initViews, which creates the map and adapter used here. The map's entries
     * are replaced in place, so the reference held elsewhere stays the one that is updated.
     */
    public void setParamsMap(Map<String, Object> paramsMap) {
        this.paramsMap.clear();
        this.paramsMap.putAll(paramsMap);
        filterProductAdapter.notifyDataSetChanged();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_product_filter;
    }

    @Override
    protected void initViews() {
        filterBinding = DataBindingUtil.bind(mRootView);
        if (filterBinding == null) return;

        filterBinding.recyclerFilter.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pads the first row by 50dp at the top and the last row by 80dp at the bottom. With a
        // single item, both offsets apply to that one row.
        filterBinding.recyclerFilter.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = ConvertUtils.dp2px(50);
                }
                // The adapter can be null during a layout pass before one is attached. In that
                // case the last-row check is skipped.
                final RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter != null && parent.getChildAdapterPosition(view) == (adapter.getItemCount() - 1)) {
                    outRect.bottom = ConvertUtils.dp2px(80);
                }
            }
        });

        // Both collections are created here, before the adapter is constructed with them.
        filterBeanList = new ArrayList<>();
        paramsMap = new HashMap<>();

        //赋值参数
        if (getArguments() != null) {
            // Copies entries from the arguments into the fresh map. Missing arguments, a missing
            // bean or a null inner map all leave it empty.
            SerializableMapBean mapBean = (SerializableMapBean) getArguments().getSerializable(SEARCH_PARAMS_KEY);
            //noinspection ConstantConditions
            if (mapBean != null && mapBean.getStringObjectMap() != null) {
                paramsMap.putAll(mapBean.getStringObjectMap());
            }
        }

        // The adapter gets the same list and map instances that loadFilterList and the reset
        // methods later change.
        filterProductAdapter = new FilterProductAdapter(filterBeanList, paramsMap);
        filterProductAdapter.bindToRecyclerView(filterBinding.recyclerFilter);
        //商品列表，确定按钮
        filterBinding.tvConfirmParams.setOnClickListener(view -> RxBus.getIntanceBus().post(new FilterMapBean(paramsMap)));

        //设置重新加载数据
        if (multipleStatusView != null) {
            // Retry on the status view asks the presenter for the filter options again.
            multipleStatusView.setOnRetryClickListener(view -> getData());
        }

    }

    public FragmentProductFilterBinding getFilterBinding() {
        return filterBinding;
    }

    /**
     * Clears every selected value and redraws the rows. The click is wired through
     * FilterFragment_ViewBinding.
     */
    @OnClick(R.id.tv_reset_filter)
    public void resetParams() {
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        paramsMap.clear();
        filterProductAdapter.notifyDataSetChanged();
    }

    @Override
    protected void getData() {
        mPresenter.getFilterList();
    }

    /**
     * Replaces the option list with the given one and passes it to the adapter. The map argument
     * is separate from the paramsMap field, so the chosen values are left as they were.
     */
    @Override
    public void loadFilterList(List<ProductFilterBean> list, Map<String, ProductFilterBean> paramsMap) {
        filterBeanList.clear();
        filterBeanList.addAll(list);
        filterProductAdapter.setNewData(filterBeanList);
        LogUtils.d(filterBeanList);
    }
}
