/*
 * Hosts the order list as eight tabbed pages in a ViewPager, one OrderFragment per order category.
 * titleList, typeList and fragmentList are parallel lists that share the same index. The int
 * passed as the order state is used directly as the starting page index. On every resume after the
 * first, a shared flag can mark all pages as stale. refreshStates then lets each stale page reload
 * once, either when it is current on resume or when the user swipes to it.
 */
package com.vallevel.platform.module.main.my.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vallevel.platform.AppApplication;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.BaseFragmentAdapter;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.utils.common.DataStateSyncHelper;
import com.vallevel.platform.v2.ui.common.TkAppActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.JvmStatic;

public class OrderActivity extends TkAppActivity {
    /**
     * The value stored under this key is a page position from 0 to 7, not an order type code. For
     * example, state 4 opens the fifth tab, whose type code is 8.
     */
    public static final String KEY_OF_ORDER_STATE = "com.vallevel.platform.order_state";
    /**
     * The flag is read from and reset through DataStateSyncHelper in onResume. Setting it to true
     * makes every page reload when it is next shown.
     */
    public static final String KEY_MARK_NEED_REFRESH = "com.vallevel:markNeedRefresh";
    private TabLayout mTabLayout;
    private ViewPager mVp;
    private int pageIndex;
    private List<String> titleList = new ArrayList<>();
    //订单类型
    private List<Integer> typeList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * A position that was never put reads as false, so pages start out as not needing a refresh.
     */
    private SparseBooleanArray refreshStates = new SparseBooleanArray();
    /**
     * Lets onResume skip its refresh logic on the resume that follows onCreate.
     */
    private boolean isInit = true;

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Each swipe to a page gives tryRefresh a chance to reload that page if it was marked
            // stale.
            tryRefresh(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    public static void lunch(Activity activity) {
        lunch(activity, 0);
    }

    @JvmStatic
    public static void lunch(Activity activity, int orderState) {
        Intent intent = new Intent(activity, OrderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_OF_ORDER_STATE, orderState);
        activity.startActivityForResult(intent, 1000);
    }
    public static void lunch(Context context, int orderState) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_OF_ORDER_STATE, orderState);
        context.startActivity(intent);
    }

    /**
     * Starting for a result from the fragment sends the result for request 1000 back to that
     * fragment.
     */
    public static void lunch(Fragment fragment, int orderState) {
        Intent intent = new Intent(fragment.getContext(), OrderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_OF_ORDER_STATE, orderState);
        fragment.startActivityForResult(intent, 1000);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored Intent so that later getIntent calls see the new state instead of
        // the original one.
        setIntent(intent);
        pageIndex = getIntent().getIntExtra(KEY_OF_ORDER_STATE, 0);
        mVp.setCurrentItem(pageIndex);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(attachLayoutRes());
        initViews();
    }

    private void initViews() {
        //初始化八种类型的订单
        titleList.add(getString(R.string.type_all));
        titleList.add(getString(R.string.order_type_pending_payment));
        titleList.add(getString(R.string.order_type_to_be_delivered));
        titleList.add(getString(R.string.order_type_to_be_received));
        titleList.add(getString(R.string.order_type_to_be_refund));
        titleList.add(getString(R.string.order_type_to_be_return_good));
        titleList.add(getString(R.string.order_type_successful_transaction));
        titleList.add(getString(R.string.order_type_trading_closed));

        // These are the type codes given to each page's OrderFragment, in tab order. The sixth and
        // seventh tabs use codes 8 and 9, and the last two use 5 and 6.
        typeList.add(0);
        typeList.add(1);
        typeList.add(2);
        typeList.add(3);
        typeList.add(8);
        typeList.add(9);

        typeList.add(5);
        typeList.add(6);

        pageIndex = getIntent().getIntExtra(KEY_OF_ORDER_STATE, 0);

        mTabLayout = findViewById(R.id.tab_activity_order);
        mVp = findViewById(R.id.vp_activity_order);

        TextView tvOrderSearch = findViewById(R.id.tv_order_search);
        ((TextView) findViewById(R.id.tv_order_search)).setHint("搜索订单编号/货号/收货信息");
        tvOrderSearch.setOnClickListener(view -> {
            // Opens the search screen with state 0.
            OrderSearchActivity.lunch(this, 0);
        });


        // Creates one tab and one fragment per type code, so the page count follows typeList
        // (eight entries).
        for (int i = 0; i < typeList.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab());
            fragmentList.add(OrderFragment.newInstance(typeList.get(i)));
        }

        BaseFragmentAdapter baseFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, titleList);
        mVp.setAdapter(baseFragmentAdapter);
        //设置ViewPager保留界面不重新加载的页面数，预加载
        mVp.setOffscreenPageLimit(fragmentList.size());
        // Filling the tabs from the adapter supplies their titles from titleList.
        mTabLayout.setupWithViewPager(mVp);

        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        View topBarView = findViewById(R.id.cl_top_bar_view);
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, topBarView);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mVp.addOnPageChangeListener(onPageChangeListener);

        // Only the selected tab gets the enlarged, coloured, bold custom view. Unselecting a tab
        // removes that view, and it falls back to the default tab style.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                createCustomTabView(tab);
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Moving to a page other than 0 selects its tab, and the listener above then styles it.
        // Page 0 is already current when the listener is added, so no selection event fires for
        // it, and its tab is styled directly instead.
        if (pageIndex != 0) {
            mVp.setCurrentItem(pageIndex);
            if (pageIndex == 0) {
                createCustomTabView(mTabLayout.getTabAt(0));
            }
        } else {
            createCustomTabView(mTabLayout.getTabAt(0));
        }
    }

    private void initTabData() {
    }


    private void showSkip(int pageIndex) {
        switch (pageIndex) {
            case 1: {
                if (isFirsPreUnPaySkip()) {
                    OrderPrePayFragment.Companion.newInstance().show(getSupportFragmentManager(), "OrderPrePayFragment");
                }
                break;
            }
            default: {
                if (isFirsRunAgainSkip()) {
                    OrderBugAgainFragment.Companion.newInstance().show(getSupportFragmentManager(), "OrderBugAgainFragment");
                }
                break;
            }
        }
    }

    private boolean isFirsRunAgainSkip() {
        // Reads the flag and then always writes false. Only the first call per install returns
        // true, and every later call returns false.
        SharedPreferences preferences = getSharedPreferences("FirstRun", 0);
        boolean isFirst = preferences.getBoolean("FirstOrder", true);
        preferences.edit().putBoolean("FirstOrder", false).apply();
        return isFirst;
    }

    private boolean isFirsPreUnPaySkip() {
        SharedPreferences preferences = getSharedPreferences("FirstRun", 0);
        boolean isFirst = preferences.getBoolean("FirstPreOrder", true);
        preferences.edit().putBoolean("FirstPreOrder", false).apply();
        return isFirst;
    }

    private void createCustomTabView(TabLayout.Tab tab) {
        // getTabAt can return null, and in that case nothing is done.
        if (tab != null) {
            TextView tabTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.tk_tab_layout_order_custom, null);
            tabTextView.setTextSize(18);
            tabTextView.setTextColor(Color.parseColor("#FF4E00"));
            tabTextView.setText(tab.getText());
            tabTextView.getPaint().setFakeBoldText(true);
            tab.setCustomView(tabTextView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isInit) {
            isInit = false;
        } else {
            boolean needRefresh = DataStateSyncHelper.Companion.getBooleanSyncData(this, KEY_MARK_NEED_REFRESH);
            DataStateSyncHelper.Companion.syncData(this, KEY_MARK_NEED_REFRESH, false);
            if (needRefresh) {
                markOrderStateInvalid();
            }
            tryRefresh(mVp.getCurrentItem());
        }
    }

    private void markOrderStateInvalid() {
        // Marks every page position as stale. Each page then reloads the next time tryRefresh runs
        // for its position.
        for (int i = 0; i < fragmentList.size(); i++) {
            refreshStates.put(i, true);
        }
    }

    private void tryRefresh(int pageIndex) {
        // Only fragments that are OrderFragment instances are reloaded. The mark is cleared either
        // way. For example, after invalidation, resuming on page 2 reloads page 2 only, and the
        // other seven stay marked until the user selects them.
        if (refreshStates.get(pageIndex)) {
            Fragment fragment = fragmentList.get(pageIndex);
            if (fragment instanceof OrderFragment) {
                ((OrderFragment) fragment).autoRefresh();
            }
        }
        refreshStates.put(pageIndex, false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the application-wide order timer to stop and clear when this screen goes away.
        AppApplication.getInstance().clearOrderTimer();
    }

    private int attachLayoutRes() {
        return R.layout.activity_order;
    }
}
