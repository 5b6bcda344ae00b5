/*
 * Delivers UpdateUserInfoContract.View by delegating to
 * PersonActivityModule.providerUpdateUserView on each get call. The module method takes no inputs,
 * so the module reference, fixed at construction, is the factory's only state.
 */
package com.garrizo.component_lvc_person.di;

import com.garrizo.component_lvc_person.ui.mvp.contract.UpdateUserInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonActivityModule_ProviderUpdateUserViewFactory implements Factory<UpdateUserInfoContract.View> {
  private final PersonActivityModule module;

  public PersonActivityModule_ProviderUpdateUserViewFactory(PersonActivityModule module) {
    this.module = module;
  }

  @Override
  public UpdateUserInfoContract.View get() {
    // Throws NullPointerException carrying this message when the module yields null, so injection
    // never completes with a null view.
    return Preconditions.checkNotNull(
        module.providerUpdateUserView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersonActivityModule_ProviderUpdateUserViewFactory create(
      PersonActivityModule module) {
    return new PersonActivityModule_ProviderUpdateUserViewFactory(module);
  }

  /**
   * Static route to the same module method for a given instance, with the identical null check.
   */
  public static UpdateUserInfoContract.View proxyProviderUpdateUserView(
      PersonActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.providerUpdateUserView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
