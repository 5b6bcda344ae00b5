/*
 * Adapts PersonActivityModule.providerAddrListView to Dagger's Factory interface and returns the
 * module's stored AddressListContract.View on each get(). When the module was built through a
 * different constructor, the field is null and both get() and the static proxy throw
 * NullPointerException. create only wraps the constructor.
 */
package com.garrizo.component_lvc_person.di;

import com.garrizo.component_lvc_person.ui.mvp.contract.AddressListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonActivityModule_ProviderAddrListViewFactory implements Factory<AddressListContract.View> {
  private final PersonActivityModule module;

  public PersonActivityModule_ProviderAddrListViewFactory(PersonActivityModule module) {
    this.module = module;
  }

  @Override
  public AddressListContract.View get() {
    return Preconditions.checkNotNull(
        module.providerAddrListView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersonActivityModule_ProviderAddrListViewFactory create(
      PersonActivityModule module) {
    return new PersonActivityModule_ProviderAddrListViewFactory(module);
  }

  public static AddressListContract.View proxyProviderAddrListView(PersonActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.providerAddrListView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
