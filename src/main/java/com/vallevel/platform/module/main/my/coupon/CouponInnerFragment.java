package com.vallevel.platform.module.main.my.coupon;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.vallevel.imagesearch.R;
import com.vallevel.platform.adapter.coupon.CouponListAdapter;
import com.vallevel.platform.bean.main.my.coupon.CouponListBean;
import com.vallevel.platform.module.base.BaseListFragment;
import com.vallevel.platform.module.main.my.coupon.contract.CouponInnerContract;
import com.vallevel.platform.module.main.my.coupon.presenter.CouponPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one coupon type as a list grouped by store. The type read from the arguments selects the
 * list in every presenter call: getData(type, refresh) for the first page and getMoreData(type)
 * for later pages. mList is the same object the adapter holds, so a refresh clears and refills it
 * and a load-more merges new coupons into existing store groups in place. Load-more is switched on
 * only when the first page is non-empty. It stops when a later page is empty or that page's first
 * group has no coupons.
 */
public class CouponInnerFragment extends BaseListFragment<CouponListBean, CouponInnerContract.Presenter> implements CouponInnerContract.View {

    /**
     * Falls back to 1 when the arguments carry no "type".
     */
    private int type = 1;
    private List<CouponListBean> mList;

    @BindView(R.id.recycler)
    RecyclerView mRv;
    private CouponListAdapter couponListAdapter;

    /**
     * The position parameter is stored as the "type" argument that initViews reads.
     */
    public static CouponInnerFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", position);
        CouponInnerFragment fragment = new CouponInnerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected CouponInnerContract.Presenter createPresenter() {
        return new CouponPresenterImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        return com.vallevel.platform.R.layout.fragment_coupon_inner;
    }

    @Override
    protected void initViews() {
        type = getArguments().getInt("type", 1);
        mList = new ArrayList<>();
        // The adapter gets mList itself, so clear and addAll on mList change what it displays.
        couponListAdapter = new CouponListAdapter(type, mList);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        couponListAdapter.bindToRecyclerView(mRv);
        mRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every row, the first included, gets a 10dp top gap and no other offset.
                outRect.top = ConvertUtils.dp2px(10);
            }
        });
    }

    @Override
    protected void getData() {
        // The first load passes false; pull-to-refresh passes true.
        mPresenter.getData(type, false);
    }

    @Override
    public void loadDataList(List<CouponListBean> list) {
        super.loadDataList(list);
        // Clears any earlier no-more-data state from load-more so paging works again after a
        // refresh.
        smartRefreshLayout.resetNoMoreData();
        smartRefreshLayout.finishRefresh();
        mList.clear();
        mList.addAll(list);
        couponListAdapter.setNewData(mList);
        // For example, a page with 0 groups turns pull-up off, and a page with 1 or more turns it
        // on.
        if (mList.size() == 0) {
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void loadMoreDataList(List<CouponListBean> list) {
        super.loadDataList(list);
        // Append the newly loaded coupons to the group of the same store
        for (CouponListBean item1 : list) {
            // New coupons merge into groups already in mList. A group whose store id is not
            // already present is appended as a new group.
            boolean merged = false;
            for (CouponListBean item2 : mList) {
                // The loop does not break, so every group in mList that shares the store id
                // receives the new coupons.
                if (item1.getStationedUserId() == item2.getStationedUserId()) {
                    item2.getCouPonList().addAll(item1.getCouPonList());
                    merged = true;
                }
            }
            if (!merged) {
                mList.add(item1);
            }
        }
        // Merged groups change in place and their positions are not tracked, so the whole list is
        // redrawn.
        couponListAdapter.notifyDataSetChanged();
        // Only the first group of the new page is checked; a page [A with 0 coupons, B with 3] is
        // treated as the end.
        if (!list.isEmpty() && !list.get(0).getCouPonList().isEmpty()) {
            smartRefreshLayout.finishLoadMore(true);
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showEmpty(String message) {
        super.showEmpty(message);
        // Empties the list so old coupons do not stay visible behind the empty state.
        mList.clear();
        couponListAdapter.setNewData(mList);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Passes the same type as the first load so the next page comes from the same list.
        mPresenter.getMoreData(this.type);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.getData(this.type, true);
    }
}
