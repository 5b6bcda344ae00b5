/*
 * Shows a paged product list for one category and can re-sort it by a tab bar. Visibility,
 * pull-to-refresh, load-more, retry and tab taps all funnel into getProductList, which builds the
 * query from categoryId, pageNo and the selected tab's sort state and hands it to the presenter.
 * The presenter answers through onGetWeihuoProductListSuccess or onGetWeihuoProductListFailed,
 * which grow or replace mData, decide whether more pages may load, and switch the page between
 * content, empty and error states. Every first-page request must set pageNo to 1 first, because
 * the success handler clears the list only when pageNo is 1.
 */
package com.garrizo.component_lvc_product.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.R2;
import com.garrizo.component_lvc_product.adapter.DiscountProductListAdapter;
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

public class DiscountFragment extends BaseFragment<FirstCategoryProductPresenter> implements
        FirstCategoryProductContract.View {


    @BindView(R2.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * One-based page counter; load-more increments it and every fresh query resets it to 1.
     */
    private int pageNo = 1;
    private int categoryId;
    /**
     * Set by the success handler: true only when the last page came back full, so another page may
     * exist.
     */
    private boolean isCanLoadMore;
    private DiscountProductListAdapter mAdapter;
    private int position;
    /**
     * Sort state per tab index: 0 means not selected, 1 means ascending and 2 means descending;
     * the value is passed straight through as the order argument of getProductList.
     */
    private SparseArray<Integer> tabSelectStatus = new SparseArray<>();

    /**
     * Rows for the list; it is cleared or appended to in place and then followed by
     * notifyDataSetChanged.
     */
    private List<ProductDetail> mData = new ArrayList<>();

    /**
     * Puts the arguments in the fragment's Bundle so the framework restores them when it recreates
     * the fragment; categoryId and position are read back in the view callbacks.
     */
    public static DiscountFragment newInstance(int categoryId, int position) {
        DiscountFragment fragment = new DiscountFragment();
        Bundle args = new Bundle();
        args.putInt("categoryId", categoryId);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getInt("categoryId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
        view.setTag(position);
        return view;
    }

    @Override
    protected void setupFragmentComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app-wide component plus a module wrapping this
        // fragment as the contract view, then injects mPresenter into it.
        DaggerProductFragmentComponent.builder()
                .appComponent(appComponent)
                .productFragmentModule(new ProductFragmentModule(this))
                .build()
                .inject(this);
    }


    @Override
    protected void initData() {
        // With the tab bar hidden and no tab selected, getSelectedTabPosition returns -1, so
        // requests go out with an empty sort and order.
        tabLayout.setVisibility(View.GONE);
        initRecyclerView();
    }

    /**
     * Tabs are added with setSelected false so adding them starts no request, and all four
     * statuses begin at 0; tapping a new tab goes to selectTabItem, and tapping the current tab
     * again goes to reselectTabItem to flip the direction.
     */
    private void initTabLayout() {
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabViewByPosition(0)), false);
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabViewByPosition(1)), false);
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabViewByPosition(2)), false);
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabViewByPosition(3)), false);
        tabSelectStatus.put(0, 0);
        tabSelectStatus.put(1, 0);
        tabSelectStatus.put(2, 0);
        tabSelectStatus.put(3, 0);
        //添加点击事件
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

    /**
     * Inflates one custom tab and labels it by index (sales, price, comment count, listing time),
     * matching the indexes getSortString maps to API fields.
     */
    private View getTabViewByPosition(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tab_custom_select, null);
        TextView tabName = view.findViewById(R.id.tv_tab_name);
        ImageView topIcon = view.findViewById(R.id.iv_top);
        ImageView bottomIcon = view.findViewById(R.id.iv_bottom);
        switch (position) {
            case 0:
                tabName.setText("销量");
                break;
            case 1:
                tabName.setText("价格");
                break;
            case 2:
                tabName.setText("评论数");
                break;
            case 3:
                tabName.setText("上架时间");
                break;
        }


        return view;

    }

    /**
     * Tab选中需要进行数据请求　处理上拉下拉的样式
     *
     * @param position
     */
    private void selectTabItem(final int position) {
        // Walks every tab so that exactly one is highlighted: the chosen tab gets the accent
        // color, the active up arrow and status 1 and triggers an ascending first-page load, while
        // all others drop back to status 0. Example: tapping index 1 leads to getProductList(1,
        // 1), that is sort basePrice, order ASC.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabItem = tabLayout.getTabAt(i);
            if (tabItem != null) {
                View view = tabItem.getCustomView();
                TextView tabName = view.findViewById(R.id.tv_tab_name);
                ImageView topIcon = view.findViewById(R.id.iv_top);
                ImageView bottomIcon = view.findViewById(R.id.iv_bottom);
                if (i == position) {
                    tabName.setTextColor(ContextCompat.getColor(mContext, R.color._FF5C1F));
                    topIcon.setImageResource(R.mipmap.ic_click_top);
                    bottomIcon.setImageResource(R.mipmap.ic_unclick_down);
                    tabSelectStatus.put(i, 1);

                    refreshDataBySelectPositon(position, 1);
                } else {
                    tabName.setTextColor(ContextCompat.getColor(mContext, R.color._333333));
                    topIcon.setImageResource(R.mipmap.ic_unclick_top);
                    bottomIcon.setImageResource(R.mipmap.ic_unclick_down);
                    tabSelectStatus.put(i, 0);
                }
            }
        }
    }


    /**
     * Flips the direction of the tab that is already selected: 1 becomes 2 (DESC) and 2 becomes 1
     * (ASC), each followed by a first-page reload; a status of 0 changes nothing.
     */
    private void reselectTabItem(int position) {
        TabLayout.Tab tabItem = tabLayout.getTabAt(position);
        if (tabItem != null) {
            View view = tabItem.getCustomView();
            TextView tabName = view.findViewById(R.id.tv_tab_name);
            ImageView topIcon = view.findViewById(R.id.iv_top);
            ImageView bottomIcon = view.findViewById(R.id.iv_bottom);
            if (tabSelectStatus.get(position) == 1) {  //当前升序 修改为降序
                topIcon.setImageResource(R.mipmap.ic_unclick_top);
                bottomIcon.setImageResource(R.mipmap.ic_click_down);
                tabSelectStatus.put(position, 2);

                refreshDataBySelectPositon(position, 2);
            } else if (tabSelectStatus.get(position) == 2) { //当前降序 修改为升序
                topIcon.setImageResource(R.mipmap.ic_click_top);
                bottomIcon.setImageResource(R.mipmap.ic_unclick_down);
                tabSelectStatus.put(position, 1);
                refreshDataBySelectPositon(position, 1);
            }
        }

    }

    /**
     * 刷新数据
     *
     * @param position
     * @param order
     */
    private void refreshDataBySelectPositon(int position, int order) {
        // Resets to the first page so the success handler replaces the list instead of appending
        // to it.
        pageNo = 1;
        getProductList(position, order);
    }

    private void initRecyclerView() {
        mAdapter = new DiscountProductListAdapter(mData);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When the previous page was short, no request is made and finishLoadMore stops
                // the spinner at once.
                if (isCanLoadMore) {
                    pageNo += 1;
                    int selectPosition = tabLayout.getSelectedTabPosition();
                    // Keeps the current sort and only advances the page; with no tab selected,
                    // position -1 and order 0 both map to empty strings.
                    getProductList(tabLayout.getSelectedTabPosition(), selectPosition == -1 ? 0 : tabSelectStatus.get(selectPosition));
                } else {
                    refreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads page 1 with the sort currently shown.
                pageNo = 1;
                int selectPosition = tabLayout.getSelectedTabPosition();
                getProductList(tabLayout.getSelectedTabPosition(), selectPosition == -1 ? 0 : tabSelectStatus.get(
                        selectPosition));
            }
        });

    }

    @Override
    protected void onFirstUserVisible() {
        // The first time the page becomes visible it loads page 1 with the default sort (-1, 0).
        pageNo = 1;
        getProductList(-1, 0);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Each later return to visibility reloads page 1, so the list reflects fresh data under
        // the current sort state.
        pageNo = 1;
        int selectPosition = tabLayout.getSelectedTabPosition();
        getProductList(tabLayout.getSelectedTabPosition(), selectPosition == -1 ? 0 : tabSelectStatus.get(
                selectPosition));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_first_category_product_list;
    }

    @Override
    protected Object registerTarget() {
        // refreshLayout is the view handed to the base class as the target for its page states,
        // which useLoadSir turns on; showPageEmpty, showPageContent and showPageError act on it.
        return refreshLayout;
    }

    @Override
    protected void onPageRetry(View v) {
        super.onPageRetry(v);
        // Retrying after an error restarts at page 1 with the current sort.
        pageNo = 1;
        int selectPosition = tabLayout.getSelectedTabPosition();
        getProductList(tabLayout.getSelectedTabPosition(),
                selectPosition == -1 ? 0 : tabSelectStatus.get(selectPosition));
    }

    /**
     * @param sort  排序（0销量， 1价格，2评论数，3上架时间），不传为默认
     * @param order 排序规则（ASC,DESC）
     */
    private void getProductList(int sort, int order) {
        // A TreeMap keeps the parameter keys in alphabetical order; type is fixed at "1" and
        // pageSize comes from the shared constant.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("id", categoryId);  //分类id
        params.put("type", "1");
        params.put("pageSize", LibConstant.PAGE_SIZ);
        params.put("pageNumber", pageNo);

        params.put("sort", getSortString(sort));
        // Order 0 sends an empty string (default order), 1 sends ASC and 2 sends DESC. Example:
        // getProductList(1, 2) sends sort basePrice and order DESC.
        params.put("order", order == 0 ? "" : (order == 1 ? "ASC" : "DESC"));
        mPresenter.getCollageList(params);
    }


    @Override
    public void onGetWeihuoProductListSuccess(ClassifyProductList response) {
        // Both spinners are stopped because the response may answer either a refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (response != null) {
            // Page 1 replaces the rows, and later pages append to them.
            if (pageNo == 1) {
                mData.clear();
            }
            if (response.getData() != null) {
                mData.addAll(response.getData());
                // A page shorter than the page size is treated as the last one; for example, with
                // a page size of 20, a reply of 12 rows disables load-more, while 20 rows keep it
                // on.
                if (response.getData().size() < LibConstant.PAGE_SIZ) {
                    isCanLoadMore = false;
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    isCanLoadMore = true;
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        }
        // Checked after merging, so a null reply for a later page keeps the existing rows and
        // still shows content.
        if (mData.isEmpty()) {
            showPageEmpty();
        } else {
            showPageContent();
        }
        mAdapter.notifyDataSetChanged();


    }

    @Override
    public void onGetWeihuoProductListFailed() {
        // Leaves mData and the load-more flag as they were; the error page offers retry through
        // onPageRetry.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        showPageError();
    }

    /**
     * @param position 0销量， 1价格，2评论数，3上架时间
     * @return
     */
    private String getSortString(int position) {
        // Turns a tab index into the API sort field; -1 and any index outside 0 to 3 give an empty
        // string, meaning the default sort.
        switch (position) {
            case -1:
                return "";
            case 0:
                return "salesNum";
            case 1:
                return "basePrice";
            case 2:
                return "commentNum";
            case 3:
                return "upTime";
        }
        return "";
    }


    @Override
    protected boolean useLoadSir() {
        return true;
    }
}
