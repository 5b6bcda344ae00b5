@file:JvmName("ScreenShotBitmaps")

package com.vallevel.share.utils.shot

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import java.io.File

/**
 * The picture scaled by ratioW across and ratioH down (0.5 halves a side); a new bitmap, the source is
 * kept.
 */
fun anyRatioCompressing(bitmap: Bitmap, ratioW: Float, ratioH: Float): Bitmap {
    val matrix = Matrix()
    matrix.postScale(ratioW, ratioH)
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}

/**
 * Deletes the file when it is there; true when it is gone afterwards.
 */
fun deleteFile(file: File?): Boolean {
    if (file == null || !file.exists()) {
        return true
    }
    return file.delete()
}

/**
 * Stacks the pictures top to bottom into one picture of the given width: each is scaled to that width
 * keeping its proportions, on a white ground. When the stack is taller than maxHeight the whole
 * picture is scaled down to maxHeight (and the width with it).
 */
fun combineBitmapsIntoOnlyOne(context: Context, bitmaps: List<Bitmap>, width: Int, maxHeight: Int): Bitmap {
    val targetWidth = if (width > 0) width else context.resources.displayMetrics.widthPixels
    val heights = bitmaps.map { if (it.width > 0) (it.height.toLong() * targetWidth / it.width).toInt() else 0 }
    val totalHeight = heights.sum().coerceAtLeast(1)
    val scale = if (maxHeight in 1 until totalHeight) maxHeight.toFloat() / totalHeight else 1f
    val outWidth = (targetWidth * scale).toInt().coerceAtLeast(1)
    val outHeight = (totalHeight * scale).toInt().coerceAtLeast(1)
    val result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    canvas.drawColor(Color.WHITE)
    val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    var top = 0f
    bitmaps.forEachIndexed { index, bitmap ->
        val h = heights[index] * scale
        canvas.drawBitmap(bitmap, null, Rect(0, top.toInt(), outWidth, (top + h).toInt()), paint)
        top += h
    }
    return result
}
