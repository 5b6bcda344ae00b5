/*
 * Shows a shop's details from a Brand object passed in the intent and lets the user follow or
 * unfollow it. initUI reads the Brand, gets the shared image loader and fills the views. The
 * follow button sends a request through the presenter, and on success the local Brand's flag is
 * flipped and the button redrawn, so the button changes only after the server call succeeds. No
 * data is fetched on start.
 */
package com.garrizo.component_lvc_product.ui;

import androidx.core.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.imageloader.ImageLoader;
import com.zentetro.common.imageloader.glide.GlideImageConfig;
import com.zentetro.common.utils.Utils;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.R2;
import com.garrizo.component_lvc_product.bean.Brand;
import com.garrizo.component_lvc_product.di.DaggerProductActivityComponent;
import com.garrizo.component_lvc_product.di.ProductActivityModule;
import com.garrizo.component_lvc_product.ui.mvp.contract.ShopDetailContract;
import com.garrizo.component_lvc_product.ui.mvp.presenter.ShopDetailPresenter;

public class ShopDetailActivity extends BaseActivity<ShopDetailPresenter> implements ShopDetailContract.View {

    @BindView(R2.id.iv_shop)
    ImageView ivShop;
    @BindView(R2.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R2.id.tv_shop_fans_num)
    TextView tvShopFansNum;
    @BindView(R2.id.tv_collect_shop)
    TextView tvCollectShop;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_mobile)
    TextView tvMobile;
    @BindView(R2.id.tv_addr)
    TextView tvAddr;

    private Brand brand;
    private ImageLoader imageLoader;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerProductActivityComponent.builder()
                .appComponent(appComponent)
                .productActivityModule(new ProductActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initUI() {
        setCurrentTitle("店铺详情");
        // The Brand must be passed as a Serializable "brand" extra; every other method here reads
        // from this field.
        brand = (Brand) getIntent().getSerializableExtra("brand");
        imageLoader = Utils.getAppComponent().imageLoader();
        initBrandView();
    }

    private void initBrandView() {
        imageLoader.loadImage(mContext, GlideImageConfig.builder()
                .url(brand.getSmallImg())
                .errorPic(R.mipmap.ic_default)
                .imagerView(ivShop)
                .build());
        tvShopName.setText(brand.getUserName());
        // Prefixes the fans count label to the count, so a count of 12 shows as "粉丝数:12".
        tvShopFansNum.setText("粉丝数:" + brand.getCollectionNum());
        tvTime.setText(brand.getCreateTime());
        tvMobile.setText(brand.getMobile());
        // The four address parts are joined with no separator, for example province, city,
        // district and street run together as one string.
        tvAddr.setText(brand.getProvinceName() + brand.getCityName() + brand.getDistrictName() + brand.getDetailAddress());
        setCollectedView();
    }

    private void setCollectedView(){
        // The flag marks a followed shop: it gets gray text, a gray outline and no icon, while an
        // unfollowed shop gets orange text, a red outline and a leading follow icon.
        if(brand.isFlag()){
            tvCollectShop.setText("已关注");
            tvCollectShop.setTextColor(ContextCompat.getColor(mContext, R.color._666666));
            tvCollectShop.setBackgroundResource(R.drawable.shape_gray_stroke);
            // All four drawables are set to 0, so the icon set by the other branch is removed when
            // the state switches.
            tvCollectShop.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }else{
            tvCollectShop.setText("关注");
            tvCollectShop.setTextColor(ContextCompat.getColor(mContext, R.color._FF5C1F));
            tvCollectShop.setBackgroundResource(R.drawable.shape_red_oral_stroke);
            tvCollectShop.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_collect_shop, 0, 0, 0);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_detail;
    }

    @OnClick(R2.id.tv_collect_shop)
    void collectShop(){
        // Sends the state wanted after the tap: a followed shop (flag true) sends 0 to unfollow,
        // an unfollowed one sends 1 to follow.
        mPresenter.setBrandCollection(brand.getId(), brand.isFlag() ? 0 : 1);
    }

    @Override
    public void onSetBrandCollectionSuccess() {
        // Flipping the local flag mirrors the value sent in collectShop, so the button matches the
        // server without reloading the shop.
        brand.setFlag(!brand.isFlag());
        setCollectedView();
    }

    @OnClick(R2.id.tv_customer_service)
    void skip2CustomService(){

    }
}
