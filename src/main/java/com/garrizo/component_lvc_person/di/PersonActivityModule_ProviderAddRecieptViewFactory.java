/*
 * Adapts PersonActivityModule.providerAddRecieptView to Dagger's Factory interface and returns the
 * module's stored AddRecieptContract.View on each get(). The field is null unless the module was
 * built with that view type, and in that case get() and the static proxy both throw
 * NullPointerException. create only wraps the constructor.
 */
package com.garrizo.component_lvc_person.di;

import com.garrizo.component_lvc_person.ui.mvp.contract.AddRecieptContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonActivityModule_ProviderAddRecieptViewFactory implements Factory<AddRecieptContract.View> {
  private final PersonActivityModule module;

  public PersonActivityModule_ProviderAddRecieptViewFactory(PersonActivityModule module) {
    this.module = module;
  }

  @Override
  public AddRecieptContract.View get() {
    return Preconditions.checkNotNull(
        module.providerAddRecieptView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersonActivityModule_ProviderAddRecieptViewFactory create(
      PersonActivityModule module) {
    return new PersonActivityModule_ProviderAddRecieptViewFactory(module);
  }

  public static AddRecieptContract.View proxyProviderAddRecieptView(PersonActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.providerAddRecieptView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
