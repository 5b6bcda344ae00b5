/*
 * Hosts three coupon lists as tabs and loads no data itself. lunch starts it with CLEAR_TOP plus
 * SINGLE_TOP, so an existing instance is reused and onNewIntent moves the pager back to pageIndex.
 * initViews builds a title list and a fragment list in parallel, gives both to
 * BaseFragmentAdapter, and links the ViewPager to the TabLayout. Only the selected tab shows a
 * custom orange TextView; deselecting a tab drops its custom view. Each CouponInnerFragment loads
 * its own list through its own presenter.
 */
package com.vallevel.platform.module.main.my.coupon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.BaseFragmentAdapter;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity {

    private TabLayout mTabLayout;
    private ViewPager mVp;
    private BaseFragmentAdapter fragmentAdapter;
    private int pageIndex = 0;
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private SparseBooleanArray refreshStates = new SparseBooleanArray();

    /**
     * setFlags replaces any flags on the intent and addFlags then ORs in SINGLE_TOP. With both
     * flags set, an instance found on the stack after clearing is kept and receives onNewIntent
     * instead of being recreated.
     */
    public static void lunch(Context context) {
        Intent intent = new  Intent(context, CouponActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it rather than the intent
        // that created the activity.
        setIntent(intent);
        // pageIndex starts at 0, so a relaunch shows the first tab.
        mVp.setCurrentItem(pageIndex);
    }

    @Override
    protected IBasePresenter createPresenter() {
        // There is no activity-level presenter; each fragment creates its own.
        return null;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initViews() {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view));
        StatusBarUtil.darkMode(this);
        initToolBar((Toolbar) findViewById(com.vallevel.live.R.id.toolbar), true, "优惠券");
        mTabLayout = findViewById(R.id.tabLayout);
        mVp = findViewById(R.id.vp);
        // Titles and fragments are paired by index in the adapter, so both lists must keep the
        // same order and length.
        titleList = new ArrayList<>();
        titleList.add("待使用");
        titleList.add("已失效");
        titleList.add("已使用");
        fragmentList = new ArrayList<>();
        // Type codes go in tab order 1, 3, 2, so the second tab shows type 3 and the third tab
        // shows type 2.
        fragmentList.add(CouponInnerFragment.newInstance(1));
        fragmentList.add(CouponInnerFragment.newInstance(3));
        fragmentList.add(CouponInnerFragment.newInstance(2));
        fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, titleList);
        mVp.setAdapter(fragmentAdapter);
        // With three pages, a limit of 3 keeps every fragment alive, so switching tabs does not
        // recreate a list and reload it.
        mVp.setOffscreenPageLimit(3);
        // Tabs are created here from the adapter's page titles, so getTabAt(0) must come after
        // this call.
        mTabLayout.setupWithViewPager(mVp);
        // The first tab is selected before the listener is added, so it is styled by hand.
        createCustomTabView(mTabLayout.getTabAt(0));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                createCustomTabView(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // With the custom view removed, the tab falls back to its default text rendering.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Inflates with a null parent, so the XML root's layout params are not applied; the size
     * (18sp) and colour set in code override the layout's values.
     */
    private void createCustomTabView(TabLayout.Tab tab) {
        if (tab != null) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.tk_tab_layout_coupon_custom, null);
            textView.setTextSize(18);
            textView.setTextColor(Color.parseColor("#FF4E00"));
            textView.setText(tab.getText());
            tab.setCustomView(textView);
        }
    }

    @Override
    protected void getData() {

    }
}
