/*
 * Shows the products a coupon applies to, in a two-column grid with a sort bar, an optional coupon
 * banner and a cart badge. initViews reads the coupon id from the launch intent, then wires the
 * adapter, sort buttons, scroll prefetch and skeleton placeholder. getData, onLoadMore and the
 * scroll listener ask the presenter for pages, and the presenter answers through loadCouponData,
 * loadMoreCouponData, loadCartCount and loadDataError. The current sort key and coupon id go with
 * every request. The isLoadData flag stops a second next-page request from starting while one is
 * pending, and the cart count is requested again on every onResume.
 */
package com.vallevel.platform.module.main.my.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.coupon.CouponProductInfoAdapter;
import com.vallevel.platform.adapter.main.productlist.ProductItemDecoration;
import com.vallevel.platform.bean.main.my.coupon.CouponProductListBean;
import com.vallevel.platform.bean.main.my.coupon.ProductList;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.coupon.contract.CouponProductListContract;
import com.vallevel.platform.module.main.my.coupon.presenter.CouponProductListPresenterImpl;
import com.vallevel.platform.utils.AntiShakeUtils;
import com.vallevel.platform.utils.GlideUtil;
import com.vallevel.platform.utils.IntentUtil;
import com.vallevel.platform.utils.RecyclerViewHelper;
import com.vallevel.platform.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 可优惠商品列表
 */
public class CouponProductListActivity extends BaseActivity<CouponProductListContract.Presenter> implements CouponProductListContract.View, OnRefreshLoadMoreListener {
    /**
     * Sort keys passed to the presenter as the sort argument; each one matches one radio button in
     * checkSortValues and in the group listener.
     */
    private static final String SORT_SALUE = "sale_count";// 销量
    private static final String SORT_SALUE_MONTH = "sale_count_month";//月销
    private static final String SORT_SALUE_FIRST = "first_sell_sort_value";// 上新时间
    private static final String SORT_DEFAULT = "";// 商品综合排序

    // Holds the coupon id read by the most recently created screen
    public static String couponId;

    /**
     * Intent extra key shared by lunch, which writes it, and initViews, which reads it into
     * mCouponId.
     */
    private static final String EXTRA_COUPON_ID = "couponId";
    private String mCouponId;

    @BindView(R.id.rbtn_all)
    RadioButton rbtn_all;
    @BindView(R.id.rb_sale_count)
    RadioButton rb_sale_count;
    @BindView(R.id.rb_update_date)
    RadioButton rb_update_date;
    @BindView(R.id.rb_sale_count_month)
    RadioButton rb_sale_count_month;

