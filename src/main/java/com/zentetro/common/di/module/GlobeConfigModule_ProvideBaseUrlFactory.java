/*
 * Adapts GlobeConfigModule.provideBaseUrl to a Provider, returning the module's HttpUrl on each
 * get(); the Retrofit provider reads it once through the DoubleCheck wrapper.
 */
package com.zentetro.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.HttpUrl;

public final class GlobeConfigModule_ProvideBaseUrlFactory implements Factory<HttpUrl> {
  private final GlobeConfigModule module;

  public GlobeConfigModule_ProvideBaseUrlFactory(GlobeConfigModule module) {
    this.module = module;
  }

  @Override
  public HttpUrl get() {
    return provideBaseUrl(module);
  }

  public static GlobeConfigModule_ProvideBaseUrlFactory create(GlobeConfigModule module) {
    return new GlobeConfigModule_ProvideBaseUrlFactory(module);
  }

  public static HttpUrl provideBaseUrl(GlobeConfigModule instance) {
    // GlobeConfigModule.Builder.build already refuses a null URL, so this check only guards the
    // module method itself.
    return Preconditions.checkNotNull(instance.provideBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
