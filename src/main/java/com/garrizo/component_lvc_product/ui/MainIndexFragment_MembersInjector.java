/*
 * Injects the fragment's presenter: injectMembers takes a value from the provider and stores it
 * through BaseFragment_MembersInjector.injectMPresenter into the inherited mPresenter field.
 */
package com.garrizo.component_lvc_product.ui;

import com.zentetro.common.base.BaseFragment_MembersInjector;
import com.garrizo.component_lvc_product.ui.mvp.presenter.MainIndexPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainIndexFragment_MembersInjector implements MembersInjector<MainIndexFragment> {
    private final Provider<MainIndexPresenter> mPresenterProvider;

    public MainIndexFragment_MembersInjector(Provider<MainIndexPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<MainIndexFragment> create(Provider<MainIndexPresenter> mPresenterProvider) {
        return new MainIndexFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(MainIndexFragment instance) {
        // Whether get returns a new or a shared presenter depends on how the provider is scoped.
        BaseFragment_MembersInjector.injectMPresenter(instance, this.mPresenterProvider.get());
    }
}
