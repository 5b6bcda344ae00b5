/*
 * Supplies views and models for the product activities. Each constructor takes one view type and
 * stores it in the matching field, leaving the other seven null, so one module instance serves
 * only the activity whose view it was built with. View providers return those fields as they are.
 * Model providers take a concrete model from the graph and hand it back as its contract interface,
 * so presenters depend on the contract rather than the class.
 */
package com.garrizo.component_lvc_product.di;

import com.garrizo.component_lvc_product.ui.mvp.contract.AllCategoryProductContract;
import com.garrizo.component_lvc_product.ui.mvp.contract.BrandListContract;
import com.garrizo.component_lvc_product.ui.mvp.contract.CloudSendProductContract;
import com.garrizo.component_lvc_product.ui.mvp.contract.GiftListContract;
import com.garrizo.component_lvc_product.ui.mvp.contract.MainIndexContract;
import com.garrizo.component_lvc_product.ui.mvp.contract.ProductDetailContract;
import com.garrizo.component_lvc_product.ui.mvp.contract.ShopDetailContract;
import com.garrizo.component_lvc_product.ui.mvp.contract.ThirdCategoryProductListContract;
import com.garrizo.component_lvc_product.ui.mvp.model.AllCategoryProductModel;
import com.garrizo.component_lvc_product.ui.mvp.model.BrandListModel;
import com.garrizo.component_lvc_product.ui.mvp.model.CloudSendProductModel;
import com.garrizo.component_lvc_product.ui.mvp.model.GiftListModel;
import com.garrizo.component_lvc_product.ui.mvp.model.MainIndexModel;
import com.garrizo.component_lvc_product.ui.mvp.model.ProductDetailModel;
import com.garrizo.component_lvc_product.ui.mvp.model.ShopDetailModel;
import com.garrizo.component_lvc_product.ui.mvp.model.ThirdCategoryProductListModel;

import dagger.Module;
import dagger.Provides;

@Module
public class ProductActivityModule {

    /**
     * In any one module instance only the field set by the chosen constructor is non-null.
     */
    private ProductDetailContract.View detailView;
    private ThirdCategoryProductListContract.View productListView;
    private GiftListContract.View giftListView;
    private AllCategoryProductContract.View allCategoryProductView;
    private CloudSendProductContract.View cloudSendView;
    private BrandListContract.View brandListView;
    private ShopDetailContract.View shopDetailView;
    private MainIndexContract.View mainIndexView;

    /**
     * Java picks the overload by the argument's static type; an object implementing several of
     * these View interfaces needs a cast to choose one.
     */
    public ProductActivityModule(ProductDetailContract.View view){
        this.detailView = view;
    }

    public ProductActivityModule(ThirdCategoryProductListContract.View productListView){
        this.productListView = productListView;
    }

    public ProductActivityModule(GiftListContract.View giftListView){
        this.giftListView = giftListView;
    }

    public ProductActivityModule(AllCategoryProductContract.View allCategoryProductView){
        this.allCategoryProductView = allCategoryProductView;
    }

    public ProductActivityModule(CloudSendProductContract.View cloudSendView) {
        this.cloudSendView = cloudSendView;
    }

    public ProductActivityModule(BrandListContract.View brandListView) {
        this.brandListView = brandListView;
    }

    public ProductActivityModule(ShopDetailContract.View view) {
        this.shopDetailView = view;
    }

    public ProductActivityModule(MainIndexContract.View mainIndexView) {
        this.mainIndexView = mainIndexView;
    }

    /**
     * Returns null when the module was built with a different view type; the matching factory's
     * checkNotNull then throws a NullPointerException when this binding is requested.
     */
    @Provides
    ProductDetailContract.View providerProductDetailView(){
        return detailView;
    }

    @Provides
    ThirdCategoryProductListContract.View providerProductListView(){
        return productListView;
    }

    @Provides
    GiftListContract.View providerGiftListView(){
        return giftListView;
    }

    @Provides
    AllCategoryProductContract.View providerAllCategoryProductListView(){
        return allCategoryProductView;
    }

    @Provides
    CloudSendProductContract.View providerCloudSendProductListView(){
        return cloudSendView;
    }

    @Provides
    BrandListContract.View providerBrandListView(){
        return brandListView;
    }

    @Provides
    ShopDetailContract.View providerShopDetailView(){
        return shopDetailView;
    }

    @Provides
    MainIndexContract.View providerMainIndexView(){
        return mainIndexView;
    }

    /**
     * Binds the concrete model to its contract by returning the same instance unchanged. The
     * instance itself comes from whatever the component provides for the concrete class.
     */
    @Provides
    AllCategoryProductContract.Model providerAllCategoryProductModel(AllCategoryProductModel model){
        return model;
    }

    @Provides
    BrandListContract.Model providerBrandListModel(BrandListModel model){
        return model;
    }

    @Provides
    CloudSendProductContract.Model providerCloudSendProductModel(CloudSendProductModel model){
        return model;
    }

    @Provides
    GiftListContract.Model providerGiftListModel(GiftListModel model){
        return model;
    }

    @Provides
    MainIndexContract.Model providerMainIndexModel(MainIndexModel model){
        return model;
    }

    @Provides
    ThirdCategoryProductListContract.Model providerProducListModel(ThirdCategoryProductListModel model){
        return model;
    }

    @Provides
    ProductDetailContract.Model providerProductDetailModel(ProductDetailModel model){
        return model;
    }

    /**
     * Like the other model bindings, this adds no state of its own to the module; only the view
     * fields differ between instances.
     */
    @Provides
    ShopDetailContract.Model providerShopDetailModel(ShopDetailModel model) {
        return model;
    }
}
