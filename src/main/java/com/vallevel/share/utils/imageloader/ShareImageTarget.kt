package com.vallevel.share.utils.imageloader

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget

/**
 * A Glide target for the share pictures: a subclass gets the loaded resource in onResourceReady;
 * nothing is held when the load is cleared.
 */
abstract class ShareImageTarget<T> : CustomTarget<T & Any>() {

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
