/*
 * Dagger members injector for UserInfoActivity. On each injectMembers call it asks its provider
 * for an UpdateUserInfoPresenter and passes it to the base activity's injector, which sets
 * mPresenter. Whether that presenter is new or shared depends on how the provider is scoped.
 */
package com.garrizo.component_lvc_person.ui;

import com.zentetro.common.base.BaseActivity_MembersInjector;
import com.garrizo.component_lvc_person.ui.mvp.presenter.UpdateUserInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class UserInfoActivity_MembersInjector implements MembersInjector<UserInfoActivity> {
    private final Provider<UpdateUserInfoPresenter> mPresenterProvider;

    public UserInfoActivity_MembersInjector(Provider<UpdateUserInfoPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<UserInfoActivity> create(
            Provider<UpdateUserInfoPresenter> mPresenterProvider) {
        return new UserInfoActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(UserInfoActivity instance) {
        // mPresenter is declared on BaseActivity, so the assignment goes through that class's
        // injector.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
