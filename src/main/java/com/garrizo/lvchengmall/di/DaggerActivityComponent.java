/*
 * Builds presenters for the login and register screens and hands them to their activities. Callers
 * get a Builder, set both the ActivityModule and the AppComponent, and call build(), which fails
 * at once if either is missing. Each inject call then builds a fresh chain: a model constructed
 * with the AppComponent's repository manager, passed through the module's model provider, then a
 * presenter that pairs that model with the module's view. BaseActivity_MembersInjector places that
 * presenter in the activity. Nothing is cached between calls, so injecting twice creates two
 * presenters and two models.
 */
package com.garrizo.lvchengmall.di;

import com.zentetro.common.base.BaseActivity_MembersInjector;
import com.zentetro.common.di.AppComponent;
import com.garrizo.lvchengmall.ui.LoginActivity;
import com.garrizo.lvchengmall.ui.RegisterActivity;
import com.garrizo.lvchengmall.ui.mvp.contract.LoginContract;
import com.garrizo.lvchengmall.ui.mvp.contract.RegisterContract;
import com.garrizo.lvchengmall.ui.mvp.model.LoginModel;
import com.garrizo.lvchengmall.ui.mvp.model.RegisterModel;
import com.garrizo.lvchengmall.ui.mvp.presenter.LoginPresenter;
import com.garrizo.lvchengmall.ui.mvp.presenter.RegisterPresenter;

import dagger.internal.Preconditions;

public final class DaggerActivityComponent implements ActivityComponent {
  private ActivityModule activityModule;

  private AppComponent appComponent;

  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.activityModule = builder.activityModule;
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(LoginActivity mActivity) {
    injectLoginActivity(mActivity);
  }

  @Override
  public void inject(RegisterActivity mActivity) {
    injectRegisterActivity(mActivity);
  }

  /**
   * Asks the AppComponent for its repository manager on each call and throws NullPointerException
   * if it is null, before any LoginModel is built.
   */
  private LoginModel getLoginModel() {
    return new LoginModel(
        Preconditions.checkNotNull(
            appComponent.repositoryManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Routes the concrete model through the module's binding, so a change to providerLoginModel
   * takes effect here as well.
   */
  private LoginContract.Model getModel() {
    return ActivityModule_ProviderLoginModelFactory.proxyProviderLoginModel(
        activityModule,
        getLoginModel());
  }

  /**
   * The view comes from the module, so this throws NullPointerException when the module was built
   * for a register screen.
   */
  private LoginPresenter getLoginPresenter() {
    return new LoginPresenter(
        getModel(),
        ActivityModule_ProviderLoginViewFactory.proxyProviderLoginView(
            activityModule));
  }

  /**
   * Same null check as getLoginModel, applied to the repository manager a RegisterModel receives.
   */
  private RegisterModel getRegisterModel() {
    return new RegisterModel(
        Preconditions.checkNotNull(
            appComponent.repositoryManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private RegisterContract.Model getRegisterContractModel() {
    return ActivityModule_ProviderRegisterModelFactory.proxyProviderRegisterModel(
        activityModule,
        getRegisterModel());
  }

  /**
   * Throws NullPointerException when the module was built with a login view, because the register
   * view is then null.
   */
  private RegisterPresenter getRegisterPresenter() {
    return new RegisterPresenter(
        getRegisterContractModel(),
        ActivityModule_ProviderRegisterViewFactory.proxyProviderRegisterView(
            activityModule));
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    // Builds the whole login chain at this point and passes the presenter to the common base
    // activity's member injector.
    BaseActivity_MembersInjector.injectMPresenter(instance, getLoginPresenter());
    return instance;
  }

  private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
    // Builds the whole register chain at this point and passes the presenter to the same member
    // injector.
    BaseActivity_MembersInjector.injectMPresenter(instance, getRegisterPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {}

    public ActivityComponent build() {
      // Both checks run here, so a missing dependency fails at build time rather than later inside
      // an inject call.
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // A null module is rejected at once by checkNotNull, so the build() check only catches a
      // module that was never set.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
