/*
 * Shows a paged two-column grid of products for one top-level category, sorted by one of four
 * tabs. Each tab's sort state lives in tabSelectStatus: selecting a tab sets it to ascending and
 * resets the others, and tapping it again flips the direction. Every load goes through
 * getProductList. That method builds request parameters from the category ids, pageNo and the tab
 * state, then calls the presenter. The presenter replies through onGetClassifyProductListSuccess
 * or onGetClassifyProductListFailed, which replace or append mData and switch between content,
 * empty and error pages. pageNo must be set before each request, because the success callback
 * reads it.
 */
package com.garrizo.component_lvc_product.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentetro.common.base.BaseFragment;
import com.zentetro.common.constant.LibConstant;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.utils.ConvertUtils;
import com.zentetro.common.view.GridSpacingItemDecoration;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.R2;
import com.garrizo.component_lvc_product.adapter.ClassifyProductListAdapter;
import com.garrizo.component_lvc_product.bean.ClassifyProductList;
import com.garrizo.component_lvc_product.bean.ProductDetail;
import com.garrizo.component_lvc_product.di.DaggerProductFragmentComponent;
import com.garrizo.component_lvc_product.di.ProductFragmentModule;
import com.garrizo.component_lvc_product.ui.mvp.contract.IndexClassifyContract;
import com.garrizo.component_lvc_product.ui.mvp.presenter.IndexClassifyPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 商品分类
 */

public class IndexClassifyFragment extends BaseFragment<IndexClassifyPresenter> implements IndexClassifyContract.View {

    /**
     * These four views are filled in when the layout is bound and set back to null on unbind, so
     * they are usable only between those two points.
     */
    @BindView(R2.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R2.id.tv_select)
    TextView tvSelect;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * The adapter is built over the same mData instance, so the list is changed in place
     * (clear/addAll) and then announced with notifyDataSetChanged.
     */
    private ClassifyProductListAdapter mAdapter;
    /**
     * Reset to 1 before every fresh load and advanced only by load-more; the success callback
     * clears the list only when this is 1.
     */
    private int pageNo = 1;
    /**
     * Set only from a non-null page of data: true when that page came back full, false when it was
     * short.
     */
    private boolean isCanLoadMore;//是否能加载更多
    private List<ProductDetail> mData = new ArrayList<>();

    /**
     * Filled from the "categoryId" argument, or 0 when there are no arguments, and always sent as
     * "id".
     */
    private int topCateGoryId;//一级分类id
    /**
     * The second- and third-level ids are added to the request only when nonzero; at 0 they are
     * left out.
     */
    private int secondCategoryId;//二级分类id
    private int thirdCategoryId;//三级分类id

    /**
     * Keyed by tab position 0..3, and all four keys are seeded in initTabLayout, so get() on a
     * valid position returns a non-null Integer for the callers that unbox it.
     */
    private SparseArray<Integer> tabSelectStatus = new SparseArray<>();//0表示不选中 1表示升序 2表示降序

    /**
     * The top-level id travels in the arguments under "categoryId", which onViewCreated reads
     * back.
     */
    public static IndexClassifyFragment newInstance(int categoryId){
        IndexClassifyFragment fragment = new IndexClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("categoryId",categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null){
            topCateGoryId = getArguments().getInt("categoryId",0);
        }
    }

    @Override
    protected void setupFragmentComponent(AppComponent appComponent) {
        // The module receives this fragment as the contract view, and inject() sets mPresenter
        // through the members injector.
        DaggerProductFragmentComponent.builder()
                .appComponent(appComponent)
                .productFragmentModule(new ProductFragmentModule(this))
                .build().inject(this);
    }

    @Override
    protected void initData() {
        initTabLayout();
        initRecyclerView();
    }

    @Override
    protected Object registerTarget() {
        // The refresh layout is handed to the base class as its registered target; useLoadSir
        // returning true turns on the showPageEmpty/showPageError/showPageContent calls made here.
        return refreshLayout;
    }

    @Override
    protected void onPageRetry(View v) {
        super.onPageRetry(v);
        // Retry starts again at page 1 with the current tab's sort. With no tab selected (position
        // -1) it sends an empty sort and an empty order.
        pageNo = 1;
        int selectedTabPosition = tabLayout.getSelectedTabPosition();
        getProductList(selectedTabPosition,selectedTabPosition == -1 ? 0 : tabSelectStatus.get(selectedTabPosition));
    }

