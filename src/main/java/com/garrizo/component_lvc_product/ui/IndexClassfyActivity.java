/*
 * Shows a titled screen of category tabs over a pager, one IndexClassifyFragment per category.
 * initUI sets the title from the type extra, and initData asks the presenter for the category
 * list. onGetCategoryListSuccess then builds the titles and pages from that list and links the
 * sliding tabs to the pager.
 */
package com.garrizo.component_lvc_product.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zentetro.common.adpter.BaseFragmentAdapter;
import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.di.AppComponent;
import com.flyco.tablayout.SlidingTabLayout;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.R2;
import com.garrizo.component_lvc_product.bean.ProductCategory;
import com.garrizo.component_lvc_product.di.DaggerProductActivityComponent;
import com.garrizo.component_lvc_product.di.ProductActivityModule;
import com.garrizo.component_lvc_product.ui.mvp.contract.MainIndexContract;
import com.garrizo.component_lvc_product.ui.mvp.presenter.MainIndexPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页分类界面
 */

public class IndexClassfyActivity extends BaseActivity<MainIndexPresenter> implements MainIndexContract.View {

    @BindView(R2.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;

    private List<Fragment> fragmentList=new ArrayList<>();//Fragment集合
    private  int type;

    @Override
    protected void initUI() {
       // A missing extra reads as 0; a value outside 0 to 3 leaves the title unset.
       type=getIntent().getIntExtra("type",0);

       if(type==0){
           setCurrentTitle("服务专区");
       }else if(type==1){
           setCurrentTitle("爆品推荐");
       }else if(type==2){
           setCurrentTitle("疯狂折扣");
       }else if(type==3){
           setCurrentTitle("尾货处理");
       }

    }

    @Override
    protected void initData() {
        mPresenter.getProductCategoryList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_index_classfy;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerProductActivityComponent.builder()
                .appComponent(appComponent)
                .productActivityModule(new ProductActivityModule(this))
                .build().inject(this);
    }


    @Override
    public void onGetCategoryListSuccess(List<ProductCategory> result) {


        // Cleared first so a second reply rebuilds the pages instead of appending to them.
        fragmentList.clear();
        List<String>titleList=new ArrayList<>(result.size()+1);
        // The loop is one-based, so i-1 reads each category; titles and fragments are added in the
        // same order, which keeps tab i aligned with page i.
        for(int i=1;i<=result.size();i++){
            titleList.add(result.get(i-1).getName());
            fragmentList.add(IndexClassifyFragment.newInstance(result.get(i-1).getId()));
        }

        BaseFragmentAdapter baseFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList,titleList);
        viewPager.setAdapter(baseFragmentAdapter);
        tabLayout.setViewPager(viewPager);
        // The offscreen limit equals the page count, so every category page stays alive once
        // created.
        viewPager.setOffscreenPageLimit(titleList.size());
        // Opens on the first category without a scroll animation.
        viewPager.setCurrentItem(0, false);


    }



}
