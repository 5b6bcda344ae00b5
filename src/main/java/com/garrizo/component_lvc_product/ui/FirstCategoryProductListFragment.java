/*
 * Shows one category's products in a two-column grid, paged and sortable through four tabs. Every
 * load goes through getProductList, which builds a sorted parameter map from the fragment
 * arguments, the current page and the tab sort state, then calls one of three presenter methods
 * chosen by activeType. Replies come back through onGetWeihuoProductListSuccess or
 * onGetWeihuoProductListFailed. The fields pageNo, isCanLoadMore and tabSelectStatus are shared by
 * the tab listeners, the refresh and load-more callbacks and the visibility and retry hooks. Each
 * path that starts a fresh list sets pageNo to 1 before calling getProductList, because only page
 * 1 makes the reply clear the old items.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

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
import com.garrizo.component_lvc_product.ui.mvp.contract.FirstCategoryProductContract;
import com.garrizo.component_lvc_product.ui.mvp.presenter.FirstCategoryProductPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 *  一级分类产品列表
 */
public class FirstCategoryProductListFragment extends BaseFragment<FirstCategoryProductPresenter> implements FirstCategoryProductContract.View {


    @BindView(R2.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;


    /**
     * The fields from categoryId to parentId are copied from the arguments in onViewCreated; any
     * key the chosen newInstance did not set reads as 0.
     */
    private int categoryId;
    /**
     * One-based page number sent as pageNumber; every fresh load resets it to 1 and only load-more
     * increments it.
     */
    private int pageNo = 1;
    private int activeType;
    private int brandId;
    private int position;
    private int topId;
    private int parentId;
    /**
     * True only after a reply that held a full page of items; while it is false, load-more fetches
     * nothing.
     */
    private boolean isCanLoadMore;
    /**
     * Maps tab index to sort state: 0 unsorted, 1 ascending, 2 descending. initTabLayout fills
     * entries 0 to 3, so a lookup by any tab index never returns null when unboxed.
     */
    private SparseArray<Integer> tabSelectStatus = new SparseArray<>();//记录tablayout的选中状态

    private ClassifyProductListAdapter mAdapter;
    /**
     * Backing list shared with the adapter; replies clear it on page 1 and append to it otherwise,
     * then notify the adapter.
     */
    private List<ProductDetail> mData = new ArrayList<>();


    /**
     * @param position   fragment position
     */
    public static FirstCategoryProductListFragment newInstance(int categoryId, int activeType, int position) {
        // Leaves brandId, topId and parentId unset, so they read as 0.
        FirstCategoryProductListFragment fragment = new FirstCategoryProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("categoryId", categoryId);
        bundle.putInt("activeType", activeType);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 品牌
     */
    public static FirstCategoryProductListFragment newInstance(int categoryId, int activeType, int brandId, int position) {
        // brandId is sent as sellerId when activeType is 4.
        FirstCategoryProductListFragment fragment = new FirstCategoryProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("categoryId", categoryId);
        bundle.putInt("activeType", activeType);
        bundle.putInt("brandId", brandId);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 获取普通商品
     */
    public static FirstCategoryProductListFragment newInstance(int categoryId, int activeType, int topId, int parentId, int position) {
        // topId and parentId are the ids sent when activeType is 2 or 3.
        FirstCategoryProductListFragment fragment = new FirstCategoryProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("categoryId", categoryId);
        bundle.putInt("activeType", activeType);
        bundle.putInt("topId", topId);  //一级分类id
        bundle.putInt("parentId", parentId);  //二级分类id
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getInt("categoryId");
            activeType = getArguments().getInt("activeType");
            brandId = getArguments().getInt("brandId", 0);
            position = getArguments().getInt("position", 0);
            topId = getArguments().getInt("topId", 0);
            parentId = getArguments().getInt("parentId", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("position", 0);
        }
        // Tags the root view with its position so the position can be read back from the view.
        rootView.setTag(position);
        return rootView;
    }

    @Override
    protected void setupFragmentComponent(AppComponent appComponent) {
        // Injects mPresenter, with this fragment as the module's view; getProductList calls into
        // it.
        DaggerProductFragmentComponent.builder().appComponent(appComponent)
                .productFragmentModule(new ProductFragmentModule(this))
                .build().inject(this);
    }

    @Override
    protected void initData() {
        initTabLayout();
        initRecyclerView();
    }

    private void initTabLayout() {
        // Tabs are added unselected, so getSelectedTabPosition returns -1 until the user taps one;
        // the load paths map -1 to no sort and no order.
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabViewByPosition(0)), false);
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabViewByPosition(1)), false);
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabViewByPosition(2)), false);
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabViewByPosition(3)), false);
        tabSelectStatus.put(0,0);
        tabSelectStatus.put(1,0);
        tabSelectStatus.put(2,0);
        tabSelectStatus.put(3,0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A first tap on a tab switches sorting to that tab, in ascending order.
                selectTabItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // A repeated tap on the current tab flips its direction.
                reselectTabItem(tab.getPosition());
            }
        });
    }


    private View getTabViewByPosition(int position) {
        // Inflated without a parent; selectTabItem and reselectTabItem later look up the same
        // three child ids to restyle it.
        View customView = LayoutInflater.from(mContext).inflate(R.layout.tab_custom_select, null);
        TextView tv = customView.findViewById(R.id.tv_tab_name);
        ImageView iv_top = customView.findViewById(R.id.iv_top);
        ImageView iv_bottom = customView.findViewById(R.id.iv_bottom);
        // Label order must match getSortString: index 0 pairs with salesNum, 1 with basePrice, 2
        // with commentNum, 3 with upTime.
        switch (position) {
            case 0:
                tv.setText("销量");
                break;
            case 1:
                tv.setText("价格");
                break;
            case 2:
                tv.setText("评论数");
                break;
            case 3:
                tv.setText("上架时间");
                break;
        }
        return customView;
    }


    private void selectTabItem(int position) {
        // Walks every tab: the chosen one gets the highlight colour, the up arrow and state 1, all
        // others are greyed and reset to 0, so at most one tab carries a sort at a time.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                View customView = tabAt.getCustomView();
                TextView tab_tv = customView.findViewById(R.id.tv_tab_name);
                ImageView iv_top = customView.findViewById(R.id.iv_top);
                ImageView iv_bottom = customView.findViewById(R.id.iv_bottom);
                if (i == position) {
                    tab_tv.setTextColor(ContextCompat.getColor(mContext, R.color._FF5C1F));
                    iv_top.setImageResource(R.mipmap.ic_click_top);
                    iv_bottom.setImageResource(R.mipmap.ic_unclick_down);
                    tabSelectStatus.put(i,1);
                    // Runs once, for the chosen tab only. Example: tapping tab 1 loads page 1 with
                    // sort basePrice and order ASC.
                    refreshDataBySelectPositon(position,1);
                } else {
                    tab_tv.setTextColor(ContextCompat.getColor(mContext, R.color._333333));
                    iv_top.setImageResource(R.mipmap.ic_unclick_top);
                    iv_bottom.setImageResource(R.mipmap.ic_unclick_down);
                    tabSelectStatus.put(i,0);
                }
            }
        }
    }


    private void reselectTabItem(int position) {
        TabLayout.Tab tabAt = tabLayout.getTabAt(position);
        if (tabAt != null) {
            View customView = tabAt.getCustomView();
            TextView tab_tv = customView.findViewById(R.id.tv_tab_name);
            ImageView iv_top = customView.findViewById(R.id.iv_top);
            ImageView iv_bottom = customView.findViewById(R.id.iv_bottom);
            // Toggles between states 1 and 2 and reloads: a second tap on tab 1 gives basePrice
            // DESC, a third gives ASC again. A tab in state 0 is left as it is.
            if (tabSelectStatus.get(position) == 1) {
                iv_top.setImageResource(R.mipmap.ic_unclick_top);
                iv_bottom.setImageResource(R.mipmap.ic_click_down);
                tabSelectStatus.put(position,2);
                refreshDataBySelectPositon(position,2);
            } else if (tabSelectStatus.get(position) == 2) {
                iv_top.setImageResource(R.mipmap.ic_click_top);
                iv_bottom.setImageResource(R.mipmap.ic_unclick_down);
                tabSelectStatus.put(position,1);
                refreshDataBySelectPositon(position,1);
            }
        }
    }

    private void refreshDataBySelectPositon(int position,int status) {
        // Page 1 makes the reply replace the list rather than append to it.
        pageNo=1;
        getProductList(position,status);
    }


    private void initRecyclerView() {
        mAdapter = new ClassifyProductListAdapter(mData);
        // Two columns with 10dp spacing; the decoration's span count matches the layout manager's.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(2, ConvertUtils.dp2px(mContext, 10), false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // pageNo only advances when the last reply was a full page; otherwise the loading
                // indicator is simply stopped.
                if (isCanLoadMore) {
                    pageNo++;
                    int tabPosition = tabLayout.getSelectedTabPosition();
                    // Reuses the current tab's sort state so the next page keeps the ordering of
                    // the pages already shown.
                    int orderType = tabPosition==-1?0: tabSelectStatus.get(tabPosition);
                    getProductList(tabLayout.getSelectedTabPosition(), orderType);
                } else {
                    refreshlayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1 with the current tab and direction.
                pageNo = 1;
                int tabPosition = tabLayout.getSelectedTabPosition();
                int orderType = tabPosition==-1?0: tabSelectStatus.get(tabPosition);
                getProductList(tabLayout.getSelectedTabPosition(), orderType);
            }
        });
    }


    @Override
    protected boolean useLoadSir() {
        return true;
    }

    @Override
    protected void onFirstUserVisible() {
        // First visibility loads page 1 unsorted, as no tab is selected yet.
        pageNo = 1;
        getProductList(-1, 0);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Later visibility reloads page 1, keeping the selected tab's sort.
        pageNo = 1;
        int tabPosition = tabLayout.getSelectedTabPosition();
        int orderType = tabPosition==-1?0: tabSelectStatus.get(tabPosition);
        getProductList(tabLayout.getSelectedTabPosition(), orderType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_first_category_product_list;
    }

    @Override
    protected Object registerTarget() {
        return refreshLayout;
    }

    @Override
    protected void onPageRetry(View v) {
        super.onPageRetry(v);
        // Retry restarts at page 1 with the current sort.
        pageNo = 1;
        int tabPosition = tabLayout.getSelectedTabPosition();
        int orderType = tabPosition==-1?0: tabSelectStatus.get(tabPosition);
        getProductList(tabLayout.getSelectedTabPosition(), orderType);
    }

    private void getProductList(int tabPosition, int order) {
        // A TreeMap keeps the keys in sorted order.
        TreeMap<String, Object> params = new TreeMap<>();
        // Ids depend on activeType: 1 sends categoryId, 2 and 3 send topId with parentId, 4 sends
        // categoryId with brandId as sellerId.
        if (activeType == 1) {
            params.put("id", categoryId);
        }else if(activeType==2) {
            params.put("id", topId);
            params.put("parentId",parentId);
        }else if(activeType==3){
            params.put("id",topId);
            params.put("parentId",parentId);
        } else if (activeType == 4) {  //品牌
            params.put("id", categoryId);
            params.put("sellerId", brandId);
        }
        params.put("pageSize", LibConstant.PAGE_SIZ);
        params.put("pageNumber", pageNo);
        params.put("sort", getSortString(tabPosition));
        // Sort state 0 gives an empty order, 1 gives ASC and 2 gives DESC.
        params.put("order", order == 0 ? "" : order == 1 ? "ASC" : "DESC");
        // Types 2 and 3 share one presenter call; any activeType outside 1 to 4 builds the map but
        // sends no request, so no reply arrives.
        switch (activeType) {
            case 1:
                mPresenter.getWeihuoProductList(params);
                break;
            case 2:
            case 3:
                mPresenter.getClassifyProductList(params);
                break;
            case 4:
                mPresenter.getBrandProductList(params);
                break;

        }
    }


    @Override
    public void onGetWeihuoProductListSuccess(ClassifyProductList result) {
        // Both indicators are stopped, whichever of refresh or load-more started this request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (result != null) {
            if (pageNo == 1) {
                mData.clear();
            }
            if (result.getData() != null) {
                mData.addAll(result.getData());
                // A reply shorter than PAGE_SIZ counts as the last page and disables load-more; a
                // full page keeps it on. A null data list leaves the previous setting unchanged.
                if (result.getData().size() < LibConstant.PAGE_SIZ) {
                    isCanLoadMore = false;
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    isCanLoadMore = true;
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        }
        // Empty or content is chosen by the whole list, not this reply, so an empty later page
        // still shows the items already loaded.
        if (mData.isEmpty()) {
            showPageEmpty();
        } else {
            showPageContent();
        }
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onGetWeihuoProductListFailed() {
        // The list is kept as it was; only the indicators stop and the error page shows.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        showPageError();
    }

    private String getSortString(int tabPosition) {
        // Turns a tab index into the sort field; -1 (no tab selected) and any other index outside
        // 0 to 3 give an empty sort.
        switch (tabPosition){
            case -1:
                return  "";
            case 0:
                return  "salesNum";
            case 1:
                return  "basePrice";
            case 2:
                return  "commentNum";
            case 3:
                return  "upTime";
        }
        return "";
    }

}