    /**
     * 初始化tabLayout
     */
    private void initTabLayout() {
        //初始化tab
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabViewByPosition(0)),false);
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabViewByPosition(1)),false);
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabViewByPosition(2)),false);
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabViewByPosition(3)),false);

        // Tabs are added with setSelected false, so none is selected and getSelectedTabPosition
        // returns -1 until the first tap; every state starts at 0.
        tabSelectStatus.put(0,0);
        tabSelectStatus.put(1,0);
        tabSelectStatus.put(2,0);
        tabSelectStatus.put(3,0);

        // The first tap on a tab arrives at onTabSelected (ascending); later taps on the already
        // selected tab arrive at onTabReselected, which toggles direction.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTabItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                reselectTabItem(tab.getPosition());
            }
        });
    }

    private View getTabViewByPosition(int position) {
        // Each tab inflates its own copy of tab_custom_select, so the selection methods can find
        // that tab's name and arrow views by id; a position outside 0..3 keeps the layout's own
        // text.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tab_custom_select, null);
        TextView tvName = view.findViewById(R.id.tv_tab_name);
        tvName.setTextSize(11);
        ImageView ivTop = view.findViewById(R.id.iv_top);
        ImageView ivBottom = view.findViewById(R.id.iv_bottom);
        switch (position) {
            case 0:
                tvName.setText("销量");
                break;
            case 1:
                tvName.setText("价格");
                break;
            case 2:
                tvName.setText("评论数");
                break;
            case 3:
                tvName.setText("上架时间");
                break;
        }

        return view;
    }

    /**
     * Only the matching index lights its up arrow, gets state 1 and starts a page-1 load; every
     * other tab goes grey with both arrows unlit and state 0. Example: tapping 价格 (1) while 销量 was
     * descending leaves states {0:0, 1:1, 2:0, 3:0} and requests sort=basePrice, order=ASC.
     */
    private void selectTabItem(int position) {
        for (int index = 0; index < tabLayout.getTabCount(); index++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(index);
            if (tabAt !=null) {
                View customView = tabAt.getCustomView();
                TextView tvName = customView.findViewById(R.id.tv_tab_name);
                ImageView ivTop = customView.findViewById(R.id.iv_top);
                ImageView ivBottom = customView.findViewById(R.id.iv_bottom);
                if (index == position) {
                    tvName.setTextColor(ContextCompat.getColor(mContext,R.color._FF5C1F));

                    ivTop.setImageResource(R.mipmap.ic_click_top);
                    ivBottom.setImageResource(R.mipmap.ic_unclick_down);
                    tabSelectStatus.put(index,1);
                    refreshDataBySelectPositon(position,1);
                } else {
                    tvName.setTextColor(ContextCompat.getColor(mContext,R.color._333333));
                    ivTop.setImageResource(R.mipmap.ic_unclick_top);
                    ivBottom.setImageResource(R.mipmap.ic_unclick_down);
                    tabSelectStatus.put(index,0);
                }
            }
        }
    }

    /**
     * 重复点击tab
     */
    private void reselectTabItem(int position) {
        // Toggles only between 1 and 2; a reselected tab whose state is 0 changes nothing.
        // Example: a second tap on 销量 goes from 1 to 2, lights the down arrow and reloads with
        // salesNum DESC, and a third tap returns to ASC.
        TabLayout.Tab tabAt = tabLayout.getTabAt(position);
        if (tabAt !=null) {
            View customView = tabAt.getCustomView();
            TextView tvName = customView.findViewById(R.id.tv_tab_name);
            ImageView ivTop = customView.findViewById(R.id.iv_top);
            ImageView ivBottom = customView.findViewById(R.id.iv_bottom);
            if (tabSelectStatus.get(position) == 1) {
                //从高排到低
                ivTop.setImageResource(R.mipmap.ic_unclick_top);
                ivBottom.setImageResource(R.mipmap.ic_click_down);
                tabSelectStatus.put(position,2);
                refreshDataBySelectPositon(position,2);
            }else if (tabSelectStatus.get(position) == 2) {
                //从低排到高
                ivTop.setImageResource(R.mipmap.ic_click_top);
                ivBottom.setImageResource(R.mipmap.ic_unclick_down);
                tabSelectStatus.put(position,1);
                refreshDataBySelectPositon(position,1);
            }
        }
    }

    private void initRecyclerView() {
        mAdapter = new ClassifyProductListAdapter(mData);
        // The decoration's column count of 2 matches the GridLayoutManager span count set just
        // below.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(2, ConvertUtils.dp2px(mContext, 10), false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(mAdapter);

        //设置下拉刷新和上拉加载
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // After a short last page no request is made; only the footer animation is ended.
                if (isCanLoadMore) {
                    pageNo++;
                    int selectedTabPosition = tabLayout.getSelectedTabPosition();
                    getProductList(tabLayout.getSelectedTabPosition(),selectedTabPosition == -1 ? 0 : tabSelectStatus.get(selectedTabPosition));
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads from page 1 and keeps the current tab's sort.
                pageNo = 1;
                int selectedTabPosition = tabLayout.getSelectedTabPosition();
                getProductList(tabLayout.getSelectedTabPosition(),selectedTabPosition == -1 ? 0 : tabSelectStatus.get(selectedTabPosition));
            }
        });
    }

    /**
     * 点击排序之后的刷新方法
     */
    private void refreshDataBySelectPositon(int position,int status) {
        // A new sort always restarts at page 1, so the success callback replaces the list instead
        // of appending to it.
        pageNo = 1;
        getProductList(position,status);
    }

    @Override
    protected void onFirstUserVisible() {
        pageNo = 1;
        // On first visibility no tab is selected yet, so the load uses an empty sort and an empty
        // order.
        getProductList(-1,0);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Each later visibility reloads page 1 with whatever sort the tabs currently hold.
        pageNo = 1;
        int selectedTabPosition = tabLayout.getSelectedTabPosition();
        getProductList(selectedTabPosition,selectedTabPosition == -1 ? 0 : tabSelectStatus.get(selectedTabPosition));
    }

    @Override
    protected boolean useLoadSir() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_classify_fragment;
    }

    private void getProductList(int position,int status) {
        // TreeMap keeps the keys in name order. Example: top id 5, page 2, price ascending gives
        // {id=5, order=ASC, pageNumber=2, pageSize=PAGE_SIZ, sort=basePrice}.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("id", topCateGoryId);
        if (secondCategoryId != 0) {
            params.put("parentId", secondCategoryId);
        }
        if (thirdCategoryId != 0) {
            params.put("categoryId", thirdCategoryId);
        }
        params.put("pageSize", LibConstant.PAGE_SIZ);
        params.put("pageNumber", pageNo);
        params.put("sort", getSortString(position));
        // Status 0 gives an empty order, 1 gives ASC, and any other value gives DESC.
        params.put("order", status == 0 ? "" : status == 1 ? "ASC" : "DESC");

        mPresenter.getClassifyProductList(params);
    }

    @Override
    public void onGetClassifyProductListSuccess(ClassifyProductList result) {
        // Both indicators are finished whichever action started the request, because only one
        // callback serves all of them.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (result != null) {
            // Page 1 replaces the list; any later page is appended to it.
            if (pageNo == 1) {
                mData.clear();
            }
            if (result.getData() != null) {
                mData.addAll(result.getData());
                // A page shorter than PAGE_SIZ counts as the last and turns load-more off. For
                // instance, with a page size of 10, getting 7 items stops paging, while getting
                // exactly 10 keeps it on until a later page comes back short. A null result or
                // null data leaves the flag as it was.
                if (result.getData().size() < LibConstant.PAGE_SIZ) {
                    isCanLoadMore = false;
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    isCanLoadMore = true;
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        }

        // The empty page depends on the whole accumulated list, so an empty later page still shows
        // the items already loaded.
        if (mData.isEmpty()) {
            showPageEmpty();
        } else {
            showPageContent();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetClassifyProductListFailed() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The error page is shown for load-more failures too, although the items already in mData
        // stay in the list.
        showPageError();
    }

    /**
     * 获取对应tab的拼接字段
     *
     * @param position 选中的位置
     */
    private String getSortString(int position) {
        // Maps a tab position to the server's sort field; -1 and any unknown position give an
        // empty string.
        switch (position) {
            case -1:
                return "";
            case 0://销量
                return "salesNum";
            case 1://价格
                return "basePrice";
            case 2://评论数
                return "commentNum";
            case 3://上架时间
                return "upTime";
        }

        return "";
    }


    @OnClick(R2.id.tv_select)
    void selectThirdCategory() {

    }
}
