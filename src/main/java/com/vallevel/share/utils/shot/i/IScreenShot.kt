package com.vallevel.share.utils.shot.i

import android.content.Context
import android.graphics.Bitmap
import android.view.View

/**
 * 截图逻辑
 */
interface IScreenShot {
    /**
     * 截图
     */
    fun takeCapture(context: Context, view: View, callBack: IScreenShotCallBack?)

    /**
     * 截图，并在上方拼接指定图片，合成一张图
     */
    fun takeCapture(context: Context, view: View, topBitmap: Bitmap?, callBack: IScreenShotCallBack?)

    /**
     * 截图，并在上下方拼接指定图片，合成一张图
     */
    fun takeCapture(context: Context, view: View, topBitmap: Bitmap?, bottomBitmap: Bitmap?, callBack: IScreenShotCallBack?)

    /**
     * 截图，并在上下方拼接指定图片，按指定宽度合成一张图
     */
    fun takeCapture(context: Context, view: View, topBitmap: Bitmap?, bottomBitmap: Bitmap?, width: Int, callBack: IScreenShotCallBack?)
}
