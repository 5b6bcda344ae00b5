/*
 * Fragment counterpart of BaseListActivity: it stops SmartRefreshLayout refresh and load-more
 * animations when list data or errors arrive and when the page pauses. It also acts as the
 * layout's refresh and load-more listener, registering itself on each onResume. onRefresh and
 * onLoadMore are left empty for subclasses to start their requests.
 */
package com.vallevel.platform.module.base;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseListView;
import com.vallevel.live.R;

import java.util.List;

/**
 * 带刷新加载的列表的页面
 */

public abstract class BaseListFragment<T, P extends IBasePresenter> extends BaseFragment<P> implements IBaseListView<T>, OnRefreshLoadMoreListener {

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout smartRefreshLayout;

    @Override
    public void onResume() {
        super.onResume();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        }
    }

    @Override
    public void onPause() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
        super.onPause();
    }

    @Override
    public void loadDataList(List<T> datas) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.resetNoMoreData();
        }
    }


    @Override
    public void loadMoreDataList(List<T> datas) {
        if (smartRefreshLayout != null) {
            // A null or an empty page both mark no more data. For example, an empty next page
            // stops further load-more until loadDataList resets it.
            if (datas != null && datas.size() > 0) {
                smartRefreshLayout.finishLoadMore();
            } else {

                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void loadListDataError() {
        if (smartRefreshLayout != null) {
            // Passing false finishes the refresh as failed.
            smartRefreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void loadMoreDataError() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Empty by default; a subclass overrides it to fetch the next page and then report through
     * loadMoreDataList or loadMoreDataError.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
    }
}
