/*
 * Declares an activity-scoped Dagger component that depends on AppComponent, uses ActivityModule,
 * and fills the presenter of a LoginActivity or a RegisterActivity.
 */
package com.garrizo.lvchengmall.di;

import com.zentetro.common.di.AppComponent;
import com.zentetro.common.di.scope.ActivityScope;
import com.garrizo.lvchengmall.ui.LoginActivity;
import com.garrizo.lvchengmall.ui.RegisterActivity;

import dagger.Component;

/**
 * ActivityComponent
 *
 */
@ActivityScope
@Component(dependencies = AppComponent.class,
        modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(LoginActivity mActivity);

    void inject(RegisterActivity mActivity);
}
