/*
 * Wraps WSClientModule.provideWsManager as a Factory. get() fetches an OkHttpClient from its
 * provider and lets the module build the WsManager around it, using the module's stored
 * Application for context. The static proxy builds the manager from a given client. Both throw a
 * NullPointerException if no manager is returned.
 */
package com.zentetro.common.di.module;

import com.zentetro.common.http.websocket.WsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class WSClientModule_ProvideWsManagerFactory implements Factory<WsManager> {
  private final WSClientModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public WSClientModule_ProvideWsManagerFactory(WSClientModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public WsManager get() {
    // Each get() builds a new WsManager through the module's builder, so sharing one instance
    // depends on scoping outside this factory.
    return Preconditions.checkNotNull(
        module.provideWsManager(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static WSClientModule_ProvideWsManagerFactory create(WSClientModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new WSClientModule_ProvideWsManagerFactory(module, okHttpClientProvider);
  }

  public static WsManager proxyProvideWsManager(WSClientModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(
        instance.provideWsManager(okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
