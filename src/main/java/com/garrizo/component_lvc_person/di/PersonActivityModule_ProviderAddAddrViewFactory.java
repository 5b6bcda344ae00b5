/*
 * Adapts PersonActivityModule.providerAddAddrView to Dagger's Factory interface and returns the
 * module's stored AddAddrContract.View on each get(). If the module was built through any other
 * constructor, that field is null and both get() and the static proxy throw NullPointerException.
 * create only wraps the constructor.
 */
package com.garrizo.component_lvc_person.di;

import com.garrizo.component_lvc_person.ui.mvp.contract.AddAddrContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonActivityModule_ProviderAddAddrViewFactory implements Factory<AddAddrContract.View> {
  private final PersonActivityModule module;

  public PersonActivityModule_ProviderAddAddrViewFactory(PersonActivityModule module) {
    this.module = module;
  }

  @Override
  public AddAddrContract.View get() {
    return Preconditions.checkNotNull(
        module.providerAddAddrView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersonActivityModule_ProviderAddAddrViewFactory create(
      PersonActivityModule module) {
    return new PersonActivityModule_ProviderAddAddrViewFactory(module);
  }

  public static AddAddrContract.View proxyProviderAddAddrView(PersonActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.providerAddAddrView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
