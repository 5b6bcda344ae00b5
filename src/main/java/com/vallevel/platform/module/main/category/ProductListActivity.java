/*
 * Shows a searchable, sortable and filterable product list that loads more pages as the user
 * scrolls. Launch extras are parsed in initViews into the sort, keyword and filter-map fields, and
 * these are sent with every presenter call. getData asks the presenter for the first page and the
 * total count, and the presenter answers through loadDataList, loadMoreDataList, setTotalPageCount
 * or the error callbacks. Sort tabs, filter results arriving over the RxBus, and results from
 * SearchActivity in onActivityResult each change those fields and then call getData. The
 * isLoadData flag keeps more than one load-more request from being in flight.
 */
package com.vallevel.platform.module.main.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.main.productlist.NewProductItemDecoration;
import com.vallevel.platform.adapter.main.productlist.ProductListAdapter;
import com.vallevel.platform.bean.main.ProductBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.category.contract.ProductListContract;
import com.vallevel.platform.module.main.category.filter.FilterFragment;
import com.vallevel.platform.module.main.category.presenter.ProductPresenterImpl;
import com.vallevel.platform.module.main.home.search.SearchActivity;
import com.vallevel.platform.module.sku.SkuDialogFragment;
import com.vallevel.platform.utils.AntiShakeUtils;
import com.vallevel.platform.utils.GlideUtil;
import com.vallevel.platform.utils.IntentUtil;
import com.vallevel.platform.utils.RecyclerViewHelper;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.utils.applog.TkLogAgent;
import com.vallevel.platform.utils.rx.event.FilterMapBean;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the contract view for ProductPresenterImpl and as the load-more listener of the
 * SmartRefreshLayout footer.
 */
public class ProductListActivity extends BaseActivity<ProductListContract.Presenter> implements ProductListContract.View, OnRefreshLoadMoreListener {
    /**
     * Page tag passed to TkLogAgent when the list is launched.
     */
    public static final String PAGE_TYPE = "list";
    /**
     * The empty string serves both as the combined sort and as "no sort given"; checkSortValues
     * maps it to the rbtn_all tab.
     */
    public static final String SORT_DEFAULT = "";           // 综合
    public static final String SORT_SALUE = "sale_count";                   // 销量
    public static final String SORT_SALUE_MONTH = "sale_count_month";       // 月销
    public static final String SORT_SALUE_FIRST = "first_sell_sort_value";    // 上架时间


    /**
     * Extra keys carry the package-name prefix. SORT_TYPE and PARAMS_JSON are read both from the
     * launch intent and from the result intent in onActivityResult.
     */
    public static final String SORT_TYPE = AppUtils.getAppPackageName() + ".sort_type";
    public static final String KEY_WORD = AppUtils.getAppPackageName() + ".keyword";                // 搜索关键字
    public static final String PARAMS_JSON = AppUtils.getAppPackageName() + ".params_json";              // 搜索过滤条件

    public static final String IS_SEARCH_PAGE = AppUtils.getAppPackageName() + ".is_search_page";

    @BindView(R.id.rbtn_all)
    RadioButton rbtn_all;
    @BindView(R.id.rb_sale_count)
    RadioButton rb_sale_count;
    @BindView(R.id.rb_update_date)
    RadioButton rb_update_date;
    @BindView(R.id.rb_sale_count_month)
    RadioButton rb_sale_count_month;

