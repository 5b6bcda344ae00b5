/*
 * Shows one brand's header (logo, name, fan count and follow button) above category tabs of that
 * brand's products. initUI reads brandId: zero makes the presenter load cloud-send info, and any
 * other value loads that brand's info. Either success callback stores brand, syncs brandId, fills
 * the header and only then requests categories, so tabs are built after brand is known. Following
 * toggles through the presenter, and the local flag flips only in the success callback.
 */
package com.garrizo.component_lvc_product.ui;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.imageloader.ImageLoader;
import com.zentetro.common.imageloader.glide.GlideImageConfig;
import com.zentetro.common.utils.Utils;
import com.zentetro.common.view.MyViewPagerAdapter;
import com.zentetro.common.view.ScaleTablayout.SlidingScaleTabLayout;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.bean.Brand;
import com.garrizo.component_lvc_product.bean.ProductCategory;
import com.garrizo.component_lvc_product.di.DaggerProductActivityComponent;
import com.garrizo.component_lvc_product.di.ProductActivityModule;
import com.garrizo.component_lvc_product.ui.mvp.contract.CloudSendProductContract;
import com.garrizo.component_lvc_product.ui.mvp.presenter.CloudSendProductPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/product/direct/send")
public class CloudDirectSendActivity extends BaseActivity<CloudSendProductPresenter> implements CloudSendProductContract.View {


    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_fans_num)
    TextView tvShopFansNum;
    @BindView(R.id.tv_collect_shop)
    TextView tvCollectShop;
    @BindView(R.id.tab_layout)
    SlidingScaleTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Null until an info callback runs; the header, the tabs and the follow toggle all read it.
     */
    private Brand brand;
    private List<Fragment> fragmentList = new ArrayList<>();
    private ImageLoader imageLoader;
    private int brandId;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerProductActivityComponent
                .builder()
                .appComponent(appComponent)
                .productActivityModule(new ProductActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initUI() {
        // The default of 0 selects the cloud-send lookup in getBrandInfo.
        brandId = getIntent().getIntExtra("brandId", 0);
        imageLoader = Utils.getAppComponent().imageLoader();
        showAndSetBarRightIcon(R.mipmap.icon_custom_service_black);
        getBrandInfo();
    }

    private void initBrandView() {
        // errorPic is shown in ivShop when the logo URL fails to load.
        imageLoader.loadImage(mContext, GlideImageConfig.builder()
                .url(brand.getLogo())
                .errorPic(R.mipmap.ic_default)
                .imagerView(ivShop)
                .build());
        tvShopName.setText(brand.getUserName());
        // The fan count is written once here and is not refreshed when the follow state changes.
        tvShopFansNum.setText("粉丝数:" + brand.getCollectionNum());
        setCollectedView();
        getAllCategory();
    }

    private void setCollectedView(){
        // A true flag draws the grey-stroke style with no icon, because passing 0 for every
        // drawable clears it. A false flag draws the red-stroke style with a leading icon.
        if(brand.isFlag()){
            tvCollectShop.setText("已关注");
            tvCollectShop.setTextColor(ContextCompat.getColor(mContext, R.color._666666));
            tvCollectShop.setBackgroundResource(R.drawable.shape_gray_stroke);
            tvCollectShop.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }else{
            tvCollectShop.setText("关注");
            tvCollectShop.setTextColor(ContextCompat.getColor(mContext, R.color._FF5C1F));
            tvCollectShop.setBackgroundResource(R.drawable.shape_red_oral_stroke);
            tvCollectShop.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_collect_shop, 0, 0, 0);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_direct_send;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onRightImgClicked(View view) {
        super.onRightImgClicked(view);
    }

    @OnClick(R.id.iv_left_image)
    void finishActivity() {
        finish();
    }

    /**
     * brand stays null until an info callback has run, so this handler and collectShop ignore taps
     * until the header has loaded.
     */
    @OnClick(R.id.rl_shop)
    void skip2Shop() {
        if (brand == null) {
            return;
        }
        Intent intent = new Intent(mContext, ShopDetailActivity.class);
        intent.putExtra("brand", brand);
        mContext.startActivity(intent);
    }

    @OnClick(R.id.tv_collect_shop)
    void collectShop() {
        if (brand == null) {
            return;
        }
        // Sends the desired new state: a currently followed brand (flag true) sends 0, and an
        // unfollowed one sends 1.
        mPresenter.setBrandCollection(brand.getId(), brand.isFlag() ? 0 : 1);
    }


    private void getBrandInfo() {
        if(brandId == 0){
            mPresenter.getCloudSendInfo();
        }else{
            mPresenter.getBrandInfo(brandId);
        }
    }

    private void getAllCategory() {
        mPresenter.getProductCategoryList();
    }

    @Override
    public void onGetCategoryListSuccess(List<ProductCategory> data) {
        fragmentList.clear();
        List<String> titleList = new ArrayList<>(data.size() + 1);
        for (int i = 0; i < data.size(); i++) {
            titleList.add(data.get(i).getName());
            // Every page gets type 4 and the brand's id. brand is non-null here because this list
            // is requested only from initBrandView.
            fragmentList.add(FirstCategoryProductListFragment.newInstance(data.get(i).getId(), 4, brand.getId(), i));
        }
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));
        // Keeps every category page alive after its first visit.
        viewPager.setOffscreenPageLimit(titleList.size());
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0, false);
    }

    @Override
    public void onGetCloudSendInfoSuccess(Brand data) {
        brand = data;
        // Re-syncs brandId from the loaded brand; on the cloud-send path this replaces the 0 read
        // from the intent.
        brandId = brand.getId();
        initBrandView();
    }

    @Override
    public void onGetBrandInfoSuccess(Brand data) {
        brand = data;
        brandId = brand.getId();
        initBrandView();
    }

    @Override
    public void onSetBrandCollectionSuccess() {
        // Flips the cached flag locally instead of refetching, then redraws the button to match.
        brand.setFlag(!brand.isFlag());
        setCollectedView();
    }
}
