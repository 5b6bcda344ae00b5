/*
 * Shows one poster image in a single-item list, scaled to the full screen width with its height
 * kept in proportion. Setting imagePath rebinds the item. Normal binding loads asynchronously
 * through ImageLoader and resizes the item in a custom target once the drawable is ready.
 * onBindViewImageSync instead downloads and decodes the file on the calling thread and sizes the
 * ImageView before returning. Both paths build the same resized request through the holder's
 * composer.
 */
package com.vallevel.share.adapter

import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.vallevel.share.R
import com.vallevel.share.holder.ShareAutoInflateViewHolder
import com.vallevel.share.utils.ConvertUtils
import com.vallevel.share.utils.ScreenUtils
import com.dorletec.util.imageloader.ImageLoader
import com.dorletec.util.oss.OssComposer

import java.util.concurrent.ExecutionException

class SharePosterImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The setter refreshes the list so the single item rebinds with the new path.
     */
    var imagePath = ""
        set(value) {
            field = value
            notifyDataSetChanged()
        }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ShareSingleImageViewHolder).bindData(imagePath)
    }

    /**
     * For callers that need the image laid out before continuing; it blocks until the download
     * finishes. The holder must come from this adapter, otherwise the cast throws.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun onBindViewImageSync(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ShareSingleImageViewHolder).bindViewImageSync(imagePath)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return ShareSingleImageViewHolder(parent)
    }

    override fun getItemCount(): Int {
        // Always exactly one item, even while imagePath is still empty.
        return 1
    }


    class ShareSingleImageViewHolder(parent: ViewGroup) :
        ShareAutoInflateViewHolder(R.layout.share_tk_recycler_top_poster_image, parent) {

        val image: ImageView = itemView.findViewById(R.id.iv_top)
        /**
         * Request width is the screen width minus 20dp; for example, 1080 px minus 60 px at
         * density 3 gives 1020 px.
         */
        var imageSize: Int = ScreenUtils.screenWidth - ConvertUtils.dp2px(20f)


        @Throws(
            InterruptedException::class,
            ExecutionException::class
        )
        fun bindViewImageSync(imagePath: String) {

            val builder = ossComposer.clear()
                .resize(imageSize, -1, mode = OssComposer.ResizeMode.LFit)
                .apply(imagePath)

            // get() blocks the calling thread until the file is downloaded and throws the declared
            // exceptions on interruption or failure.
            val file = Glide.with(image.context)
                .asFile()
                .load(builder)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get()
            // Decodes the downloaded file so its real pixel size drives the layout.
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            val bitmapHeight = bitmap.height
            val bitmapWidth = bitmap.width
            val width = image.resources.displayMetrics.widthPixels
            // Scale the height so the image fills the screen width
            val ratio = width.toFloat() / bitmapWidth
            val layoutParams = image.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            // A 720x1280 bitmap on a 1080 px wide display gives a ratio of 1.5 and a height of
            // 1920.
            layoutParams.height = (bitmapHeight * ratio).toInt()
            // Reassigning layoutParams makes the view request a new layout with the new height.
            image.layoutParams = layoutParams
            image.setImageBitmap(bitmap)
        }

        /**
         * The asynchronous path used by onBindViewHolder: it builds the same request, but sizing
         * happens in the custom target when the drawable arrives.
         */
        fun bindData(imagePath: String) {
            ImageLoader.with(image.context)
                .loadImage(
                    ossComposer
                        .clear()
                        .resize(imageSize, -1, mode = OssComposer.ResizeMode.LFit)
                        .apply(imagePath),
                    buildImageTarget(image),
                    null,
                    null
                )
        }


        /**
         * Lets the base target set the drawable, then sizes the whole item from the drawable's
         * intrinsic size at display width; a 500x1000 drawable on 1080 px becomes 2160 px tall.
         * Unlike the sync path, this one resizes itemView, not the ImageView.
         */
        private fun buildImageTarget(imageView: ImageView): DrawableImageViewTarget {
            return object : DrawableImageViewTarget(imageView) {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?,
                ) {
                    super.onResourceReady(resource, transition)
                    val bitmapHeight: Int = resource.intrinsicHeight
                    val bitmapWidth: Int = resource.intrinsicWidth
                    val width: Int = imageView.resources.displayMetrics.widthPixels
                    val ratio = width.toFloat() / bitmapWidth
                    val layoutParams = itemView.layoutParams
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams.height = (bitmapHeight * ratio).toInt()
                    itemView.layoutParams = layoutParams
                }
            }
        }


    }


}
