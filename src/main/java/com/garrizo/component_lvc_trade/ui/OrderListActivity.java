/*
 * Hosts tabs of OrderListFragment pages inside a ViewPager shown by a SlidingTabLayout. initUI
 * builds the tab titles from the "type" extra, setUpTitles builds the fragments, and
 * BaseFragmentAdapter receives both lists side by side. Type 1 gives six titles and six fragments,
 * and type 2 gives seven of each, with an extra third tab and a four-argument fragment factory.
 */
package com.garrizo.component_lvc_trade.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zentetro.common.adpter.BaseFragmentAdapter;
import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.di.AppComponent;
import com.flyco.tablayout.SlidingTabLayout;
import com.garrizo.component_lvc_trade.R;
import com.garrizo.component_lvc_trade.R2;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/trade/orderList")
public class OrderListActivity extends BaseActivity {

    @BindView(R2.id.iv_leftImage)
    ImageView ivLeftImage;
    @BindView(R2.id.et_search)
    EditText etSearch;
    @BindView(R2.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;

    /**
     * Filled once in setUpTitles; its order lines up index for index with the titles list.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * The back arrow just closes the screen.
     */
    @OnClick(R2.id.iv_leftImage)
    public void onReturnClicked(View v) {
        finish();
    }

    /**
     * 初始化UI
     */
    @Override
    protected void initUI() {
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待支付");
        int type = getIntent().getIntExtra("type", 1);
        // Only type 2 gets this third tab, which moves every later tab one place to the right.
        if (type == 2) {
            titles.add("拼团中");
        }
        titles.add("待发货");
        titles.add("待收货");
        titles.add("待评价");
        titles.add("待自提");
        setUpTitles(titles);
    }

    private void setUpTitles(List<String> titles) {

        // Reads the extra again instead of taking initUI's value; the default is 1 here as well.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            // First tab is the only one built with an empty first value and 0. The second and
            // fourth tabs both pass "3" and differ only in the middle number, 2 against 1.
            fragmentList.add(OrderListFragment.newInstance("", 0, 1));
            fragmentList.add(OrderListFragment.newInstance("1", 2, 1));
            fragmentList.add(OrderListFragment.newInstance("2", 2, 1));
            fragmentList.add(OrderListFragment.newInstance("3", 2, 1));
            fragmentList.add(OrderListFragment.newInstance("4", 2, 1));
            fragmentList.add(OrderListFragment.newInstance("3", 1, 1));
        } else {
            // Third and fourth tabs share the first value "2" and differ only in the second, "2"
            // against "3".
            fragmentList.add(OrderListFragment.newInstance("", "", 0, 2));
            fragmentList.add(OrderListFragment.newInstance("1", "1", 2, 2));
            fragmentList.add(OrderListFragment.newInstance("2", "2", 2, 2));
            fragmentList.add(OrderListFragment.newInstance("2", "3", 2, 2));
            fragmentList.add(OrderListFragment.newInstance("3", "4", 2, 2));
            fragmentList.add(OrderListFragment.newInstance("4", "", 2, 2));
            fragmentList.add(OrderListFragment.newInstance("3", "", 1, 2));
        }

        // Titles and fragments go to the adapter as two separate lists, matched by position.
        viewPager.setAdapter(new BaseFragmentAdapter(this.getSupportFragmentManager(), fragmentList, titles));
        tabLayout.setViewPager(viewPager);
        // A limit equal to the tab count keeps every fragment page alive once built, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(titles.size());
        // false opens on the first tab without a scroll animation.
        viewPager.setCurrentItem(0, false);

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

    }

    /**
     * 获取activity显示的内容页面
     */
    @Override
    protected int getLayoutId() {
        // Layout must contain the four views bound above, or ButterKnife's required lookup throws.
        return R.layout.activity_order_list;
    }

    /**
     * 注入依赖
     */
    @Override
    protected void setupActivityComponent(AppComponent appCompomnent) {

    }
}
