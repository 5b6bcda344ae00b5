package com.dorletec.util.imageloader

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

/**
 * Loads images (URLs or paths) into views or targets with Glide, tied to the lifecycle of what
 * [with] was given.
 */
class ImageLoader private constructor(private val requestManager: RequestManager) {

    private var options = RequestOptions()

    /** Requests the image at this pixel size. */
    fun override(width: Int, height: Int): ImageLoader {
        options = options.override(width, height)
        return this
    }

    fun loadImage(url: String?, imageView: ImageView) {
        requestManager.load(url).apply(options).into(imageView)
    }

    /** Into a target, with an optional placeholder and listener (both always passed, so a view argument stays unambiguous). */
    fun loadImage(
        url: String?,
        target: Target<Drawable>,
        placeholder: Drawable?,
        listener: RequestListener<Drawable>?
    ) {
        var request = requestManager.load(url).apply(options)
        if (placeholder != null) {
            request = request.placeholder(placeholder)
        }
        if (listener != null) {
            request = request.listener(listener)
        }
        request.into(target)
    }

    companion object {
        @JvmStatic
        fun with(context: Context): ImageLoader = ImageLoader(Glide.with(context))

        @JvmStatic
        fun with(activity: Activity): ImageLoader = ImageLoader(Glide.with(activity))

        @JvmStatic
        fun with(fragment: Fragment): ImageLoader = ImageLoader(Glide.with(fragment))

        @JvmStatic
        fun with(view: View): ImageLoader = ImageLoader(Glide.with(view))
    }
}
