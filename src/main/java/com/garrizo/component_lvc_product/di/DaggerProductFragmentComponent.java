/*
 * Fills the presenter field of five product fragments as the ProductFragmentComponent. A Builder
 * must receive both a ProductFragmentModule and an AppComponent before build succeeds, and the
 * component keeps both for every injection. For each fragment, inject builds a chain. A concrete
 * model is made with the AppComponent's repository manager, the module turns it into its contract
 * type, and a presenter is built from that model and the view the module holds. Nothing is cached,
 * so each inject call creates a new model and a new presenter.
 */
package com.garrizo.component_lvc_product.di;

import com.zentetro.common.base.BaseFragment_MembersInjector;
import com.zentetro.common.di.AppComponent;
import com.garrizo.component_lvc_product.ui.DiscountFragment;
import com.garrizo.component_lvc_product.ui.FirstCategoryProductListFragment;
import com.garrizo.component_lvc_product.ui.IndexClassifyFragment;
import com.garrizo.component_lvc_product.ui.MainCategoryFragment;
import com.garrizo.component_lvc_product.ui.MainIndexFragment;
import com.garrizo.component_lvc_product.ui.mvp.contract.FirstCategoryProductContract;
import com.garrizo.component_lvc_product.ui.mvp.contract.IndexClassifyContract;
import com.garrizo.component_lvc_product.ui.mvp.contract.MainClassifyContract;
import com.garrizo.component_lvc_product.ui.mvp.contract.MainIndexContract;
import com.garrizo.component_lvc_product.ui.mvp.model.FirstCategoryProductModel;
import com.garrizo.component_lvc_product.ui.mvp.model.IndexClassifyModel;
import com.garrizo.component_lvc_product.ui.mvp.model.MainClassifyModel;
import com.garrizo.component_lvc_product.ui.mvp.model.MainIndexModel;
import com.garrizo.component_lvc_product.ui.mvp.presenter.FirstCategoryProductPresenter;
import com.garrizo.component_lvc_product.ui.mvp.presenter.IndexClassifyPresenter;
import com.garrizo.component_lvc_product.ui.mvp.presenter.MainClassifyPresenter;
import com.garrizo.component_lvc_product.ui.mvp.presenter.MainIndexPresenter;

import dagger.internal.Preconditions;

public final class DaggerProductFragmentComponent implements ProductFragmentComponent {
    /**
     * Source of the repository manager given to every concrete model; set once in initialize and
     * read on each injection.
     */
    private AppComponent appComponent;

    /**
     * Supplies each presenter's view and converts each concrete model to its contract type; set
     * once in initialize.
     */
    private ProductFragmentModule productFragmentModule;

