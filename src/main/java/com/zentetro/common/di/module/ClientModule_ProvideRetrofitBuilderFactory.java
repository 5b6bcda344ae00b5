/*
 * Adapts ClientModule.provideRetrofitBuilder to a Provider; each get() makes a new
 * Retrofit.Builder unless, as in DaggerAppComponent, the provider is wrapped in DoubleCheck.
 */
package com.zentetro.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ClientModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final ClientModule module;

  public ClientModule_ProvideRetrofitBuilderFactory(ClientModule module) {
    this.module = module;
  }

  @Override
  public Retrofit.Builder get() {
    return provideRetrofitBuilder(module);
  }

  public static ClientModule_ProvideRetrofitBuilderFactory create(ClientModule module) {
    return new ClientModule_ProvideRetrofitBuilderFactory(module);
  }

  public static Retrofit.Builder provideRetrofitBuilder(ClientModule instance) {
    // Null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRetrofitBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
