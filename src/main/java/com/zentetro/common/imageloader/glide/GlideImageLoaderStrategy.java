/*
 * Turns a GlideImageConfig into a Glide request that caches on disk. The error image and the
 * transformation are added only when the config has them, and the result is loaded into the
 * config's view.
 */
package com.zentetro.common.imageloader.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zentetro.common.imageloader.BaseImageLoaderStrategy;

import javax.inject.Inject;

/**
 * Loads a GlideImageConfig with Glide: the error image on failure (also for an empty url), and
 * the transformation if one is set.
 */
public class GlideImageLoaderStrategy implements BaseImageLoaderStrategy<GlideImageConfig> {

    @Inject
    public GlideImageLoaderStrategy() {
    }

    @Override
    public void loadImage(Context ctx, GlideImageConfig config) {
        if (ctx == null) throw new IllegalStateException("Context is required");
        if (config == null) throw new IllegalStateException("GlideImageConfig is required");
        // ALL keeps both the original data and the transformed result in Glide's disk cache.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        if (config.getErrorPic() != 0) {
            // The same drawable serves as the error image (the load failed) and as the fallback
            // (the url is null), so both cases show it.
            options = options.error(config.getErrorPic()).fallback(config.getErrorPic());
        }
        if (config.getTransformation() != null) {
            options = options.transform(config.getTransformation());
        }
        // Glide.with ties the request to ctx's lifecycle when ctx is an activity.
        Glide.with(ctx)
                .load(config.getUrl())
                .apply(options)
                .into(config.getImageView());
    }
}