    /**
     * Private so that instances come only from Builder.build, which has already rejected a missing
     * module or AppComponent.
     */
    private DaggerProductFragmentComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a new model on every call. If the AppComponent returns a null repository manager,
     * checkNotNull throws a NullPointerException with this message rather than passing null into
     * the model.
     */
    private MainIndexModel getMainIndexModel() {
        return new MainIndexModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Routes the fresh MainIndexModel through the module so the presenter receives it typed as
     * MainIndexContract.Model.
     */
    private MainIndexContract.Model getModel() {
        return ProductFragmentModule_ProviderIndexCategoryListModelFactory.proxyProviderIndexCategoryListModel(productFragmentModule, getMainIndexModel());
    }

    /**
     * The model is built before the view is fetched. Both come from the same module instance, so
     * the presenter gets whatever view that module holds when inject runs.
     */
    private MainIndexPresenter getMainIndexPresenter() {
        return new MainIndexPresenter(getModel(), ProductFragmentModule_ProviderIndexCategoryListViewFactory.proxyProviderIndexCategoryListView(productFragmentModule));
    }

    private MainClassifyModel getMainClassifyModel() {
        return new MainClassifyModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * The numbered suffixes separate four model getters that would otherwise share the name
     * getModel; each returns a different contract type.
     */
    private MainClassifyContract.Model getModel2() {
        return ProductFragmentModule_ProviderMainClassifyModelFactory.proxyProviderMainClassifyModel(productFragmentModule, getMainClassifyModel());
    }

    private MainClassifyPresenter getMainClassifyPresenter() {
        return new MainClassifyPresenter(getModel2(), ProductFragmentModule_ProviderMainClassifyViewFactory.proxyProviderMainClassifyView(productFragmentModule));
    }

    private FirstCategoryProductModel getFirstCategoryProductModel() {
        return new FirstCategoryProductModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private FirstCategoryProductContract.Model getModel3() {
        return ProductFragmentModule_ProviderFirstCateProModelFactory.proxyProviderFirstCateProModel(productFragmentModule, getFirstCategoryProductModel());
    }

    private FirstCategoryProductPresenter getFirstCategoryProductPresenter() {
        return new FirstCategoryProductPresenter(getModel3(), ProductFragmentModule_ProviderFirstCateProViewFactory.proxyProviderFirstCateProView(productFragmentModule));
    }

    private IndexClassifyModel getIndexClassifyModel() {
        return new IndexClassifyModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private IndexClassifyContract.Model getModel4() {
        return ProductFragmentModule_ProviderIndexClassifyModelFactory.proxyProviderIndexClassifyModel(productFragmentModule, getIndexClassifyModel());
    }

    private IndexClassifyPresenter getIndexClassifyPresenter() {
        return new IndexClassifyPresenter(getModel4(), ProductFragmentModule_ProviderIndexClassifyViewFactory.proxyProviderIndexClassifyView(productFragmentModule));
    }

    /**
     * Copies references from the builder; the null checks in build are what guarantee both fields
     * are non-null here.
     */
    private void initialize(final Builder builder) {
        this.productFragmentModule = builder.productFragmentModule;
        this.appComponent = builder.appComponent;
    }

    /**
     * Each public inject overload only delegates to the private helper for that fragment type.
     */
    @Override
    public void inject(MainIndexFragment homeFragment) {
        injectMainIndexFragment(homeFragment);
    }

    @Override
    public void inject(MainCategoryFragment mainCategoryFragment) {
        injectMainCategoryFragment(mainCategoryFragment);
    }

    @Override
    public void inject(FirstCategoryProductListFragment firstCategoryProductListFragment) {
        injectFirstCategoryProductListFragment(firstCategoryProductListFragment);
    }

    @Override
    public void inject(IndexClassifyFragment indexClassifyFragment) {
        injectIndexClassifyFragment(indexClassifyFragment);
    }

    @Override
    public void inject(DiscountFragment discountFragment) {
        injectDiscountFragment(discountFragment);
    }

    /**
     * Sets the fragment's presenter through BaseFragment_MembersInjector and returns the same
     * fragment.
     */
    private MainIndexFragment injectMainIndexFragment(MainIndexFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, getMainIndexPresenter());
        return instance;
    }

    private MainCategoryFragment injectMainCategoryFragment(MainCategoryFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, getMainClassifyPresenter());
        return instance;
    }

    private FirstCategoryProductListFragment injectFirstCategoryProductListFragment(FirstCategoryProductListFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, getFirstCategoryProductPresenter());
        return instance;
    }

    private IndexClassifyFragment injectIndexClassifyFragment(IndexClassifyFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, getIndexClassifyPresenter());
        return instance;
    }

    /**
     * DiscountFragment receives the same kind of presenter as FirstCategoryProductListFragment, so
     * both depend on the module's FirstCategoryProduct view and model bindings.
     */
    private DiscountFragment injectDiscountFragment(DiscountFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, getFirstCategoryProductPresenter());
        return instance;
    }

    /**
     * Setters may be called in any order and more than once; the last value set is kept.
     */
    public static final class Builder {
        private AppComponent appComponent;

        private ProductFragmentModule productFragmentModule;

        private Builder() {
        }

        /**
         * Throws IllegalStateException naming the missing type. The module is checked first, so if
         * both are missing the message names ProductFragmentModule.
         */
        public ProductFragmentComponent build() {
            if (productFragmentModule == null) {
                throw new IllegalStateException(ProductFragmentModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerProductFragmentComponent(this);
        }

        /**
         * checkNotNull rejects null at once with a NullPointerException, so build's checks only
         * catch a setter that was never called.
         */
        public Builder productFragmentModule(ProductFragmentModule productFragmentModule) {
            this.productFragmentModule = Preconditions.checkNotNull(productFragmentModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
