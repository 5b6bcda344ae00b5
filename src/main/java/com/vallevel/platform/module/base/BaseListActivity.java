/*
 * Base for list activities that only drives the SmartRefreshLayout animations. The lists passed to
 * the IBaseListView callbacks are not stored; subclasses handle the data.
 */
package com.vallevel.platform.module.base;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseListView;
import com.vallevel.live.R;

import java.util.List;

public abstract class BaseListActivity<T, P extends IBasePresenter> extends BaseActivity<P> implements IBaseListView<T> {

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void onPause(){
        // Ends any running refresh or load-more animation when the page is paused.
        if(smartRefreshLayout!=null){
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
        super.onPause();
    }

    @Override
    public void loadDataList(List<T> datas) {
        if (smartRefreshLayout != null) {

            // Clearing the no-more-data state after a refresh lets load-more fire again.
            smartRefreshLayout.resetNoMoreData();
            smartRefreshLayout.finishRefresh();
        }
    }


    @Override
    public void loadMoreDataList(List<T> datas) {
        if (smartRefreshLayout != null) {
            // Only an empty list marks no more data; a null list finishes load-more normally.
            // BaseListFragment differs here, treating null as no more data too.
            if (datas != null && datas.size() <= 0) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void loadListDataError() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void loadMoreDataError() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore(false);
        }
    }
}
