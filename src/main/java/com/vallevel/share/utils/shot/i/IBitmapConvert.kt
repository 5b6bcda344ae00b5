/*
 * Contract for turning a View into a Bitmap, delivered through a callback.
 */
package com.vallevel.share.utils.shot.i

import android.view.View

/**
 * 将指定的View转成Bitmap
 */
interface IBitmapConvert {
    fun convert(view: View, callBack: IBitmapConvertCallBack)
}
