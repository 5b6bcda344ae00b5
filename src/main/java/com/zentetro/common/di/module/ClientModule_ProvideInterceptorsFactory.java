/*
 * Adapts ClientModule.provideInterceptors to a Provider, fetching the GlobeHttpHandler from its
 * own provider on each get() and passing it to the module.
 */
package com.zentetro.common.di.module;

import com.zentetro.common.http.GlobeHttpHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class ClientModule_ProvideInterceptorsFactory implements Factory<List<Interceptor>> {
  private final ClientModule module;

  private final Provider<GlobeHttpHandler> handlerProvider;

  public ClientModule_ProvideInterceptorsFactory(ClientModule module, Provider<GlobeHttpHandler> handlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public List<Interceptor> get() {
    // The handler provider is memoized in DaggerAppComponent, so every list made here gets the
    // same handler.
    return provideInterceptors(module, handlerProvider.get());
  }

  public static ClientModule_ProvideInterceptorsFactory create(ClientModule module, Provider<GlobeHttpHandler> handlerProvider) {
    return new ClientModule_ProvideInterceptorsFactory(module, handlerProvider);
  }

  public static List<Interceptor> provideInterceptors(ClientModule instance, GlobeHttpHandler handler) {
    // A null list from the module fails here with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideInterceptors(handler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
