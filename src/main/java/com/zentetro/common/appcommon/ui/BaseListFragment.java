/*
 * Base fragment for a paged, pull-to-refresh list. Subclasses hand over their RecyclerView and
 * SmartRefreshLayout through setView before initUi runs, and they supply the adapter and the
 * request in loadData. Pull-to-refresh resets pageNo to 1 and load-more advances it, and both then
 * call loadData. The result comes back through onGetListSuccess or onGetListFailed, which stop
 * both animations, replace or extend mData, and decide from the page size whether more pages
 * exist. mData and adapter are read but never assigned here, so a subclass must set both before
 * the first result arrives.
 */
package com.zentetro.common.appcommon.ui;

import android.support.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zentetro.common.appcommon.entity.CommonList;
import com.zentetro.common.base.BaseFragment;
import com.zentetro.common.constant.LibConstant;
import com.zentetro.common.mvp.BasePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public abstract class BaseListFragment<K, T extends BasePresenter>
        extends BaseFragment<T>
        implements CommonListContract.View<K> {

    /**
     * A 1-based page index; only page 1 replaces mData, and later pages append to it.
     */
    protected int pageNo = 1;
    /**
     * Set only by onGetListSuccess, so it stays false until a full page has arrived.
     */
    private boolean isCanloadMore;
    private boolean isUseDefaultItemDecoration;
    private DividerItemDecoration dividerItemDecoration;
    SmartRefreshLayout refreshLayout;
    RecyclerView rvList;
    protected List<K> mData;

    /**
     * onGetListSuccess notifies this field while initUi attaches getAdapter(), so the list redraws
     * only when both are the same object.
     */
    protected BaseQuickAdapter adapter;

    protected abstract RecyclerView.Adapter getAdapter();

    protected abstract void loadData();

    protected abstract void initDataType();

    @Override
    protected abstract int getLayoutId();

    /**
     * 设置数据的view
     *
     * @param mRvList       显示数据集的view
     * @param mRefreshLayout 刷新结构的view
     */
    protected void setView(RecyclerView mRvList, SmartRefreshLayout mRefreshLayout) {
        // Must run before initUi, which dereferences both views; this overload keeps any divider
        // settings made earlier.
        rvList = mRvList;
        refreshLayout = mRefreshLayout;
    }

    /**
     * 设置数据的view
     *
     * @param mRvList       显示数据集的view
     * @param mRefreshLayout 刷新结构的view
     * @param dd            RecyclerView.ItemDecoration 自定义分割线
     * @param isUseDd       是否使用默认的分隔符
     */
    protected void setView(RecyclerView mRvList, SmartRefreshLayout mRefreshLayout, DividerItemDecoration dd, boolean isUseDd) {
        rvList = mRvList;
        refreshLayout = mRefreshLayout;
        dividerItemDecoration = dd;
        isUseDefaultItemDecoration = isUseDd;
    }

    /**
     * super.initUi runs first so the toolbar is set up, then initDataType, before any list view
     * setup.
     */
    @Override
    protected void initUi() {
        super.initUi();
        initDataType();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A custom divider wins over the flag: dd null with isUseDd true adds a default vertical
        // divider, and with both unset no divider is added.
        if (dividerItemDecoration != null) {
            rvList.addItemDecoration(dividerItemDecoration);
        } else if (isUseDefaultItemDecoration) {
            rvList.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        }

        rvList.setLayoutManager(linearLayoutManager);
        rvList.setAdapter(getAdapter());
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // After a short last page this only stops the spinner and sends no request.
                if (isCanloadMore) {
                    // Advanced before the request; onGetListFailed rolls it back.
                    pageNo++;
                    loadData();
                } else {
                    refreshlayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageNo = 1;
                loadData();
            }
        });
    }

    @Override
    protected void initData() {
        loadData();
    }


    @Override
    public void onGetListFailed(int code, String msg) {
        final SmartRefreshLayout rl = refreshLayout;
        rl.finishRefresh();
        rl.finishLoadMore();
        // Undoes the load-more increment so the same page is asked for again: a failed page 3
        // leaves pageNo at 2, and the next load-more requests 3.
        if (pageNo > 1) {
            pageNo--;
        }
        if(useLoadSir()){
            showPageError();
        }
    }


    @Override
    public void onGetListSuccess(CommonList<K> dataList) {
        final SmartRefreshLayout rl = refreshLayout;
        rl.finishRefresh();
        rl.finishLoadMore();
        // A null result only stops the animations, and the empty check below still runs; a
        // non-null result must carry a non-null list.
        if (dataList != null) {
            if (pageNo == 1) {
                mData.clear();
            }
            mData.addAll(dataList.getList());
            // A page of exactly PAGE_SIZ items means more may follow, and a shorter one ends
            // paging. When the total is a multiple of PAGE_SIZ, one extra request returns an empty
            // page, which then disables load-more.
            if (dataList.getList().size() == LibConstant.PAGE_SIZ) {
                isCanloadMore = true;
                rl.setEnableLoadMore(true);
            } else {
                isCanloadMore = false;
                rl.setEnableLoadMore(false);
            }
            adapter.notifyDataSetChanged();
        }
        if(mData.isEmpty() && useLoadSir()){
            showPageEmpty();
        }
    }


    @Override
    protected void onPageRetry(View view) {
        // Restarts from page 1, so the reload replaces whatever mData held.
        pageNo = 1;
        initData();
    }
}
