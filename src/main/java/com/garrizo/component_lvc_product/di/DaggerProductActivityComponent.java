/*
 * Implements ProductActivityComponent by wiring one presenter for each activity type. Each
 * concrete model is built with the repository manager from appComponent and passed through a
 * ProductActivityModule provider. The presenter then gets that model plus a view from the same
 * module. Nothing is cached, so every inject call creates a new model and presenter. Callers must
 * use builder(), set both productActivityModule and appComponent, and call build() before any
 * inject.
 */
package com.garrizo.component_lvc_product.di;

import com.zentetro.common.base.BaseActivity_MembersInjector;
import com.zentetro.common.di.AppComponent;
import com.garrizo.component_lvc_product.live.LiveForActivity;
import com.garrizo.component_lvc_product.ui.AllCategoryProductListActivity;
import com.garrizo.component_lvc_product.ui.BrandListActivity;
import com.garrizo.component_lvc_product.ui.CloudDirectSendActivity;
import com.garrizo.component_lvc_product.ui.IndexClassfyActivity;
import com.garrizo.component_lvc_product.ui.ProductDetailActivity;
import com.garrizo.component_lvc_product.ui.SellerGiftListActivity;
import com.garrizo.component_lvc_product.ui.ShopDetailActivity;
import com.garrizo.component_lvc_product.ui.ThirdCategoryProductListActivity;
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
import com.garrizo.component_lvc_product.ui.mvp.presenter.AllCategoryProductPresenter;
import com.garrizo.component_lvc_product.ui.mvp.presenter.BrandListPresenter;
import com.garrizo.component_lvc_product.ui.mvp.presenter.CloudSendProductPresenter;
import com.garrizo.component_lvc_product.ui.mvp.presenter.GiftListPresenter;
import com.garrizo.component_lvc_product.ui.mvp.presenter.MainIndexPresenter;
import com.garrizo.component_lvc_product.ui.mvp.presenter.ProductDetailPresenter;
import com.garrizo.component_lvc_product.ui.mvp.presenter.ShopDetailPresenter;
import com.garrizo.component_lvc_product.ui.mvp.presenter.ThirdCategoryProductListPresenter;

import dagger.internal.Preconditions;

public final class DaggerProductActivityComponent implements ProductActivityComponent {
    /**
     * Set once in initialize from the builder. build() has already rejected null values, so the
     * getters use these two fields without checks.
     */
    private AppComponent appComponent;
    private ProductActivityModule productActivityModule;

    /**
     * Only Builder.build() calls this, and only after both dependencies are validated.
     */
    private DaggerProductActivityComponent(Builder builder) {

        initialize(builder);

    }

    /**
     * Usual chain: builder().productActivityModule(m).appComponent(c).build().
     */
    public static Builder builder() {
        return new Builder();
    }


