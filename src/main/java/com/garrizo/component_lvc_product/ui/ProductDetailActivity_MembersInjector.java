/*
 * Injects a ProductDetailPresenter into the activity: injectMembers takes one from the provider
 * and stores it through BaseActivity_MembersInjector.injectMPresenter into the mPresenter field
 * inherited from the base activity.
 */
package com.garrizo.component_lvc_product.ui;

import com.zentetro.common.base.BaseActivity_MembersInjector;
import com.garrizo.component_lvc_product.ui.mvp.presenter.ProductDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailActivity_MembersInjector implements MembersInjector<ProductDetailActivity> {
    private final Provider<ProductDetailPresenter> mPresenterProvider;

    public ProductDetailActivity_MembersInjector(Provider<ProductDetailPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    /**
     * A static factory equivalent to the constructor, returning the injector through the
     * MembersInjector interface.
     */
    public static MembersInjector<ProductDetailActivity> create(Provider<ProductDetailPresenter> mPresenterProvider) {
        return new ProductDetailActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(ProductDetailActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, this.mPresenterProvider.get());
    }
}
