package com.vallevel.share.utils.shot

import android.graphics.Bitmap

/**
 * A picture made for sharing and where it was saved ("" when it was not saved).
 */
class ScreenBitmap {
    var bitmap: Bitmap? = null
    var filePath: String = ""
}
