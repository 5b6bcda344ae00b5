package com.vallevel.platform.utils

import com.bumptech.glide.Glide
import com.vallevel.platform.AppApplication

/**
 * The image engine of the bottom bar items: fetches their remote icons through Glide, ahead of
 * time into its cache.
 */
class BottomImageGlide {

    fun preLoad(url: String?) {
        if (!url.isNullOrEmpty()) {
            Glide.with(AppApplication.getInstance()).load(url).preload()
        }
    }
}
