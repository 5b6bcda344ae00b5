/*
 * Builds the MVP presenter for each screen of the person module and injects it into that screen's
 * activity. A Builder collects a PersonActivityModule and an AppComponent, refuses to build
 * without both, and hands them to the component. Each inject call builds a chain from scratch.
 * First, a model is constructed with the AppComponent's repository manager and passed through the
 * module's model provider. The result is combined with the module's view provider into a
 * presenter, which BaseActivity_MembersInjector stores on the activity. Nothing is cached, so
 * every injection gets new model and presenter objects, even though the interface carries
 * @ActivityScope.
 */
package com.garrizo.component_lvc_person.di;

import com.zentetro.common.base.BaseActivity_MembersInjector;
import com.zentetro.common.di.AppComponent;
import com.garrizo.component_lvc_person.ui.AddBankCardActivity;
import com.garrizo.component_lvc_person.ui.ForgetPwdActivity;
import com.garrizo.component_lvc_person.ui.ManufacturerActivity;
import com.garrizo.component_lvc_person.ui.MyAccountActivity;
import com.garrizo.component_lvc_person.ui.ResetMobileActivity;
import com.garrizo.component_lvc_person.ui.ResetPwdActivity;
import com.garrizo.component_lvc_person.ui.SetTradePwdActivity;
import com.garrizo.component_lvc_person.ui.UserInfoActivity;
import com.garrizo.component_lvc_person.ui.address.AddAddressActivity;
import com.garrizo.component_lvc_person.ui.address.AddressListActivity;
import com.garrizo.component_lvc_person.ui.mvp.contract.AccountBalanceContract;
import com.garrizo.component_lvc_person.ui.mvp.contract.AddAddrContract;
import com.garrizo.component_lvc_person.ui.mvp.contract.AddBankCardContract;
import com.garrizo.component_lvc_person.ui.mvp.contract.AddRecieptContract;
import com.garrizo.component_lvc_person.ui.mvp.contract.AddressListContract;
import com.garrizo.component_lvc_person.ui.mvp.contract.ForgetLoginPwdContract;
import com.garrizo.component_lvc_person.ui.mvp.contract.RecieptListContract;
import com.garrizo.component_lvc_person.ui.mvp.contract.SetLoginPwdContract;
import com.garrizo.component_lvc_person.ui.mvp.contract.SetMobileContract;
import com.garrizo.component_lvc_person.ui.mvp.contract.SetTradePwdContract;
import com.garrizo.component_lvc_person.ui.mvp.contract.UpdateUserInfoContract;
import com.garrizo.component_lvc_person.ui.mvp.model.AccountBalanceModel;
import com.garrizo.component_lvc_person.ui.mvp.model.AddAddrModel;
import com.garrizo.component_lvc_person.ui.mvp.model.AddBankCardModel;
import com.garrizo.component_lvc_person.ui.mvp.model.AddRecieptModel;
import com.garrizo.component_lvc_person.ui.mvp.model.AddrListModel;
import com.garrizo.component_lvc_person.ui.mvp.model.ForgetLoginPwdModel;
import com.garrizo.component_lvc_person.ui.mvp.model.RecieptListModel;
import com.garrizo.component_lvc_person.ui.mvp.model.SetLoginPwdModel;
import com.garrizo.component_lvc_person.ui.mvp.model.SetMobileModel;
import com.garrizo.component_lvc_person.ui.mvp.model.SetTradePwdModel;
import com.garrizo.component_lvc_person.ui.mvp.model.UpdateUserInfoModel;
import com.garrizo.component_lvc_person.ui.mvp.presenter.AccountBalancePresenter;
import com.garrizo.component_lvc_person.ui.mvp.presenter.AddAddrPresenter;
import com.garrizo.component_lvc_person.ui.mvp.presenter.AddBankCardPresenter;
import com.garrizo.component_lvc_person.ui.mvp.presenter.AddRecieptPresenter;
import com.garrizo.component_lvc_person.ui.mvp.presenter.AddrListPresenter;
import com.garrizo.component_lvc_person.ui.mvp.presenter.ForgetLoginPwdPresenter;
import com.garrizo.component_lvc_person.ui.mvp.presenter.RecieptListPresenter;
import com.garrizo.component_lvc_person.ui.mvp.presenter.SetLoginPwdPresenter;
import com.garrizo.component_lvc_person.ui.mvp.presenter.SetMobilePresenter;
import com.garrizo.component_lvc_person.ui.mvp.presenter.SetTradePwdPresenter;
import com.garrizo.component_lvc_person.ui.mvp.presenter.UpdateUserInfoPresenter;
import com.garrizo.component_lvc_person.ui.reciept.AddRecieptActivity;
import com.garrizo.component_lvc_person.ui.reciept.RecieptListActivity;

