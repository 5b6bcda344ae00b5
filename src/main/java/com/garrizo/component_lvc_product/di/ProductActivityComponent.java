/*
 * Declares an activity-scoped Dagger component that takes shared bindings from AppComponent and
 * views and models from ProductActivityModule. Each inject overload fills the injectable members
 * of one activity type. An activity builds the component with a module holding its own view, then
 * calls the overload for its class.
 */
package com.garrizo.component_lvc_product.di;

import com.zentetro.common.di.AppComponent;
import com.zentetro.common.di.scope.ActivityScope;
import com.garrizo.component_lvc_product.live.LiveForActivity;
import com.garrizo.component_lvc_product.ui.AllCategoryProductListActivity;
import com.garrizo.component_lvc_product.ui.BrandListActivity;
import com.garrizo.component_lvc_product.ui.CloudDirectSendActivity;
import com.garrizo.component_lvc_product.ui.IndexClassfyActivity;
import com.garrizo.component_lvc_product.ui.ProductDetailActivity;
import com.garrizo.component_lvc_product.ui.SellerGiftListActivity;
import com.garrizo.component_lvc_product.ui.ShopDetailActivity;
import com.garrizo.component_lvc_product.ui.ThirdCategoryProductListActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ProductActivityModule.class)
public interface ProductActivityComponent {

    /**
     * The parameter's type selects the overload, so each new activity needs its own method here
     * taking its exact class.
     */
    void inject(ProductDetailActivity mActivity);
    void inject(ThirdCategoryProductListActivity mActivity);
    void inject(SellerGiftListActivity mActivity);
    void inject(AllCategoryProductListActivity mActivity);
    void inject(CloudDirectSendActivity cloudDirectSendActivity);
    void inject(BrandListActivity brandListActivity);
    void inject(ShopDetailActivity shopDetailActivity);
    void inject(IndexClassfyActivity indexClassfyActivity);
    void inject(LiveForActivity liveForActivity);
}