    @BindView(R.id.checkbox_product_list)
    CheckBox mCheckLayoutManager;
    @BindView(R.id.ll_keyword)
    LinearLayout ll_keyword;
    @BindView(R.id.tv_keyword)
    TextView tv_keyword;
    @BindView(R.id.radio_group_product)
    RadioGroup mRGroup;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.fab)
    FloatingActionButton mFab;
    @BindView(R.id.searchEdt)
    EditText searchEdt;
    @BindView(R.id.native_button)
    ImageButton mNativeButton;
    @BindView(R.id.filterTv)
    TextView filterTv;

    @BindView(R.id.drawer_product_list)
    DrawerLayout drawerLayout;

    @BindView(R.id.llPage)
    LinearLayout llPage;
    @BindView(R.id.tvCurrentPage)
    TextView tvCurrentPage;
    @BindView(R.id.tvTotalPage)
    TextView tvTotalPage;
    @BindView(R.id.llSearchKeyWord)
    LinearLayout llSearchKeyWord;

    private long tempTime;
    /**
     * Here this is used only for the page indicator math: the current page from the scroll
     * position and the total pages from the item count.
     */
    private int pageSize = 20;      // 每次搜索返回数量
    private Animation mHideAnimation;
    private Animation mShowAnimation;


    /**
     * The same list instance is handed to the adapter. Later code clears and refills it rather
     * than replacing it.
     */
    private List<ProductBean> mList;
    private ProductListAdapter mProductListAdapter;
    /**
     * Holds the active filter parameters and is passed to every presenter call.
     * updateOtherSearchParams clears and refills this map in place and reassigns it only if it is
     * null.
     */
    private Map<String, Object> otherSearchMap = new HashMap<>();
    private GridLayoutManager gridLayoutManager;
    private String sort = "";
    private String keyword = "";
    /**
     * True while a load-more request is pending. It is cleared by loadMoreDataList,
     * loadMoreDataError and onPause, so it does not block later loads.
     */
    private boolean isLoadData = false;
    /**
     * Sent to the presenter. It becomes true only after a search result comes back in
     * onActivityResult. Tab changes, filter changes and resetSearch set it back to false.
     */
    private boolean isSearchPage = false;
    /**
     * Makes the first initRecyclerManager call skip the scroll restore, because no previous layout
     * manager had a position to keep.
     */
    private boolean isFirst = true;
    /**
     * While true, the radio-group listener updates the sort and tab styling but does not fetch.
     * This lets onActivityResult select a tab by code and then fetch only once.
     */
    private boolean isRestoringSort = false;

    private NewProductItemDecoration mProductItemDecoration;
    private List<SkuDialogFragment> mSkuDialogFragmentList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private FilterFragment filterFragment;
    /**
     * Page number worked out from the last visible item in onScrolled. When the page indicator
     * fades out, the scroll-to-top button is shown only if this is above 1.
     */
    private int page = 1;
    private int currentPosition = 0;
    private SkeletonScreen skeletonScreen;

    /**
     * Convenience overload that opens the list outside search-page mode.
     */
    public static void lunch(Context context, String keyword, String sort, String jsonStr) {
        lunch(context, keyword, sort, jsonStr, false);
    }

    /**
     * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the flag
     * is added only in that case. A click event is logged after the start call.
     */
    public static void lunch(Context context, String keyword, String sort, String jsonStr, boolean isSearchPage) {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra(KEY_WORD, keyword);
        intent.putExtra(SORT_TYPE, sort);
        intent.putExtra(PARAMS_JSON, jsonStr);
        intent.putExtra(IS_SEARCH_PAGE, isSearchPage);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        TkLogAgent.onClickEvent(context, PAGE_TYPE, null);
    }

    @OnClick(R.id.filterTv)
    void openDrawers() {
        // The end-side drawer holds the FilterFragment placed into frame_product_list in
        // initViews.
        drawerLayout.openDrawer(GravityCompat.END);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_product_list;
    }

    @Override
    protected ProductListContract.Presenter createPresenter() {
        return new ProductPresenterImpl(this);
    }

    @Override
    protected void initViews() {
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view));
        String tempJson = getIntent().getStringExtra(PARAMS_JSON);
        Map<String, Object> tempMap = new HashMap<>();
        if (!StringUtils.isEmpty(tempJson)) {
            tempMap = buildOtherParams(tempJson);
        }

        // A non-empty keyword extra wins; the JSON "keyword" entry is used only as a fallback.
        // Example: keyword extra empty and JSON {"keyword":"shoe","brand":"x"} gives keyword
        // "shoe" and a map of {brand:x}.
        if (!StringUtils.isEmpty(getIntent().getStringExtra(KEY_WORD))) {
            keyword = getIntent().getStringExtra(KEY_WORD);
        }
        if (StringUtils.isEmpty(keyword) && tempMap.containsKey("keyword")) {
            keyword = (String) tempMap.get("keyword");
        }
        // The keyword is removed so it does not stay in the filter map. If it stayed, it would be
        // sent as a filter and would light up the filter indicator.
        tempMap.remove("keyword");

        // A keyword shows the tappable keyword bar in place of the search box; without one, the
        // plain search box is shown.
        if (!TextUtils.isEmpty(keyword)) {
            tv_keyword.setText(keyword);
            llSearchKeyWord.setVisibility(View.VISIBLE);
            searchEdt.setVisibility(View.GONE);
        } else {
            searchEdt.setVisibility(View.VISIBLE);
            llSearchKeyWord.setVisibility(View.GONE);
        }

        isSearchPage = false;
        isSearchPage = getIntent().getBooleanExtra(IS_SEARCH_PAGE, false);

        // Same precedence as for the keyword: a non-empty SORT_TYPE extra, then the JSON "sort"
        // entry, then SORT_DEFAULT. The entry is then removed from the filter map.
        if (!StringUtils.isEmpty(getIntent().getStringExtra(SORT_TYPE))) {
            sort = getIntent().getStringExtra(SORT_TYPE);
        } else {
            sort = SORT_DEFAULT;
        }
        if (StringUtils.isEmpty(sort) && tempMap.get("sort") != null) {
            sort = (String) tempMap.get("sort");
        }
        tempMap.remove("sort");

        // This runs before FilterFragment.newInstance so the fragment is built from the cleaned
        // map, and it also sets the filter icon and colour.
        updateOtherSearchParams(tempMap);
        LogUtils.d(otherSearchMap);
        checkSortValues(sort);
        mNativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductListActivity.this.finish();
            }
        });
        llPage.setVisibility(View.GONE);
        mFab.setVisibility(View.GONE);
        mList = new ArrayList<>();
        mProductListAdapter = new ProductListAdapter(mList);
        mProductListAdapter.bindToRecyclerView(mRv);
        linearLayoutManager = new LinearLayoutManager(this);
        // Two columns in grid mode. The checkbox being checked means grid, unchecked means a
        // single-column list.
        gridLayoutManager = new GridLayoutManager(this, 2);
        mRv.setLayoutManager(gridLayoutManager);
        // Item animations are turned off for the list.
        mRv.setItemAnimator(null);
        mProductItemDecoration = new NewProductItemDecoration();
        mRv.addItemDecoration(mProductItemDecoration);
        mProductListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks at positions past the end of mList are ignored, and AntiShakeUtils drops
                // repeated taps on the same view.
                if (position < mList.size()) {
                    if (AntiShakeUtils.isInvalidClick(view)) {
                        return;
                    }

                    ProductBean productBean = mList.get(position);
                    // The image URL passed to the detail screen is resized to the adapter's
                    // current image size.
                    int imageSize = mProductListAdapter.getImageSize();
                    String imageUrl = GlideUtil.getImageGifResizeW(productBean.getProduct_img_url(), imageSize);
                    IntentUtil.lunchProductDetail(ProductListActivity.this, productBean.getSale_product_id(), imageUrl);
                }
            }
        });

        // The checkbox is checked before its listener is attached, so this does not fire a
        // callback. The call at 274 then sets the grid manager without scrolling, because isFirst
        // is still true.
        mCheckLayoutManager.setChecked(true);
        mCheckLayoutManager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Layout switches happen only when there are items. An empty result is shown with
                // the linear manager by loadDataList, and the chosen mode is restored once data
                // comes back.
                if (mList.size() > 0) {
                    initRecyclerManager(isChecked);
                }
            }
        });
        initRecyclerManager(mCheckLayoutManager.isChecked());

        // Restyles every tab to 14sp normal, then styles the chosen one at 18sp bold and maps it
        // to a sort value. It hides the scroll-to-top button and scrolls to the top before
        // fetching.
        mRGroup.setOnCheckedChangeListener((group, checkedId) -> {
            mFab.setVisibility(View.GONE);
            srcollToTop();
            setTabDefaultSize();
            if (checkedId == R.id.rbtn_all) {
                sort = SORT_DEFAULT;
                rbtn_all.setTextSize(18);
                rbtn_all.setTextAppearance(R.style.txt_bold);
            } else if (checkedId == R.id.rb_sale_count) {
                sort = SORT_SALUE;
                rb_sale_count.setTextSize(18);
                rb_sale_count.setTextAppearance(R.style.txt_bold);
            } else if (checkedId == R.id.rb_update_date) {
                sort = SORT_SALUE_FIRST;
                rb_update_date.setTextSize(18);
                rb_update_date.setTextAppearance(R.style.txt_bold);
            } else if (checkedId == R.id.rb_sale_count_month) {
                sort = SORT_SALUE_MONTH;
                rb_sale_count_month.setTextSize(18);
                rb_sale_count_month.setTextAppearance(R.style.txt_bold);
            }
            if (isRestoringSort) {
                return;
            }
            // Choosing a tab by hand leaves search-page mode before the new first page is
            // requested.
            isSearchPage = false;
            getData();
        });

        //上拉加载
        smartRefreshLayout.setEnableRefresh(false);
        // Pull-to-refresh is off, so the layout is used only for the load-more footer, which calls
        // onLoadMore.
        smartRefreshLayout.setEnableNestedScroll(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        searchEdt.setOnTouchListener(searchTouchListener);
        // Tapping the keyword clears the keyword and every filter, switches back to the empty
        // search box, and refetches.
        ll_keyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llSearchKeyWord.setVisibility(View.GONE);
                searchEdt.setVisibility(View.VISIBLE);
                resetSearch();
            }
        });
        // Opens SearchActivity with the current search-box text. Its answer is handled in
        // onActivityResult.
        llSearchKeyWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchActivity.lunch(ProductListActivity.this, 1, searchEdt.getText().toString());
            }
        });
        // The fragment is built with the current filter map. onDrawerOpened pushes the map again,
        // so filters changed later (for example by a search result) show up when the drawer opens.
        filterFragment = FilterFragment.newInstance(otherSearchMap);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_product_list, filterFragment);
        transaction.commit();

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                LogUtils.d("onDrawerOpened");
                // Makes the drawer panel take touches itself so they do not reach the list
                // underneath it.
                drawerView.setClickable(true);
                filterFragment.setParamsMap(otherSearchMap);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // Filter choices from the drawer arrive here. They replace the filter map, leave
        // search-page mode, fetch the first page and close the drawer. The subscription is removed
        // in onDestroy.
        mPresenter.registerRxBus(FilterMapBean.class, new Consumer<FilterMapBean>() {
            @Override
            public void accept(FilterMapBean filterMapBean) throws Exception {
                updateOtherSearchParams(filterMapBean.getMap());
                isSearchPage = false;

                getData();
                drawerLayout.closeDrawers();
            }
        });

        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes any open footer before jumping to the top, then hides the button again.
                smartRefreshLayout.closeHeaderOrFooter();
                srcollToTop();
                mFab.setVisibility(View.GONE);
            }
        });

        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Prefetches when scrolling down and the last visible item is within 5 of the end.
                // GridLayoutManager extends LinearLayoutManager, so this covers both modes.
                // Example: with 40 items, reaching position 35 while dy > 0 starts a load.
                if (mRv.getLayoutManager() instanceof LinearLayoutManager) { // 线性布局最后一个的position
                    int lastVisibleItemPosition = ((LinearLayoutManager) mRv.getLayoutManager()).findLastVisibleItemPosition();
                    if (lastVisibleItemPosition >= mRv.getLayoutManager().getItemCount() - 5 && dy > 0) {
                        startLoadPreData();
                    }
                }

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // Example with pageSize 20: position 45 gives 45/20+1 = 3; position 40 gives
                    // 40/20 = 2; position 0 gives 0, which is raised to 1. If no item is visible
                    // the position is -1, which gives -1/20+1 = 1.
                    int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    if (lastVisibleItem % pageSize == 0) {
                        page = lastVisibleItem / pageSize;
                    } else {
                        page = lastVisibleItem / pageSize + 1;
                    }
                    if (page == 0) {
                        page = 1;
                    }

                    tvCurrentPage.setText(page + "");
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The page indicator fades in when dragging starts and fades out when scrolling
                // stops. The fade-out end also decides whether the scroll-to-top button is
                // visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//闲置状态
                    setHideAnimation(llPage, 500);
                }
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING){//滚动状态
                    setShowAnimation(llPage, 500);

                }

            }
        });

        // Placeholder rows cover the list until hideProgress hides them. showProgress shows them
        // again for later loads.
        skeletonScreen = Skeleton.bind(mRv)
                .adapter(mProductListAdapter)
                .shimmer(false)
                .color(R.color.custom_add_color)
                .load(R.layout.item_skeleton_product_list)
                .show();
    }

    @Override
    public void showProgress() {
        // The base progress handling runs first, then the skeleton placeholder is shown over the
        // list.
        super.showProgress();
        skeletonScreen.show();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // The base progress handling runs first, then the skeleton placeholder is removed so the
        // list shows.
        skeletonScreen.hide();
    }


    @Override
    public void showEmpty(String message) {
        // The list and adapter are emptied so old products do not stay visible behind the empty
        // state. The refresh button in that state clears the keyword and filters and fetches
        // again.
        super.showEmpty(message);
        mList.clear();
        mProductListAdapter.setNewData(mList);
        if (multipleStatusView != null) {
            multipleStatusView.findViewById(R.id.tv_refresh_list).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    llSearchKeyWord.setVisibility(View.GONE);
                    searchEdt.setVisibility(View.VISIBLE);
                    resetSearch();
                }
            });
        }
    }


    /**
     * If the app bar is partly or fully collapsed, its offset is set back to 0 to expand it, and
     * then the list is scrolled to the top.
     */
    public void srcollToTop() {
        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
            if (appBarBehavior.getTopAndBottomOffset() != 0) {
                //判断是否已经是折叠状态
                appBarBehavior.setTopAndBottomOffset(0);
            }
        }
        RecyclerViewHelper.recycleScrollToTop(mRv);
    }

    /**
     * Every event returns true, so the search box never takes focus or opens the keyboard; it
     * works only as a button. On ACTION_UP, a touch inside the right drawable clears the search,
     * and any other tap opens SearchActivity.
     */
    private View.OnTouchListener searchTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (searchEdt.getCompoundDrawables()[2] != null) {
                    //判断触摸点是否在水平范围内
                    boolean isInnerWidth =
                            (motionEvent.getX() > (searchEdt.getWidth() - searchEdt.getTotalPaddingRight())) &&
                                    (motionEvent.getX() < (searchEdt.getWidth() - searchEdt.getPaddingRight()));
                    if (isInnerWidth) {
                        resetSearch();
                    } else {
                        SearchActivity.lunch(ProductListActivity.this, 1, searchEdt.getText().toString());
                    }
                    return true;
                } else {
                    SearchActivity.lunch(ProductListActivity.this, 1, searchEdt.getText().toString());
                    return true;
                }
            }
            return true;
        }
    };
    /**
     * Set when a fetch returns nothing (which switches to the linear manager), so the next
     * non-empty result restores the layout chosen by the checkbox.
     */
    private boolean isLastEmpty = false;

    /**
     * Resets all four sort tabs to the unselected 14sp normal style before one is highlighted.
     */
    public void setTabDefaultSize() {
        rbtn_all.setTextSize(14);
        rbtn_all.setTextAppearance(R.style.txt_normal);
        rb_sale_count.setTextSize(14);
        rb_sale_count.setTextAppearance(R.style.txt_normal);
        rb_update_date.setTextSize(14);
        rb_update_date.setTextAppearance(R.style.txt_normal);
        rb_sale_count_month.setTextSize(14);
        rb_sale_count_month.setTextAppearance(R.style.txt_normal);
    }

    /**
     * Selects and styles the tab for a sort value. "update_date" is accepted as another name for
     * SORT_SALUE_FIRST and written back to the field, which the parameter shadows. A value
     * matching no case leaves every tab unstyled and the sort unchanged.
     */
    private void checkSortValues(String sort) {
        setTabDefaultSize();
        switch (sort) {
            case SORT_DEFAULT:
                mRGroup.check(R.id.rbtn_all);
                rbtn_all.setTextSize(18);
                rbtn_all.setTextAppearance(R.style.txt_bold);
                break;
            case SORT_SALUE:
                mRGroup.check(R.id.rb_sale_count);
                rb_sale_count.setTextSize(18);
                rb_sale_count.setTextAppearance(R.style.txt_bold);
                break;
            case SORT_SALUE_FIRST:
            case "update_date":
                this.sort = SORT_SALUE_FIRST;
                mRGroup.check(R.id.rb_update_date);
                rb_update_date.setTextSize(18);
                rb_update_date.setTextAppearance(R.style.txt_bold);
                break;
            case SORT_SALUE_MONTH:
                mRGroup.check(R.id.rb_sale_count_month);
                rb_sale_count_month.setTextSize(18);
                rb_sale_count_month.setTextAppearance(R.style.txt_bold);
                break;
        }
    }

    private void resetSearch() {
        resetSearch(true);
    }

    /**
     * Clears the search text, keyword, filter map and fragment state. It fetches only when
     * sortQuery is true; onActivityResult passes false because it applies new values and fetches
     * itself.
     */
    private void resetSearch(boolean sortQuery) {
        searchEdt.setText("");
        keyword = "";
        updateOtherSearchParams(null);
        if (filterFragment != null) {
            filterFragment.resetParams();
        }
        if (sortQuery) {
            isSearchPage = false;
            getData();
        }
    }

    /**
     * Reads the first fully visible position from the manager being replaced, swaps managers, and
     * scrolls the new one to that position. This keeps the user's place when toggling between grid
     * and list. The scroll is skipped on the first call.
     */
    private void initRecyclerManager(boolean isGridLayoutManager) {
        int next = 0;
        if (isGridLayoutManager) {
            next = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            mRv.setLayoutManager(gridLayoutManager);
        } else {
            next = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
            mRv.setLayoutManager(linearLayoutManager);
        }

        if (!isFirst) {
            mRv.scrollToPosition(next);
        }
        isFirst = false;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Uses the same sort, keyword, filters and mode as getData, but with true as the first
        // argument where getData passes false.
        mPresenter.getData(true, sort, keyword, otherSearchMap, isSearchPage);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Stops any fling before the load so the scroll listener does not keep triggering
        // prefetch. startLoadPreData's guard still stops a duplicate request.
        mRv.stopScroll();
        startLoadPreData();
    }

    @Override
    protected void getData() {
        tempTime = System.currentTimeMillis();

        // The request time is recorded and the page token reset. Then the first page and the total
        // count are requested as two separate presenter calls.
        resetPageToken();
        mPresenter.getData(false, sort, keyword, otherSearchMap, isSearchPage);
        mPresenter.getTotalPageCount(false, sort, keyword, otherSearchMap, isSearchPage);
    }

    @Override
    public void loadDataList(List<ProductBean> productBeanList) {
        // Clears any earlier no-more-data state so the footer can load again for the new query.
        smartRefreshLayout.resetNoMoreData();
        smartRefreshLayout.finishRefresh();
        mRv.smoothScrollToPosition(0);
        // Replaces the list contents instead of adding to them. An empty result switches to the
        // linear manager and turns off load-more. A later non-empty result turns it back on and
        // restores the chosen layout if the last one was empty.
        mList.clear();
        mList.addAll(productBeanList);
        mProductListAdapter.setNewData(mList);
        if (mList.size() == 0) {
            isLastEmpty = true;
            mRv.setLayoutManager(linearLayoutManager);
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            if (isLastEmpty) {
                isLastEmpty = false;
                initRecyclerManager(mCheckLayoutManager.isChecked());
            }
            smartRefreshLayout.setEnableLoadMore(true);
        }

    }

    @Override
    public void loadMoreDataList(List<ProductBean> productBeanList) {
        // Clears the in-flight guard first so the next scroll can request more. An empty batch
        // marks the footer as having no more data.
        isLoadData = false;
        mProductListAdapter.addData(productBeanList);

        if (productBeanList.size() <= 0) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void setTotalPageCount(int count) {
        if (count > 0) {
            // Ceiling division. Example: count 41 gives (40/20)+1 = 3, and count 40 gives
            // (39/20)+1 = 2. A count of 0 or less leaves the old total text unchanged.
            int totalPage = ((count - 1) / pageSize) + 1;
            tvTotalPage.setText(totalPage + "");
        }
    }

    @Override
    public void loadListDataError() {
        // Ends the refresh state as a failure. The current list is left as it is.
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreDataError() {
        // Clears the guard so a later scroll or footer pull can retry, then ends the footer as
        // failed.
        isLoadData = false;
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    protected void onPause() {
        // Clears the load guard and stops any refresh or load-more animation when the screen
        // pauses.
        isLoadData = false;
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        super.onPause();
    }

    private void startLoadPreData() {
        // The flag allows only one load-more request at a time; the presenter callbacks clear it.
        if (!isLoadData) {
            isLoadData = true;
            mPresenter.getMoreData(sort, keyword, otherSearchMap, isSearchPage);
        }
    }

    //创建其他参数
    private Map<String, Object> buildOtherParams(String jsonStr) {
        // Turns a flat JSON object into a map, storing each value as its string form from
        // getString. Invalid JSON is caught and ignored, which returns whatever keys were added
        // before the failure, often none.
        Map<String, Object> paramsMap = new HashMap<>();
        if (!StringUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {// 获取json中所有的key值
                    String key = iterator.next();
                    String value = jsonObject.getString(key);
                    paramsMap.put(key, value);
                }
            } catch (Exception e) {
            }
        }
        return paramsMap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 10020 and RESULT_OK are handled. Other results change
        // nothing.
        if (requestCode == 10020 && resultCode == RESULT_OK) {
            if (data != null) {
                // Clears the old keyword and filters without fetching, then applies the returned
                // search text, filters and sort. A missing SORT_TYPE falls back to SORT_DEFAULT.
                resetSearch(false);
                if (!StringUtils.isEmpty(data.getStringExtra(SearchActivity.SEARCH_DATA))) {
                    searchEdt.setText(data.getStringExtra(SearchActivity.SEARCH_DATA));
                    searchEdt.setVisibility(View.VISIBLE);
                    llSearchKeyWord.setVisibility(View.GONE);
                }else{
                    searchEdt.setText("");
                    keyword = "";
                    searchEdt.setVisibility(View.VISIBLE);
                    llSearchKeyWord.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(data.getStringExtra(PARAMS_JSON))) {
                    updateOtherSearchParams(buildOtherParams(data.getStringExtra(PARAMS_JSON)));
                } else {
                    updateOtherSearchParams(null);
                }

                if (!StringUtils.isEmpty(data.getStringExtra(SORT_TYPE))) {
                    sort = data.getStringExtra(SORT_TYPE);
                } else {
                    sort = SORT_DEFAULT;
                }
            } else {
                searchEdt.setText("");
                keyword = "";
                updateOtherSearchParams(null);
            }
            // The keyword is read back from the search box, so it equals the returned search text,
            // or "" when there was none or no data.
            keyword = searchEdt.getText().toString();

            // The fragment is reset and then given the new map, so the drawer shows the returned
            // filters.
            if (filterFragment != null) {
                filterFragment.resetParams();
                filterFragment.setParamsMap(otherSearchMap);
            }
            // The flag is set only around checkSortValues so the tab listener restyles without
            // fetching. Search-page mode is then switched on and one fetch is made.
            isRestoringSort = true;
            checkSortValues(sort);
            isRestoringSort = false;
            isSearchPage = true;
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        // The RxBus subscription is removed before the base teardown runs.
        mPresenter.unregisterRxBus();
        super.onDestroy();
    }

    /**
     * An empty or null map clears every filter. Because the map is refilled in place, the filter
     * indicator always matches what is actually sent: orange with the checked icon when any filter
     * is set, grey with the plain icon otherwise.
     */
    private void updateOtherSearchParams(Map<String, Object> paramsMap) {
        if (otherSearchMap == null) {
            otherSearchMap = new HashMap<>();
        }
        otherSearchMap.clear();
        if (paramsMap != null) {
            otherSearchMap.putAll(paramsMap);
        }

        if (otherSearchMap.size() > 0) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_checked_filter);
            if (drawable != null) {
                // setCompoundDrawables uses the drawable's bounds as they are, so they are set to
                // its minimum size first or it would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                filterTv.setCompoundDrawables(null, null, drawable, null);
                filterTv.setTextColor(ContextCompat.getColor(this, R.color.base_orange));
            }
        } else {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_p_filter);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                filterTv.setCompoundDrawables(null, null, drawable, null);
                filterTv.setTextColor(ContextCompat.getColor(this, R.color.color666));
            }
        }
    }

    /**
     * A null view or a negative duration is ignored. Any running fade-out is cancelled before a
     * new one starts.
     */
    public void setHideAnimation(final View view, int duration) {

        if (null == view || duration < 0) {
            return;
        }

        if (null != mHideAnimation) {
            mHideAnimation.cancel();

        }

        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(duration);
        //保持动画结束状态
        mHideAnimation.setFillAfter(true);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                if (page > 1) {
                    mFab.setVisibility(View.VISIBLE);
                } else {
                    mFab.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(mHideAnimation);
    }

    /**
     * A null view or a negative duration is ignored. Any running fade-in is cancelled before a new
     * one starts.
     */
    public void setShowAnimation(final View view, int duration) {

        if (null == view || duration < 0) {
            return;
        }

        if (null != mShowAnimation) {
            mShowAnimation.cancel();

        }

        mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        mShowAnimation.setDuration(duration);
        mShowAnimation.setFillAfter(true);
        mShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // At the start of the fade-in the scroll-to-top button is hidden and the view is
                // made visible, because setHideAnimation left it GONE.
                mFab.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(mShowAnimation);
    }
}