import dagger.internal.Preconditions;

/**
 * Implements all twelve inject overloads of PersonActivityComponent; the two fields below are its
 * only state and are read by every model and view provider call.
 */
public final class DaggerPersonActivityComponent implements PersonActivityComponent {
  /**
   * Supplies the repository manager passed into every model constructor; it is assigned once in
   * initialize and is never null after build.
   */
  private AppComponent appComponent;

  /**
   * The module's provider methods turn a concrete model into its contract type and supply the view
   * for each presenter; this same instance serves every inject call.
   */
  private PersonActivityModule personActivityModule;

  /**
   * Private, so instances come only from Builder.build, which has already checked that both
   * dependencies are set.
   */
  private DaggerPersonActivityComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for building; a new Builder starts with both dependencies unset.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every call builds a new AddAddrModel. If appComponent.repositoryManager() returns null,
   * checkNotNull throws NullPointerException with the given message instead of passing null into
   * the model.
   */
  @SuppressWarnings("unchecked")
  private AddAddrModel getAddAddrModel() {
    return new AddAddrModel(Preconditions.checkNotNull(appComponent.repositoryManager(),"Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Returns whatever the module's AddAddr model provider makes of the fresh model, typed as the
   * contract, so the presenter depends on AddAddrContract.Model and not on the concrete class.
   * getModel2 through getModel11 follow the same pattern for the other screens.
   */
  @SuppressWarnings("unchecked")
  private AddAddrContract.Model getModel() {
    return PersonActivityModule_ProviderAddAddrModelFactory.proxyProviderAddAddrModel(personActivityModule, getAddAddrModel());
  }

  /**
   * Arguments are evaluated left to right: the model chain is built first, then the module
   * supplies the view, and the presenter receives both in its constructor.
   */
  @SuppressWarnings("unchecked")
  private AddAddrPresenter getAddAddrPresenter() {
    return new AddAddrPresenter(getModel(), PersonActivityModule_ProviderAddAddrViewFactory.proxyProviderAddAddrView(personActivityModule));
  }

  @SuppressWarnings("unchecked")
  private AddrListModel getAddrListModel() {
    return new AddrListModel(Preconditions.checkNotNull(appComponent.repositoryManager(),"Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Same shape as getModel, for the address list screen; the concrete model is AddrListModel while
   * the contract is AddressListContract.
   */
  @SuppressWarnings("unchecked")
  private AddressListContract.Model getModel2() {
    return PersonActivityModule_ProviderAddrListModelFactory.proxyProviderAddrListModel(personActivityModule, getAddrListModel());
  }

  @SuppressWarnings("unchecked")
  private AddrListPresenter getAddrListPresenter() {
    return new AddrListPresenter(getModel2(), PersonActivityModule_ProviderAddrListViewFactory.proxyProviderAddrListView(personActivityModule));
  }

  @SuppressWarnings("unchecked")
  private RecieptListModel getRecieptListModel() {
    return new RecieptListModel(Preconditions.checkNotNull(appComponent.repositoryManager(),"Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private RecieptListContract.Model getModel3() {
    return PersonActivityModule_ProviderRecieptListModelFactory.proxyProviderRecieptListModel(personActivityModule, getRecieptListModel());
  }

  @SuppressWarnings("unchecked")
  private RecieptListPresenter getRecieptListPresenter() {
    return new RecieptListPresenter(getModel3(), PersonActivityModule_ProviderRecieptListViewFactory.proxyProviderRecieptListView(personActivityModule));
  }

  @SuppressWarnings("unchecked")
  private AddRecieptModel getAddRecieptModel() {
    return new AddRecieptModel(Preconditions.checkNotNull(appComponent.repositoryManager(),"Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private AddRecieptContract.Model getModel4() {
    return PersonActivityModule_ProviderAddRecieptModelFactory.proxyProviderAddRecieptModel(personActivityModule, getAddRecieptModel());
  }

  @SuppressWarnings("unchecked")
  private AddRecieptPresenter getAddRecieptPresenter() {
    return new AddRecieptPresenter(getModel4(), PersonActivityModule_ProviderAddRecieptViewFactory.proxyProviderAddRecieptView(personActivityModule));
  }

  /**
   * The update-user-info chain; its presenter goes to UserInfoActivity.
   */
  @SuppressWarnings("unchecked")
  private UpdateUserInfoModel getUpdateUserInfoModel() {
    return new UpdateUserInfoModel(Preconditions.checkNotNull(appComponent.repositoryManager(),"Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private UpdateUserInfoContract.Model getModel5() {
    return PersonActivityModule_ProviderUpdateUserModelFactory.proxyProviderUpdateUserModel(personActivityModule, getUpdateUserInfoModel());
  }

  @SuppressWarnings("unchecked")
  private UpdateUserInfoPresenter getUpdateUserInfoPresenter() {
    return new UpdateUserInfoPresenter(getModel5(), PersonActivityModule_ProviderUpdateUserViewFactory.proxyProviderUpdateUserView(personActivityModule));
  }

  /**
   * Trade-password chain for SetTradePwdActivity; like every model here, it takes only the
   * repository manager as its constructor argument.
   */
  @SuppressWarnings("unchecked")
  private SetTradePwdModel getSetTradePwdModel() {
    return new SetTradePwdModel(Preconditions.checkNotNull(appComponent.repositoryManager(),"Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private SetTradePwdContract.Model getModel6() {
    return PersonActivityModule_ProviderSetTradePwdModelFactory.proxyProviderSetTradePwdModel(personActivityModule, getSetTradePwdModel());
  }

  @SuppressWarnings("unchecked")
  private SetTradePwdPresenter getSetTradePwdPresenter() {
    return new SetTradePwdPresenter(getModel6(), PersonActivityModule_ProviderSetTradePwdViewFactory.proxyProviderSetTradePwdView(personActivityModule));
  }

  @SuppressWarnings("unchecked")
  private SetLoginPwdModel getSetLoginPwdModel() {
    return new SetLoginPwdModel(Preconditions.checkNotNull(appComponent.repositoryManager(),"Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Uses the module's SetPwd providers; the resulting SetLoginPwdPresenter is injected into
   * ResetPwdActivity.
   */
  @SuppressWarnings("unchecked")
  private SetLoginPwdContract.Model getModel7() {
    return PersonActivityModule_ProviderSetPwdModelFactory.proxyProviderSetPwdModel(personActivityModule, getSetLoginPwdModel());
  }

  @SuppressWarnings("unchecked")
  private SetLoginPwdPresenter getSetLoginPwdPresenter() {
    return new SetLoginPwdPresenter(getModel7(), PersonActivityModule_ProviderSetPwdViewFactory.proxyProviderSetPwdView(personActivityModule));
  }

  @SuppressWarnings("unchecked")
  private ForgetLoginPwdModel getForgetLoginPwdModel() {
    return new ForgetLoginPwdModel(Preconditions.checkNotNull(appComponent.repositoryManager(),"Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Chain used only by injectForgetPwdActivity.
   */
  @SuppressWarnings("unchecked")
  private ForgetLoginPwdContract.Model getModel8() {
    return PersonActivityModule_ProviderforgetLoginPwdModelFactory.proxyProviderforgetLoginPwdModel(personActivityModule, getForgetLoginPwdModel());
  }

  @SuppressWarnings("unchecked")
  private ForgetLoginPwdPresenter getForgetLoginPwdPresenter() {
    return new ForgetLoginPwdPresenter(getModel8(), PersonActivityModule_ProviderforgetLoginPwdViewFactory.proxyProviderforgetLoginPwdView(personActivityModule));
  }

  @SuppressWarnings("unchecked")
  private SetMobileModel getSetMobileModel() {
    return new SetMobileModel(Preconditions.checkNotNull(appComponent.repositoryManager(),"Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private SetMobileContract.Model getModel9() {
    return PersonActivityModule_ProviderSetMobileModelFactory.proxyProviderSetMobileModel(personActivityModule, getSetMobileModel());
  }

  @SuppressWarnings("unchecked")
  private SetMobilePresenter getSetMobilePresenter() {
    return new SetMobilePresenter(getModel9(), PersonActivityModule_ProvidersetMobileViewFactory.proxyProvidersetMobileView(personActivityModule));
  }

  @SuppressWarnings("unchecked")
  private AccountBalanceModel getAccountBalanceModel() {
    return new AccountBalanceModel(Preconditions.checkNotNull(appComponent.repositoryManager(),"Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Account balance chain, injected into MyAccountActivity.
   */
  @SuppressWarnings("unchecked")
  private AccountBalanceContract.Model getModel10() {
    return PersonActivityModule_ProviderAccountBalanceModelFactory.proxyProviderAccountBalanceModel(personActivityModule, getAccountBalanceModel());
  }

  @SuppressWarnings("unchecked")
  private AccountBalancePresenter getAccountBalancePresenter() {
    return new AccountBalancePresenter(getModel10(), PersonActivityModule_ProviderAccountBalanceViewFactory.proxyProviderAccountBalanceView(personActivityModule));
  }

  @SuppressWarnings("unchecked")
  private AddBankCardModel getAddBankCardModel() {
    return new AddBankCardModel(Preconditions.checkNotNull(appComponent.repositoryManager(),"Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Bank card chain; like the others, it calls appComponent.repositoryManager() again on each call
   * instead of holding the manager in a field.
   */
  @SuppressWarnings("unchecked")
  private AddBankCardContract.Model getModel11() {
    return PersonActivityModule_ProviderAddBankCardModelFactory.proxyProviderAddBankCardModel(personActivityModule, getAddBankCardModel());
  }

  @SuppressWarnings("unchecked")
  private AddBankCardPresenter getAddBankCardPresenter() {
    return new AddBankCardPresenter(getModel11(), PersonActivityModule_ProviderAddBankCardViewFactory.proxyProviderAddBankCardView(personActivityModule));
  }

  /**
   * Copies both dependencies from the builder. This runs inside the constructor, so no getter can
   * ever see a null module or AppComponent.
   */
  private void initialize(final Builder builder) {
    this.personActivityModule = builder.personActivityModule;
    this.appComponent = builder.appComponent;
  }

  /**
   * Each public inject delegates to a private injectX method that builds the presenter and sets
   * it; the instance that method returns is discarded here.
   */
  @Override
  public void inject(AddAddressActivity activity) {
    injectAddAddressActivity(activity);
  }

  @Override
  public void inject(AddressListActivity activity) {
    injectAddressListActivity(activity);
  }

  @Override
  public void inject(RecieptListActivity activity) {
    injectRecieptListActivity(activity);
  }

  @Override
  public void inject(AddRecieptActivity activity) {
    injectAddRecieptActivity(activity);
  }

  @Override
  public void inject(UserInfoActivity activity) {
    injectUserInfoActivity(activity);
  }

  @Override
  public void inject(SetTradePwdActivity activity) {
    injectSetTradePwdActivity(activity);
  }

  /**
   * ResetPwdActivity receives a SetLoginPwdPresenter; see getSetLoginPwdPresenter.
   */
  @Override
  public void inject(ResetPwdActivity activity) {
    injectResetPwdActivity(activity);
  }

  @Override
  public void inject(ForgetPwdActivity activity) {
    injectForgetPwdActivity(activity);
  }

  @Override
  public void inject(ResetMobileActivity activity) {
    injectResetMobileActivity(activity);
  }

  /**
   * MyAccountActivity gets an AccountBalancePresenter. Presenter names do not always match
   * activity names, so check the private injectX method before changing a screen's presenter.
   */
  @Override
  public void inject(MyAccountActivity activity) {
    injectMyAccountActivity(activity);
  }

  @Override
  public void inject(AddBankCardActivity activity) {
    injectAddBankCardActivity(activity);
  }

  @Override
  public void inject(ManufacturerActivity activity) {
    // ManufacturerActivity is served by the same presenter getter as AddAddressActivity and so
    // receives its own new AddAddrPresenter.
    injectManufacturerActivity(activity);
  }

  /**
   * Sets the activity's presenter through BaseActivity_MembersInjector.injectMPresenter and
   * returns the same instance. Calling inject twice on one activity assigns a second, newly built
   * presenter.
   */
  private AddAddressActivity injectAddAddressActivity(AddAddressActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getAddAddrPresenter());
    return instance;
  }

  private AddressListActivity injectAddressListActivity(AddressListActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getAddrListPresenter());
    return instance;
  }

  private RecieptListActivity injectRecieptListActivity(RecieptListActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getRecieptListPresenter());
    return instance;
  }

  private AddRecieptActivity injectAddRecieptActivity(AddRecieptActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getAddRecieptPresenter());
    return instance;
  }

  private UserInfoActivity injectUserInfoActivity(UserInfoActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getUpdateUserInfoPresenter());
    return instance;
  }

  private SetTradePwdActivity injectSetTradePwdActivity(SetTradePwdActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getSetTradePwdPresenter());
    return instance;
  }

  private ResetPwdActivity injectResetPwdActivity(ResetPwdActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getSetLoginPwdPresenter());
    return instance;
  }

  private ForgetPwdActivity injectForgetPwdActivity(ForgetPwdActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getForgetLoginPwdPresenter());
    return instance;
  }

  private ResetMobileActivity injectResetMobileActivity(ResetMobileActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getSetMobilePresenter());
    return instance;
  }

  private MyAccountActivity injectMyAccountActivity(MyAccountActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getAccountBalancePresenter());
    return instance;
  }

  private AddBankCardActivity injectAddBankCardActivity(AddBankCardActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getAddBankCardPresenter());
    return instance;
  }

  /**
   * Same presenter type as injectAddAddressActivity, but the two activities never share one
   * presenter object, because getAddAddrPresenter builds a new one on every call.
   */
  private ManufacturerActivity injectManufacturerActivity(ManufacturerActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getAddAddrPresenter());
    return instance;
  }

  /**
   * Collects the two required dependencies. The setters can be called in any order, but build
   * fails unless both have been called.
   */
  public static final class Builder {
    private PersonActivityModule personActivityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Checks the module first, so if neither dependency is set the message names
     * PersonActivityModule. The return type is the interface, which hides this class from callers.
     */
    public PersonActivityComponent build() {
      if (personActivityModule == null) {
        throw new IllegalStateException(PersonActivityModule.class.getCanonicalName() + " must be set");
      }
      // Reached only once the module is set; a missing AppComponent is reported by its canonical
      // class name.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPersonActivityComponent(this);
    }

    /**
     * Rejects null immediately with checkNotNull, so a null module fails here with
     * NullPointerException rather than later in build with IllegalStateException.
     */
    public Builder personActivityModule(PersonActivityModule personActivityModule) {
      this.personActivityModule = Preconditions.checkNotNull(personActivityModule);
      return this;
    }

    /**
     * Calling this again overwrites the earlier AppComponent; only the last one set reaches the
     * component.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
