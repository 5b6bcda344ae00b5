/*
 * Shows a two-tab message center: a ViewPager holds two MessageCenterFragment pages, type 0 and
 * type 1, and the tabs follow the pager. initData builds the fragment list, installs the adapter
 * and then links the TabLayout, which takes its tab labels from the title array by position. An
 * intent extra "type" of 1 opens the second tab; any other value opens the first.
 */
package com.garrizo.component_lvc_person.ui;

import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.di.AppComponent;
import com.garrizo.component_lvc_person.R;
import com.garrizo.component_lvc_person.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心--个人中心
 */

@Route(path = "/mine/messageCenter")
public class MessageCenterActivity extends BaseActivity {

    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    /**
     * The adapter reads this list directly, so index i here is page i, and title[i] labels that
     * page.
     */
    public List<Fragment> listFragment = new ArrayList<>();
    /**
     * Must have at least as many entries as listFragment, because getPageTitle indexes it by page
     * position.
     */
    public String[] title = new String[]{"我的消息", "系统消息"};
    @Override
    protected void initUI() {
        setCurrentTitle("消息中心");
    }

    @Override
    protected void initData() {
        //我的消息
        MessageCenterFragment myMessageFragment = new MessageCenterFragment(0);
        //系统消息
        MessageCenterFragment systemMsgFragment = new MessageCenterFragment(1);
        listFragment.add(myMessageFragment);
        listFragment.add(systemMsgFragment);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), listFragment));
        // Runs after setAdapter so the tabs are built from the adapter's page count and titles.
        tabLayout.setupWithViewPager(viewPager);

        // The extra defaults to 0 when absent, so the first tab is the default.
        if (getIntent().getIntExtra("type", 0) == 1) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }

        tabLayout.setTabMode(TabLayout.MODE_FIXED);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    /**
     * An inner class rather than a static one, so getPageTitle can read the activity's title
     * array.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> list;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }


        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }

}
