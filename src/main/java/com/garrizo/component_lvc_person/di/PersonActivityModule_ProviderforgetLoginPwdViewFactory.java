/*
 * Hands out ForgetLoginPwdContract.View as returned by
 * PersonActivityModule.providerforgetLoginPwdView and fails fast on null. create builds the same
 * factory as the constructor, and proxyProviderforgetLoginPwdView performs the call for a module
 * given as an argument.
 */
package com.garrizo.component_lvc_person.di;

import com.garrizo.component_lvc_person.ui.mvp.contract.ForgetLoginPwdContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonActivityModule_ProviderforgetLoginPwdViewFactory implements Factory<ForgetLoginPwdContract.View> {
  private final PersonActivityModule module;

  public PersonActivityModule_ProviderforgetLoginPwdViewFactory(PersonActivityModule module) {
    this.module = module;
  }

  @Override
  public ForgetLoginPwdContract.View get() {
    // Calls the module afresh on each request, and this class keeps no copy of the view.
    return Preconditions.checkNotNull(
        module.providerforgetLoginPwdView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersonActivityModule_ProviderforgetLoginPwdViewFactory create(
      PersonActivityModule module) {
    return new PersonActivityModule_ProviderforgetLoginPwdViewFactory(module);
  }

  public static ForgetLoginPwdContract.View proxyProviderforgetLoginPwdView(
      PersonActivityModule instance) {
    // Same NullPointerException and message as get when the module returns null.
    return Preconditions.checkNotNull(
        instance.providerforgetLoginPwdView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
