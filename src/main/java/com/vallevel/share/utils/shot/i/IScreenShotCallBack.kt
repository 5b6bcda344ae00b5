/*
 * Receives the ScreenBitmap result; ScreenShotImpl hands this callback to savingBitmapIntoFile.
 */
package com.vallevel.share.utils.shot.i

import com.vallevel.share.utils.shot.ScreenBitmap

interface IScreenShotCallBack {
    fun onResult(screenBitmap: ScreenBitmap)
}
