/*
 * Shows one restock sheet as a view of SupplementSheetContract: the presenter makes every request
 * and answers through loadDataList, loadMoreDataList, loadListDataError and deleteProductSuccess.
 * The sheet id and the collection flag come from the arguments set by newInstance and go with each
 * presenter call. initViews wires the refresh layout, the adapter over mProductList, and the tap
 * and remove listeners. The first load, pull to refresh and the reload after a removal all go
 * through presenter.getData, and load-more goes through getMoreData.
 */
package com.vallevel.platform.module.main.home.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.main.supplement.SupplementProductAdapter;
import com.vallevel.platform.bean.main.home.supplement.SupplementProductBean;
import com.vallevel.platform.databinding.FragmentSupplementSheetBinding;
import com.vallevel.platform.module.base.BaseListFragment;
import com.vallevel.platform.module.main.home.contract.SupplementSheetContract;
import com.vallevel.platform.module.main.home.presenter.SupplementSheetPresenterImpl;
import com.vallevel.platform.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One restock sheet (a tab of the quick restock page): its products a page at a time, pull to
 * refresh, a tap opens the product, the remove button takes the product off the sheet (off the
 * collection, for the collection sheet), and the button at the bottom scrolls back to the top.
 */
public class SupplementSheetFragment extends BaseListFragment<SupplementProductBean, SupplementSheetContract.Presenter>
        implements SupplementSheetContract.View {

    /**
     * Argument keys written by newInstance and read back by getSheetId and isCollection.
     */
    private static final String KEY_SHEET_ID = "com.vallevel:sheetId";
    private static final String KEY_COLLECTION = "com.vallevel:isCollection";

    private FragmentSupplementSheetBinding binding;
    private SupplementProductAdapter mAdapter;
    /**
     * The list the adapter is built over; loadDataList refills it in place and the tap handlers
     * index into it.
     */
    private final List<SupplementProductBean> mProductList = new ArrayList<>();

    public static SupplementSheetFragment newInstance(int sheetId, boolean isCollection) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SHEET_ID, sheetId);
        bundle.putBoolean(KEY_COLLECTION, isCollection);
        SupplementSheetFragment fragment = new SupplementSheetFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private int getSheetId() {
        // Without arguments this returns 0, which matches none of the sheet ids (1 to 3).
        return getArguments() == null ? 0 : getArguments().getInt(KEY_SHEET_ID);
    }

    private boolean isCollection() {
        // Without arguments the sheet counts as a plain one, so removal goes to deleteProduct.
        return getArguments() != null && getArguments().getBoolean(KEY_COLLECTION);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_supplement_sheet;
    }

    @Override
    protected SupplementSheetContract.Presenter createPresenter() {
        return new SupplementSheetPresenterImpl(this);
    }

    @Override
    protected void initViews() {
        binding = FragmentSupplementSheetBinding.bind(mRootView);
        // The same refresh layout sends both pull-to-refresh and load-more to this fragment's
        // onRefresh and onLoadMore.
        smartRefreshLayout = binding.smartRefresh;
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mAdapter = new SupplementProductAdapter(mProductList);
        binding.rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter.bindToRecyclerView(binding.rv);
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                IntentUtil.lunchProductDetail(requireContext(), mProductList.get(position).getSale_product_id()));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position check skips a tap whose position no longer fits the list, for example
            // one delivered just after the list shrank.
            if (view.getId() == R.id.tv_supplement_delete && position < mProductList.size()) {
                String id = mProductList.get(position).getSale_product_id();
                // The collection sheet only needs the product id to cancel the collection; any
                // other sheet also sends its sheet id.
                if (isCollection()) {
                    mPresenter.cancelColl(id);
                } else {
                    mPresenter.deleteProduct(getSheetId(), id);
                }
            }
        });
        // Jumps to the first row without a smooth scroll.
        binding.fabTop.setOnClickListener(v -> binding.rv.scrollToPosition(0));
    }

    @Override
    protected void getData() {
        // The first load asks for the same data as pull to refresh, with false as the flag where
        // refresh passes true.
        mPresenter.getData(getSheetId(), false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPresenter.getData(getSheetId(), true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        mPresenter.getMoreData(getSheetId());
    }

    @Override
    public void loadDataList(List<SupplementProductBean> datas) {
        super.loadDataList(datas);
        mProductList.clear();
        if (datas != null) {
            mProductList.addAll(datas);
        }
        mAdapter.notifyDataSetChanged();
        if (mProductList.isEmpty()) {
            showEmpty("");
        }
    }

    @Override
    public void loadMoreDataList(List<SupplementProductBean> datas) {
        // Empty or null pages are not appended; only the base class handles them.
        super.loadMoreDataList(datas);
        if (datas != null && !datas.isEmpty()) {
            mAdapter.addData(datas);
        }
    }

    @Override
    public void loadListDataError() {
        super.loadListDataError();
        // After the base class has handled the failure, the sheet shows a retry message.
        showError("加载失败，请点击重试");
    }

    /** A product left the sheet: the sheet loads again from its first page. */
    @Override
    public void deleteProductSuccess() {
        // Reloads exactly as pull to refresh does, so the removed product disappears together with
        // any page shift the removal causes.
        mPresenter.getData(getSheetId(), true);
    }
}
