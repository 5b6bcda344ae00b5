/*
 * Center-crops to the target size and rounds the corners with a radius converted once from dp to
 * pixels. The cache key, equals and hashCode all use that pixel radius, so Glide reuses a result
 * only for the same radius.
 */
package com.vallevel.platform.utils

import android.content.res.Resources
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Crops the picture to fill and rounds its corners by radiusDp (dp).
 */
class GlideRoundTransform(private val radiusDp: Int = 4) : BitmapTransformation() {

    /**
     * Uses the system density: 4 dp at density 2.75 gives 11 + 0.5 = 11.5, truncated to 11 px.
     */
    private val radiusPx: Int = (Resources.getSystem().displayMetrics.density * radiusDp + 0.5f).toInt()

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        return TransformationUtils.roundedCorners(pool, cropped, radiusPx)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update((ID + radiusPx).toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is GlideRoundTransform && other.radiusPx == radiusPx

    override fun hashCode(): Int = ID.hashCode() + radiusPx

    companion object {
        private const val ID = "com.vallevel.platform.utils.GlideRoundTransform"
    }
}
