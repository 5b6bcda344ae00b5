/*
 * Receives the converted Bitmap, which may be null; ScreenShotImpl then saves nothing.
 */
package com.vallevel.share.utils.shot.i

import android.graphics.Bitmap

interface IBitmapConvertCallBack {
    fun onResult(bitmap: Bitmap?)
}
