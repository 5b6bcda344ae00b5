/*
 * Shows one category's products as a paged two-column grid, sorted by whichever of four tabs is
 * chosen. initUI reads the category ids from the intent and builds the tabs and the grid, and
 * initData asks for page one with no sort. Every request goes through getProductList, which reads
 * the shared pageNo and the chosen tab and status, and hands the parameters to the presenter. The
 * presenter answers through onGetClassifyProductListSuccess or onGetClassifyProductListFailed. Any
 * caller starting a fresh list must set pageNo to 1 first, because the success callback clears the
 * old items only on page one.
 */
package com.garrizo.component_lvc_product.ui;

import android.support.annotation.NonNull;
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

import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.common_widget.loadsir.core.LoadService;
import com.zentetro.common.constant.LibConstant;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.utils.ConvertUtils;
import com.zentetro.common.view.GridSpacingItemDecoration;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.R2;
import com.garrizo.component_lvc_product.adapter.ClassifyProductListAdapter;
import com.garrizo.component_lvc_product.bean.ClassifyProductList;
import com.garrizo.component_lvc_product.bean.ProductDetail;
import com.garrizo.component_lvc_product.di.DaggerProductActivityComponent;
import com.garrizo.component_lvc_product.di.ProductActivityModule;
import com.garrizo.component_lvc_product.ui.mvp.contract.ThirdCategoryProductListContract;
import com.garrizo.component_lvc_product.ui.mvp.presenter.ThirdCategoryProductListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ThirdCategoryProductListActivity extends BaseActivity<ThirdCategoryProductListPresenter> implements ThirdCategoryProductListContract.View {

    @BindView(R2.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * The adapter is built over mData itself, so the list is changed in place and then announced
     * with notifyDataSetChanged.
     */
    private ClassifyProductListAdapter mAdapter;
    private List<ProductDetail> mData = new ArrayList<>();

    /**
     * Read once from the intent in initUI, defaulting to 0, and sent with every request.
     */
    private int categoryId, parentId, topId;
    private String categoryName;
    /**
     * Set by each successful response: true only when the last page came back full.
     */
    private boolean isCanLoadMore;
    /**
     * One-based page counter: load-more raises it, while refresh, retry, tab changes and initData
     * put it back to 1.
     */
    private int pageNo = 1;

    //用于标识tab按钮选中的状态  0自然态   1升序 2降序
    private SparseArray<Integer> tabSelectStatus = new SparseArray<>();

    private LoadService loadService;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the product component with this activity passed to its module, then injects this
        // activity's fields, among them mPresenter.
        DaggerProductActivityComponent
                .builder()
                .appComponent(appComponent)
                .productActivityModule(new ProductActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initUI() {
        categoryName = getIntent().getStringExtra("categoryName");
        categoryId = getIntent().getIntExtra("categoryId", 0);
        parentId = getIntent().getIntExtra("parentId", 0);
        topId = getIntent().getIntExtra("topId", 0);

        setCurrentTitle(categoryName);

        initTabLayout();

        //初始化RecyclerView
        initRecyclerView();
    }

    @Override
    protected Object registerTarget() {
        // Hands the refresh layout to the base class as its registered target, alongside
        // useLoadSir returning true.
        return refreshLayout;
    }

    @Override
    protected void onPageRetry(View view) {
        super.onPageRetry(view);
        // Retry starts again from page one with the current tab; getSelectedTabPosition is -1
        // while no tab is chosen, which maps to status 0 and an unsorted request.
        pageNo = 1;
        int tabSelectPosition = tabLayout.getSelectedTabPosition();
        getProductList(tabLayout.getSelectedTabPosition(), tabSelectPosition == -1 ? 0 : tabSelectStatus.get(tabSelectPosition));
    }

    /**
     * 初始化TabLayout控件
     */
    private void initTabLayout() {
        // Tabs are added unselected, so no onTabSelected fires at start and the first load stays
        // unsorted; the order of positions must match getSortString.
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabViewByPosition(0)), false);
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabViewByPosition(1)), false);
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabViewByPosition(2)), false);
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabViewByPosition(3)), false);
        // Seeds every position with 0 so the Integer lookups in the request paths never unbox a
        // null.
        tabSelectStatus.put(0, 0);
        tabSelectStatus.put(1, 0);
        tabSelectStatus.put(2, 0);
        tabSelectStatus.put(3, 0);


        // A tap on a new tab resets all tabs through selectTabItem, so onTabUnselected has nothing
        // left to do; a second tap on the chosen tab flips its sort direction.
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
        // Each tab gets its own inflated label-and-arrows view; the label text must describe the
        // sort field that getSortString returns for the same position.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tab_custom_select, null);
        TextView tvTabName = view.findViewById(R.id.tv_tab_name);
        ImageView ivTop = view.findViewById(R.id.iv_top);
        ImageView ivBottom = view.findViewById(R.id.iv_bottom);
        switch (position) {
            case 0:
                tvTabName.setText("销量");
                break;
            case 1:
                tvTabName.setText("价格");
                break;
            case 2:
                tvTabName.setText("评论数");
                break;
            case 3:
                tvTabName.setText("上架时间");
                break;
        }
        return view;
    }

    /**
     * 当菜单项发生变化时调用
     *
     * @param position
     */
    private void selectTabItem(int position) {
        // Only the chosen tab is highlighted and set to status 1 (ascending), and only it triggers
        // a page-one reload; every other tab returns to grey arrows and status 0. For example,
        // tapping position 1 sends sort=basePrice and order=ASC.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // Never null here, since initTabLayout gave every tab a custom view.
                View view = tab.getCustomView();
                TextView tvTabName = view.findViewById(R.id.tv_tab_name);
                ImageView ivTop = view.findViewById(R.id.iv_top);
                ImageView ivBottom = view.findViewById(R.id.iv_bottom);
                if (i == position) {
                    tvTabName.setTextColor(ContextCompat.getColor(this, R.color._FF5C1F));
                    ivTop.setImageResource(R.mipmap.ic_click_top);
                    ivBottom.setImageResource(R.mipmap.ic_unclick_down);
                    tabSelectStatus.put(i, 1);
                    refreshDataBySelectPositon(position, 1);
                } else {
                    tvTabName.setTextColor(ContextCompat.getColor(this, R.color._333333));
                    ivTop.setImageResource(R.mipmap.ic_unclick_top);
                    ivBottom.setImageResource(R.mipmap.ic_unclick_down);
                    tabSelectStatus.put(i, 0);
                }
            }
        }
    }

    /**
     * 当选中的菜单点击时调用
     *
     * @param position
     */
    private void reselectTabItem(int position) {
        // Flips the chosen tab between 1 and 2 and reloads page one. For example, status 1 becomes
        // 2 with the down arrow lit and order=DESC. Status 0 does nothing, but selectTabItem has
        // already set a chosen tab to 1.
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            View view = tab.getCustomView();
            TextView tvTabName = view.findViewById(R.id.tv_tab_name);
            ImageView ivTop = view.findViewById(R.id.iv_top);
            ImageView ivBottom = view.findViewById(R.id.iv_bottom);
            if (tabSelectStatus.get(position) == 1) {
                ivTop.setImageResource(R.mipmap.ic_unclick_top);
                ivBottom.setImageResource(R.mipmap.ic_click_down);
                tabSelectStatus.put(position, 2);
                refreshDataBySelectPositon(position, 2);

            } else if (tabSelectStatus.get(position) == 2) {
                ivTop.setImageResource(R.mipmap.ic_click_top);
                ivBottom.setImageResource(R.mipmap.ic_unclick_down);
                tabSelectStatus.put(position, 1);
                refreshDataBySelectPositon(position, 1);

            }
        }
    }

    private void initRecyclerView() {
        mAdapter = new ClassifyProductListAdapter(mData);
        // Two columns with 10dp spacing, matching the span count of the GridLayoutManager below.
        GridSpacingItemDecoration spacingItemDecoration = new GridSpacingItemDecoration(2, ConvertUtils.dp2px(this, 10), false);
        recyclerView.addItemDecoration(spacingItemDecoration);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number goes up only when the last page was full; otherwise the spinner
                // is stopped so it does not hang.
                if (isCanLoadMore) {
                    pageNo++;
                    int tabSelectPosition = tabLayout.getSelectedTabPosition();
                    getProductList(tabLayout.getSelectedTabPosition(), tabSelectPosition == -1 ? 0 : tabSelectStatus.get(tabSelectPosition));
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                int tabSelectPosition = tabLayout.getSelectedTabPosition();
                getProductList(tabLayout.getSelectedTabPosition(), tabSelectPosition == -1 ? 0 : tabSelectStatus.get(tabSelectPosition));
            }
        });
    }


    @Override
    protected boolean useLoadSir() {
        return true;
    }

    @Override
    protected void initData() {
        pageNo = 1;
        // Position -1 and status 0 give an empty sort and order, so the first page comes back in
        // server order.
        getProductList(-1, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity__classify_product_list;
    }

    private void getProductList(int selectPosition, int selectStatus) {
        // TreeMap keeps the parameter keys in alphabetical order.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("id", topId);
        params.put("parentId", parentId);
        params.put("categoryId", categoryId);
        // The same constant is used by the success callback to spot the last page.
        params.put("pageSize", LibConstant.PAGE_SIZ);
        params.put("pageNumber", pageNo);
        params.put("sort", getSortString(selectPosition));
        // Maps 0 to an empty order, 1 to ASC and 2 to DESC.
        params.put("order", selectStatus == 0 ? "" : selectStatus == 1 ? "ASC" : "DESC");
        mPresenter.getClassifyProductList(params);
    }

    /**
     * 根据选中状态进行刷新
     *
     * @param position
     * @param status
     */
    private void refreshDataBySelectPositon(int position, int status) {
        // Going back to page one makes the success callback replace the grid rather than append to
        // it.
        pageNo = 1;
        getProductList(position, status);
    }

    @Override
    public void onGetClassifyProductListSuccess(ClassifyProductList data) {
        // Both indicators are stopped because either a refresh or a load-more may have started
        // this request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (data != null) {
            // Page one replaces the list; later pages append to it.
            if (pageNo == 1) {
                mData.clear();
            }
            // If the response or its list is null, the items and the load-more state stay as they
            // were.
            if (data.getData() != null) {
                mData.addAll(data.getData());
                // A short page marks the end: load-more is switched off until a full page turns it
                // back on.
                if (data.getData().size() < LibConstant.PAGE_SIZ) {
                    isCanLoadMore = false;
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    isCanLoadMore = true;
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        }

        // Empty and content pages are chosen from the whole accumulated list, not from this page
        // alone.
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
        // The items and pageNo are left as they are; retry reloads from page one.
        showPageError();
    }



    /**
     * 根据tab位置获取排序字段
     */
    private String getSortString(int position) {
        // Position -1 and any unknown position send an empty sort field.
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
            default:
                return "";
        }
    }
}
