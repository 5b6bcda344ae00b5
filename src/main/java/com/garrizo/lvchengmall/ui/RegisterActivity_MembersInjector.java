/*
 * Dagger member injector for RegisterActivity. It holds a RegisterPresenter provider and, on each
 * injectMembers call, asks it for a presenter and stores that presenter in the activity through
 * the BaseActivity injector.
 */
package com.garrizo.lvchengmall.ui;

import com.zentetro.common.base.BaseActivity_MembersInjector;
import com.garrizo.lvchengmall.ui.mvp.presenter.RegisterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector
        implements MembersInjector<RegisterActivity> {
    private final Provider<RegisterPresenter> mPresenterProvider;

    public RegisterActivity_MembersInjector(
            Provider<RegisterPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<RegisterActivity> create(
            Provider<RegisterPresenter> mPresenterProvider) {
        return new RegisterActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(RegisterActivity instance) {
        // The provider is asked on every call, so whether the presenter is shared depends on its
        // scope.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