    /**
     * Builds a new model on every call. If the repository manager is null, checkNotNull throws a
     * NullPointerException with the given message instead of passing null into the model.
     */
    private ProductDetailModel getProductDetailModel() {
        return new ProductDetailModel(Preconditions.checkNotNull(
                appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * The module's provider takes the concrete model and returns the ProductDetailContract.Model
     * that the presenter actually receives.
     */
    private ProductDetailContract.Model getModel() {
        return ProductActivityModule_ProviderProductDetailModelFactory.proxyProviderProductDetailModel(productActivityModule, getProductDetailModel());
    }

    /**
     * The view comes from the module, so the presenter talks to whatever view that module instance
     * supplies.
     */
    private ProductDetailPresenter getProductDetailPresenter() {
        return new ProductDetailPresenter(getModel(), ProductActivityModule_ProviderProductDetailViewFactory.proxyProviderProductDetailView(productActivityModule));
    }


    /**
     * Follows the same chain as product detail: concrete model, then module provider, then
     * presenter with the module's view.
     */
    private ThirdCategoryProductListModel getThirdCategoryProductListModel() {
        return new ThirdCategoryProductListModel(Preconditions.checkNotNull(
                appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private ThirdCategoryProductListContract.Model getThirdCategoryProductListContractModel() {
        return ProductActivityModule_ProviderProducListModelFactory.proxyProviderProducListModel(productActivityModule, getThirdCategoryProductListModel());
    }

    private ThirdCategoryProductListPresenter getThirdCategoryProductListPresenter() {
        // The providers here are named ProviderProducListModel and ProviderProductListView; they
        // are used as they stand.
        return new ThirdCategoryProductListPresenter(getThirdCategoryProductListContractModel(), ProductActivityModule_ProviderProductListViewFactory.proxyProviderProductListView(productActivityModule));
    }


    /**
     * Gift-list chain, used only by SellerGiftListActivity.
     */
    private GiftListModel getGiftListModel() {
        return new GiftListModel(Preconditions.checkNotNull(
                appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private GiftListContract.Model getGiftListContractModel() {
        return ProductActivityModule_ProviderGiftListModelFactory.proxyProviderGiftListModel(productActivityModule, getGiftListModel());
    }

    private GiftListPresenter getGiftListPresenter() {
        return new GiftListPresenter(getGiftListContractModel(), ProductActivityModule_ProviderGiftListViewFactory.proxyProviderGiftListView(productActivityModule));
    }


    /**
     * All-category chain, injected into AllCategoryProductListActivity.
     */
    private AllCategoryProductModel getAllCategoryProductModel() {
        return new AllCategoryProductModel(Preconditions.checkNotNull(
                appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private AllCategoryProductContract.Model getAllCategoryProductContractModel() {
        return ProductActivityModule_ProviderAllCategoryProductModelFactory.proxyProviderAllCategoryProductModel(productActivityModule, getAllCategoryProductModel());
    }

    private AllCategoryProductPresenter getAllCategoryProductPresenter() {
        return new AllCategoryProductPresenter(getAllCategoryProductContractModel(), ProductActivityModule_ProviderAllCategoryProductListViewFactory.proxyProviderAllCategoryProductListView(productActivityModule));
    }


    /**
     * Cloud-send chain, injected into CloudDirectSendActivity.
     */
    private CloudSendProductModel getCloudSendProductModel() {
        return new CloudSendProductModel(Preconditions.checkNotNull(
                appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private CloudSendProductContract.Model getCloudSendProductContractModel() {
        return ProductActivityModule_ProviderCloudSendProductModelFactory.proxyProviderCloudSendProductModel(productActivityModule, getCloudSendProductModel());
    }

    private CloudSendProductPresenter getCloudSendProductPresenter() {
        return new CloudSendProductPresenter(getCloudSendProductContractModel(), ProductActivityModule_ProviderCloudSendProductListViewFactory.proxyProviderCloudSendProductListView(productActivityModule));
    }

    /**
     * Brand-list chain. Its presenter goes into both BrandListActivity and LiveForActivity, each
     * time as a new instance with the module's brand-list view.
     */
    private BrandListModel getBrandListModel() {
        return new BrandListModel(Preconditions.checkNotNull(
                appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private BrandListContract.Model getBrandListContractModel() {
        return ProductActivityModule_ProviderBrandListModelFactory.proxyProviderBrandListModel(productActivityModule, getBrandListModel());
    }

    private BrandListPresenter getBrandListPresenter() {
        return new BrandListPresenter(getBrandListContractModel(), ProductActivityModule_ProviderBrandListViewFactory.proxyProviderBrandListView(productActivityModule));
    }


    /**
     * Shop-detail chain, injected into ShopDetailActivity.
     */
    private ShopDetailModel getShopDetailModel() {
        return new ShopDetailModel(Preconditions.checkNotNull(
                appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private ShopDetailContract.Model getShopDetailContractModel() {
        return ProductActivityModule_ProviderShopDetailModelFactory.proxyProviderShopDetailModel(productActivityModule, getShopDetailModel());
    }

    private ShopDetailPresenter getShopDetailPresenter() {
        return new ShopDetailPresenter(getShopDetailContractModel(), ProductActivityModule_ProviderShopDetailViewFactory.proxyProviderShopDetailView(productActivityModule));
    }



    /**
     * Main-index chain, injected into IndexClassfyActivity.
     */
    private MainIndexModel getMainIndexModel() {
        return new MainIndexModel(Preconditions.checkNotNull(
                appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private MainIndexContract.Model getMainIndexContractModel() {
        return ProductActivityModule_ProviderMainIndexModelFactory.proxyProviderMainIndexModel(productActivityModule, getMainIndexModel());
    }

    private MainIndexPresenter getMainIndexPresenter() {
        return new MainIndexPresenter(getMainIndexContractModel(), ProductActivityModule_ProviderMainIndexViewFactory.proxyProviderMainIndexView(productActivityModule));
    }




    /**
     * Copies both references out of the builder. The builder itself is not kept, so later changes
     * to it do not reach this component.
     */
    private void initialize(final Builder builder) {
        this.productActivityModule = builder.productActivityModule;
        this.appComponent = builder.appComponent;
    }

    /**
     * Each public inject hands off to a private injector that sets the presenter and returns the
     * instance; that return value is ignored here.
     */
    @Override
    public void inject(ProductDetailActivity activity) {
        injectProductDetailActivity(activity);
    }

    private ProductDetailActivity injectProductDetailActivity(ProductDetailActivity instance) {
        // Writes the presenter into the activity's mPresenter member through the base-class
        // injector. Until inject runs, this component has not set that field.
        BaseActivity_MembersInjector.injectMPresenter(instance, getProductDetailPresenter());
        return instance;
    }

    @Override
    public void inject(ThirdCategoryProductListActivity activity) {
        injectThirdCategoryProductListActivity(activity);
    }

    private ThirdCategoryProductListActivity injectThirdCategoryProductListActivity(ThirdCategoryProductListActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, getThirdCategoryProductListPresenter());
        return instance;
    }


    @Override
    public void inject(SellerGiftListActivity activity) {
        injectSellerGiftListActivity(activity);
    }

    private SellerGiftListActivity injectSellerGiftListActivity(SellerGiftListActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, getGiftListPresenter());
        return instance;
    }

    @Override
    public void inject(AllCategoryProductListActivity activity) {
        injectAllCategoryProductListActivity(activity);
    }

    private AllCategoryProductListActivity injectAllCategoryProductListActivity(AllCategoryProductListActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, getAllCategoryProductPresenter());
        return instance;
    }


    @Override
    public void inject(CloudDirectSendActivity activity) {
        injectCloudDirectSendActivity(activity);
    }

    private CloudDirectSendActivity injectCloudDirectSendActivity(CloudDirectSendActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, getCloudSendProductPresenter());
        return instance;
    }

    /**
     * BrandListActivity and LiveForActivity get separate presenter instances, because no presenter
     * is shared between injections.
     */
    @Override
    public void inject(BrandListActivity activity) {
        injectBrandListActivity(activity);
    }

    private BrandListActivity injectBrandListActivity(BrandListActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, getBrandListPresenter());
        return instance;
    }

    @Override
    public void inject(ShopDetailActivity activity) {
        injectShopDetailActivity(activity);
    }

    private ShopDetailActivity injectShopDetailActivity(ShopDetailActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, getShopDetailPresenter());
        return instance;
    }

    /**
     * IndexClassfyActivity is served by the main-index presenter, not by a presenter named after
     * it.
     */
    @Override
    public void inject(IndexClassfyActivity activity) {
        injectIndexClassfyActivity(activity);
    }

    private IndexClassfyActivity injectIndexClassfyActivity(IndexClassfyActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, getMainIndexPresenter());
        return instance;
    }

    @Override
    public void inject(LiveForActivity activity) {
        injectLiveForActivity(activity);
    }

    private LiveForActivity injectLiveForActivity(LiveForActivity instance) {
        // LiveForActivity receives a BrandListPresenter, so its view comes from the module's
        // brand-list view provider.
        BaseActivity_MembersInjector.injectMPresenter(instance, getBrandListPresenter());
        return instance;
    }


    /**
     * Holds the two required dependencies. The private constructor leaves builder() as the only
     * way to get one.
     */
    public static final class Builder {
        private ProductActivityModule productActivityModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Throws IllegalStateException naming the missing dependency, checking the module before
         * appComponent. One builder can be built more than once, each time giving a new component.
         */
        public ProductActivityComponent build() {
            if (productActivityModule == null) {
                throw new IllegalStateException(ProductActivityModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            // Passes the builder itself, and the constructor reads both fields through initialize.
            return new DaggerProductActivityComponent(this);
        }

        /**
         * checkNotNull throws a NullPointerException for a null argument right away, so a bad
         * value fails here rather than at build().
         */
        public Builder productActivityModule(ProductActivityModule productActivityModule) {
            this.productActivityModule = Preconditions.checkNotNull(productActivityModule);
            return this;
        }

        /**
         * Follows the same null rule as productActivityModule. appComponent supplies the
         * repository manager that every model getter uses.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

}
