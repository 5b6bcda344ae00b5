/*
 * Shows the product index as a tab strip over a pager, with one fixed home tab followed by one tab
 * per product category. setupFragmentComponent injects the presenter, and onFirstUserVisible asks
 * it for the category list. The list comes back through onGetCategoryListSuccess, the contract
 * callback, which rebuilds the pages and ties the tabs to the pager. onViewCreated sizes a spacer
 * view to the system status bar, and tapping the message icon routes to the message center.
 */
package com.garrizo.component_lvc_product.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zentetro.common.adpter.BaseFragmentAdapter;
import com.zentetro.common.base.BaseFragment;
import com.zentetro.common.di.AppComponent;
import com.zentetro.router.RouterUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.R2;
import com.garrizo.component_lvc_product.bean.ProductCategory;
import com.garrizo.component_lvc_product.di.DaggerProductFragmentComponent;
import com.garrizo.component_lvc_product.di.ProductFragmentModule;
import com.garrizo.component_lvc_product.ui.mvp.contract.MainIndexContract;
import com.garrizo.component_lvc_product.ui.mvp.presenter.MainIndexPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/product/index")
public class MainIndexFragment extends BaseFragment<MainIndexPresenter> implements MainIndexContract.View {

    @BindView(R2.id.status_bar_view)
    View statusBarView;

    @BindView(R2.id.iv_logo)
    ImageView ivLogo;

    @BindView(R2.id.iv_msg)
    ImageView ivMsg;

    @BindView(R2.id.tab_layout)
    SlidingTabLayout tabLayout;

    @BindView(R2.id.view_pager)
    ViewPager viewPager;


    /**
     * Pages for the pager in tab order: the home page at index 0, then one page per category.
     */
    private List<Fragment> fragmentList = new ArrayList<>();


    @Override
    protected void setupFragmentComponent(AppComponent appComponent) {
        // The module is given this fragment as its view, and inject sets mPresenter, which
        // onFirstUserVisible relies on.
        DaggerProductFragmentComponent
                .builder()
                .appComponent(appComponent)
                .productFragmentModule(new ProductFragmentModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Light mode is set only from API 23, and the generic call is tried only when the Flyme
        // call fails; the status bar height below is always applied.
        super.onViewCreated(view, savedInstanceState);
        //设置状态栏
        if (Build.VERSION.SDK_INT >= 23) {
            if (!StateAppBar.FlymeSetStatusBarLightMode(getActivity(), true)) {
                StateAppBar.setStatusBarLightMode(getActivity(), true);
            }
        }

        //设置状态栏高度
        int identifier = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = getActivity().getResources().getDimensionPixelSize(identifier);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBarView.setLayoutParams(layoutParams);

    }

    @OnClick({R2.id.iv_msg})
    void onClick(View view) {
        // Only iv_msg is wired here, and the id check keeps any other id from navigating if more
        // ids are added to the annotation.
        int viewId = view.getId();
        if (viewId == R.id.iv_msg) {
            RouterUtils.getInstance().build("/mine/messageCenter").navigation(mContext);
        }
    }

    @Override
    protected void onFirstUserVisible() {
        mPresenter.getProductCategoryList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_index;
    }

    @Override
    public void onGetCategoryListSuccess(List<ProductCategory> productCategoryList) {
        // Cleared first so a repeated success replaces the pages rather than appending to them.
        fragmentList.clear();
        // Capacity is one more than the category count to make room for the home title. For
        // example, categories A (id 5) and B (id 9) give titles 首页, A, B and pages IndexFragment,
        // classify(5), classify(9); an empty list leaves only the home tab.
        List<String> tabTitle = new ArrayList<>(productCategoryList.size() + 1);
        tabTitle.add("首页");
        fragmentList.add(IndexFragment.newInstance());
        for (int i = 0; i < productCategoryList.size(); i++) {
            tabTitle.add(productCategoryList.get(i).getName());
            fragmentList.add(IndexClassifyFragment.newInstance(productCategoryList.get(i).getId()));
        }
        viewPager.setAdapter(new BaseFragmentAdapter(getChildFragmentManager(), fragmentList, tabTitle));
        tabLayout.setViewPager(viewPager);

        // A limit equal to the tab count keeps every created page in memory, for example 3 when
        // there are two categories.
        viewPager.setOffscreenPageLimit(tabTitle.size());
        // Returns to the home page without animation after each rebuild.
        viewPager.setCurrentItem(0, false);
    }
}