    @BindView(R.id.radio_group_product)
    RadioGroup mRGroup;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.fab)
    FloatingActionButton mFab;
    @BindView(R.id.btn_shop_cart)
    ImageView btnShoppingCart;
    @BindView(R.id.tv_cart_badge)
    TextView tvBadge;
    @BindView(R.id.tv_coupon_message)
    TextView tv_coupon_message;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private GridLayoutManager gridLayoutManager;
    private CouponProductInfoAdapter mProductListAdapter;

    private List<ProductList> mList;
    private SkeletonScreen skeletonScreen;
    private ProductItemDecoration mProductItemDecoration;
    /**
     * Current sort key; it starts at the default, is replaced whenever a radio button is checked,
     * and is sent with every first-page and next-page request.
     */
    private String sort = SORT_DEFAULT;


    /**
     * Load-more guard: startLoadPreData sets it, and loadMoreCouponData, loadDataError and onPause
     * clear it, so the scroll prefetch and the footer cannot both request the same next page.
     */
    private boolean isLoadData = false;
    /**
     * Set after a first-page response with no products, and cleared when a later first page has
     * items.
     */
    private boolean isLastEmpty = false;
    /**
     * Only ever cleared, on the first onResume.
     */
    private boolean isInit = true;


    public static void lunch(Context context, String couponId) {
        Intent intent = new Intent(context, CouponProductListActivity.class);
        intent.putExtra(EXTRA_COUPON_ID, couponId);
        // A Context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there; from an Activity the screen joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected CouponProductListContract.Presenter createPresenter() {
        return new CouponProductListPresenterImpl(this);
    }

    @Override
    protected void initViews() {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view));
        StatusBarUtil.darkMode(this);
        initToolBar((Toolbar) findViewById(com.vallevel.live.R.id.toolbar), true, "可优惠商品");

        mCouponId = getIntent().getStringExtra(EXTRA_COUPON_ID);
        couponId = mCouponId;
        this.sort = SORT_DEFAULT;
        tvBadge.setVisibility(View.GONE);
        mList = new ArrayList<>();
        mProductListAdapter = new CouponProductInfoAdapter(mList);
        mProductListAdapter.bindToRecyclerView(mRv);
        // Two columns; because GridLayoutManager extends LinearLayoutManager, the instanceof check
        // in the scroll listener passes.
        gridLayoutManager = new GridLayoutManager(this, 2);
        mRv.setLayoutManager(gridLayoutManager);
        mRv.setItemAnimator(null);
        mProductItemDecoration = new ProductItemDecoration();
        mRv.addItemDecoration(mProductItemDecoration);
        mProductListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions at or past mList.size() are ignored, so only real product rows open
                // the detail page.
                if (position < mList.size()) {
                    if (AntiShakeUtils.isInvalidClick(view)) {
                        return;
                    }
                    ProductList item = mList.get(position);
                    // The product image URL is rewritten for the adapter's cell size and handed to
                    // the detail screen along with the sale product id as a string.
                    int imageSize = mProductListAdapter.getImageSize();
                    String resizeImg = GlideUtil.getImageGifResizeW(item.getProduct_img_url(), imageSize);
                    IntentUtil.lunchProductDetail(CouponProductListActivity.this, item.getSale_product_id() + "", resizeImg);
                }
            }
        });
        // Highlights and checks the default button before the change listener is attached in the
        // next statement, so this initial check does not trigger getData.
        checkSortValues(sort);
        mRGroup.setOnCheckedChangeListener((radioGroup, checkId) -> {
            // Every change first resets all four buttons to 15sp normal text, then enlarges and
            // bolds only the checked one to 18sp and stores its sort key; the first page is then
            // reloaded with the new key.
            setRadioGroupDefault();
            if (checkId == R.id.rbtn_all) {
                sort = SORT_DEFAULT;
                rbtn_all.setTextSize(18);
                rbtn_all.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else if (checkId == R.id.rb_sale_count) {
                sort = SORT_SALUE;
                rb_sale_count.setTextSize(18);
                rb_sale_count.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else if (checkId == R.id.rb_update_date) {
                sort = SORT_SALUE_FIRST;
                rb_update_date.setTextSize(18);
                rb_update_date.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else if (checkId == R.id.rb_sale_count_month) {
                sort = SORT_SALUE_MONTH;
                rb_sale_count_month.setTextSize(18);
                rb_sale_count_month.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            getData();
        });
        // Pull-to-refresh is off, so the layout drives only load-more, through onLoadMore.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableNestedScroll(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes any open footer before jumping to the top of the list.
                smartRefreshLayout.closeHeaderOrFooter();
                RecyclerViewHelper.recycleScrollToTop(mRv);
            }
        });
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Prefetches before the footer is reached: with 40 items, scrolling down while
                // item 35 or later is the last visible one calls startLoadPreData, and the guard
                // turns the repeated scroll events into one request.
                if (mRv.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRv.getLayoutManager();
                    if (layoutManager.findLastVisibleItemPosition() >= mRv.getLayoutManager().getItemCount() - 5 && dy > 0) {
                        startLoadPreData();
                    }
                }
            }
        });
        // Placeholder rows from item_skeleton_product_list cover the real adapter until
        // hideProgress; showProgress shows them again for later loads.
        skeletonScreen = Skeleton.bind(mRv)
                .adapter(mProductListAdapter)
                .shimmer(false)
                .color(R.color.custom_add_color)
                .load(R.layout.item_skeleton_product_list)
                .show();

        btnShoppingCart.setOnClickListener(v -> {
            IntentUtil.lunchShopCart(this);
        });

    }

    /**
     * Resets all four sort buttons to unselected 15sp normal text; callers then highlight the
     * chosen one.
     */
    public void setRadioGroupDefault() {
        rbtn_all.setTextSize(15);
        rb_sale_count.setTextSize(15);
        rb_update_date.setTextSize(15);
        rb_sale_count_month.setTextSize(15);

        rbtn_all.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        rb_sale_count.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        rb_update_date.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        rb_sale_count_month.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Shows the cart count on the badge, capped at the text "99+": 7 shows "7", 150 shows "99+",
     * and 0 or any negative count hides the badge.
     */
    public void updateBadgeNumber(int number) {
        String name = String.valueOf(number);
        if (number >= 100) {
            name = "99+";
        } else if (number <= 0) {
            name = "0";
        }
        if (number > 0) {
            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.setText(name);
        } else {
            tvBadge.setVisibility(View.GONE);
        }
    }


    @Override
    public void showProgress() {
        super.showProgress();
        skeletonScreen.show();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        skeletonScreen.hide();
    }

    /**
     * Empties the grid as well as showing the base empty state, so rows from an earlier load do
     * not stay visible.
     */
    @Override
    public void showEmpty(String message) {
        super.showEmpty(message);
        mList.clear();
        mProductListAdapter.setNewData(mList);
    }

    @Override
    protected void getData() {
        // First-page request; the false flag is the same argument that onRefresh passes as true.
        mPresenter.getData(false, sort, mCouponId);
    }

    /**
     * Resets all buttons, then highlights and checks the one matching value; a key that matches
     * none of the cases leaves all four unselected.
     */
    private void checkSortValues(String value) {
        setRadioGroupDefault();

        switch (value) {
            case SORT_DEFAULT:
                rbtn_all.setTextSize(18);
                rbtn_all.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mRGroup.check(R.id.rbtn_all);
                break;
            case SORT_SALUE:
                rb_sale_count.setTextSize(18);
                rb_sale_count.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mRGroup.check(R.id.rb_sale_count);
                break;
            case SORT_SALUE_FIRST:
                rb_update_date.setTextSize(18);
                rb_update_date.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mRGroup.check(R.id.rb_update_date);
                break;
            case SORT_SALUE_MONTH:
                rb_sale_count_month.setTextSize(18);
                rb_sale_count_month.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mRGroup.check(R.id.rb_sale_count_month);
                break;

            default:
                break;
        }
    }


    /**
     * Requests the next page only when none is pending; the flag stays set until a result, an
     * error or onPause clears it.
     */
    private void startLoadPreData() {
        if (!isLoadData) {
            isLoadData = true;
            mPresenter.getMoreData(sort, mCouponId);
        }
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Halts any ongoing scroll before asking for the next page; the guard in startLoadPreData
        // means this and the scroll prefetch share one request.
        mRv.stopScroll();
        startLoadPreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.getData(true, sort, mCouponId);
    }

    @Override
    public void loadCouponData(CouponProductListBean couponProductListBean) {

        // The banner shows the coupon description in red between grey text; an empty or null
        // description hides the banner.
        if (!TextUtils.isEmpty(couponProductListBean.getCoupoDescribe())) {
            String text = "<font color='#333333'>以下商品可使用</font><font color='#FF0000'>" + couponProductListBean.getCoupoDescribe() + "</font><font color='#333333'>优惠券</font>";
            tv_coupon_message.setText(Html.fromHtml(text));
            tv_coupon_message.setVisibility(View.VISIBLE);
        } else {
            tv_coupon_message.setVisibility(View.GONE);
        }

        // A new first page clears any no-more-data state left by loadMoreCouponData, ends the
        // refresh animation and scrolls back to the top.
        smartRefreshLayout.resetNoMoreData();
        smartRefreshLayout.finishRefresh();
        mRv.smoothScrollToPosition(0);

        mList.clear();
        mList.addAll(couponProductListBean.getProductList());
        mProductListAdapter.setNewData(mList);
        // An empty first page turns load-more off so no next page is requested; a page with items
        // turns it back on.
        if (mList.size() == 0) {
            isLastEmpty = true;
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            if (isLastEmpty) {
                isLastEmpty = false;
            }
            smartRefreshLayout.setEnableLoadMore(true);
        }

    }

    @Override
    public void loadMoreCouponData(CouponProductListBean couponProductListBean) {
        // Clears the guard first so the next prefetch can start; items are appended, and an empty
        // page marks the footer as having no more data until the next first page resets it.
        isLoadData = false;
        mProductListAdapter.addData(couponProductListBean.getProductList());
        if (couponProductListBean.getProductList().size() <= 0) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }


    @Override
    public void loadCartCount(String count) {
        // A count that is not an integer, such as "abc", throws NumberFormatException; it is
        // caught and the badge keeps its previous state.
        try {
            updateBadgeNumber(Integer.parseInt(count));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadDataError() {
        // Releases the load-more guard so a later scroll can retry. The refresh and load-more are
        // finished as failed.
        isLoadData = false;
        smartRefreshLayout.finishRefresh(false);
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isInit) isInit = false;
        // Requests the cart count each time the screen comes back to the foreground, for example
        // after returning from the cart.
        mPresenter.getCartCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen clears the load-more guard and ends both the refresh and load-more
        // indicators.
        isLoadData = false;
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int attachLayoutRes() {
        // Layout resource for this screen, returned to BaseActivity.
        return R.layout.activity_coupon_product_list;
    }
}
