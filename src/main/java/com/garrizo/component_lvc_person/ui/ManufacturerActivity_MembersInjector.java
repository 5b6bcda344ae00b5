/*
 * Supplies ManufacturerActivity's presenter through Dagger: create wraps a Provider, and
 * injectMembers takes one presenter from it and hands it to BaseActivity's injector helper, which
 * sets the field.
 */
package com.garrizo.component_lvc_person.ui;

import com.zentetro.common.base.BaseActivity_MembersInjector;
import com.garrizo.component_lvc_person.ui.mvp.presenter.AddAddrPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManufacturerActivity_MembersInjector implements MembersInjector<ManufacturerActivity> {
    private final Provider<AddAddrPresenter> mPresenterProvider;

    public ManufacturerActivity_MembersInjector(Provider<AddAddrPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<ManufacturerActivity> create(Provider<AddAddrPresenter> mPresenterProvider) {
        return new ManufacturerActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(ManufacturerActivity instance) {
        // get() is called on every injection, so each call receives whatever instance the provider
        // yields.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
