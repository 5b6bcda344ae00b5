/*
 * Yields SetMobileContract.View through PersonActivityModule.providersetMobileView, which takes no
 * arguments, so the module is the only stored dependency. Both get and proxyProvidersetMobileView
 * reject a null result.
 */
package com.garrizo.component_lvc_person.di;

import com.garrizo.component_lvc_person.ui.mvp.contract.SetMobileContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonActivityModule_ProvidersetMobileViewFactory implements Factory<SetMobileContract.View> {
  private final PersonActivityModule module;

  public PersonActivityModule_ProvidersetMobileViewFactory(PersonActivityModule module) {
    this.module = module;
  }

  @Override
  public SetMobileContract.View get() {
    // NullPointerException with this message if the module returns null for the view.
    return Preconditions.checkNotNull(
        module.providersetMobileView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersonActivityModule_ProvidersetMobileViewFactory create(
      PersonActivityModule module) {
    return new PersonActivityModule_ProvidersetMobileViewFactory(module);
  }

  /**
   * Runs the module method on an instance the caller supplies instead of the stored one.
   */
  public static SetMobileContract.View proxyProvidersetMobileView(PersonActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.providersetMobileView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
