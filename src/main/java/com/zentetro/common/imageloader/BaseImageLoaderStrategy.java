package com.zentetro.common.imageloader;

import android.content.Context;

/**
 * How images are loaded; T is the request description the strategy understands.
 */
public interface BaseImageLoaderStrategy<T> {

    void loadImage(Context ctx, T config);
}
