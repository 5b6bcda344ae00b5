/*
 * Binds BaseImageLoaderStrategy to the injected GlideImageLoaderStrategy. Code asking for the base
 * type gets that Glide instance, and @Singleton limits the binding to one instance per component.
 */
package com.zentetro.common.di.module;

import com.zentetro.common.imageloader.BaseImageLoaderStrategy;
import com.zentetro.common.imageloader.glide.GlideImageLoaderStrategy;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * 管理图片框架
 *
 */
@dagger.Module
public class ImageModule {

    @Provides
    @Singleton
    public BaseImageLoaderStrategy provideImageLoaderStrategy(GlideImageLoaderStrategy glideImageLoaderStrategy) {
        return glideImageLoaderStrategy;
    }
}
