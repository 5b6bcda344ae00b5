package com.zentetro.common.imageloader;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's image loader; it hands each request to the strategy it was built with (Glide, see
 * ImageModule).
 */
@Singleton
public final class ImageLoader {
    private final BaseImageLoaderStrategy mStrategy;

    @Inject
    public ImageLoader(BaseImageLoaderStrategy strategy) {
        this.mStrategy = strategy;
    }

    public <T> void loadImage(Context context, T config) {
        this.mStrategy.loadImage(context, config);
    }
}
