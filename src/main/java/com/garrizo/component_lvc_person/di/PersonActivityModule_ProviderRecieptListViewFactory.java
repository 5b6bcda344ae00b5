/*
 * Adapts PersonActivityModule.providerRecieptListView to Dagger's Factory interface and returns
 * the module's stored RecieptListContract.View on each get(). The field is null unless the module
 * was built with a RecieptListContract.View, and in that case both get() and the static proxy
 * throw NullPointerException. create only wraps the constructor.
 */
package com.garrizo.component_lvc_person.di;

import com.garrizo.component_lvc_person.ui.mvp.contract.RecieptListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonActivityModule_ProviderRecieptListViewFactory implements Factory<RecieptListContract.View> {
  private final PersonActivityModule module;

  public PersonActivityModule_ProviderRecieptListViewFactory(PersonActivityModule module) {
    this.module = module;
  }

  @Override
  public RecieptListContract.View get() {
    return Preconditions.checkNotNull(
        module.providerRecieptListView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersonActivityModule_ProviderRecieptListViewFactory create(
      PersonActivityModule module) {
    return new PersonActivityModule_ProviderRecieptListViewFactory(module);
  }

  public static RecieptListContract.View proxyProviderRecieptListView(PersonActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.providerRecieptListView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
