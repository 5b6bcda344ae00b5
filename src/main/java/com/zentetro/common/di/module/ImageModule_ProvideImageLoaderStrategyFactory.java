/*
 * Turns the ImageModule binding into a Factory. get() pulls a GlideImageLoaderStrategy from its
 * provider and passes it to provideImageLoaderStrategy, which returns it typed as
 * BaseImageLoaderStrategy. The static proxy does the same with a strategy passed in directly. A
 * null result from the module triggers a NullPointerException with the fixed message.
 */
package com.zentetro.common.di.module;

import com.zentetro.common.imageloader.BaseImageLoaderStrategy;
import com.zentetro.common.imageloader.glide.GlideImageLoaderStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * 管理图片框架
 *
 */
public final class ImageModule_ProvideImageLoaderStrategyFactory implements Factory<BaseImageLoaderStrategy> {
  private final ImageModule module;

  private final Provider<GlideImageLoaderStrategy> glideImageLoaderStrategyProvider;

  public ImageModule_ProvideImageLoaderStrategyFactory(ImageModule module, Provider<GlideImageLoaderStrategy> glideImageLoaderStrategyProvider) {
    this.module = module;
    this.glideImageLoaderStrategyProvider = glideImageLoaderStrategyProvider;
  }

  @Override
  public BaseImageLoaderStrategy get() {
    // This class caches nothing, and every get() calls the provider again. The single instance
    // promised by @Singleton on the module method must therefore come from outside this factory.
    return Preconditions.checkNotNull(
        module.provideImageLoaderStrategy(glideImageLoaderStrategyProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ImageModule_ProvideImageLoaderStrategyFactory create(ImageModule module, Provider<GlideImageLoaderStrategy> glideImageLoaderStrategyProvider) {
    return new ImageModule_ProvideImageLoaderStrategyFactory(module, glideImageLoaderStrategyProvider);
  }

  public static BaseImageLoaderStrategy proxyProvideImageLoaderStrategy(ImageModule instance, GlideImageLoaderStrategy glideImageLoaderStrategy) {
    return Preconditions.checkNotNull(
        instance.provideImageLoaderStrategy(glideImageLoaderStrategy),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
