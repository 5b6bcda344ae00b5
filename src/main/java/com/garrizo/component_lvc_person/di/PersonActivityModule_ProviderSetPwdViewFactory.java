/*
 * Supplies SetLoginPwdContract.View by calling the no-argument
 * PersonActivityModule.providerSetPwdView and returning its result, which must not be null. The
 * view needs no other dependency, so the factory holds only the module instance.
 */
package com.garrizo.component_lvc_person.di;

import com.garrizo.component_lvc_person.ui.mvp.contract.SetLoginPwdContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonActivityModule_ProviderSetPwdViewFactory implements Factory<SetLoginPwdContract.View> {
  private final PersonActivityModule module;

  public PersonActivityModule_ProviderSetPwdViewFactory(PersonActivityModule module) {
    this.module = module;
  }

  @Override
  public SetLoginPwdContract.View get() {
    // A null view from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providerSetPwdView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersonActivityModule_ProviderSetPwdViewFactory create(PersonActivityModule module) {
    return new PersonActivityModule_ProviderSetPwdViewFactory(module);
  }

  /**
   * Same call and null check against a module passed in, with no factory instance involved.
   */
  public static SetLoginPwdContract.View proxyProviderSetPwdView(PersonActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.providerSetPwdView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
