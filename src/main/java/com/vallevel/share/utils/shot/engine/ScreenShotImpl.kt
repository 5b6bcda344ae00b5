/*
 * Captures a View as a Bitmap through the injected IBitmapConvert and saves the image with
 * savingBitmapIntoFile, which is given the IScreenShotCallBack. Each overload hands the view to
 * the converter and does the rest in the converter's callback, so the work can finish after
 * takeCapture returns. If the converter delivers null, nothing is saved and the callback is never
 * passed on. The overloads that take extra bitmaps stack them with the captured view through
 * combineBitmapsIntoOnlyOne. If all the extra bitmaps are null, they fall back to the plain
 * overload.
 */
package com.vallevel.share.utils.shot.engine

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View

import com.vallevel.share.utils.shot.combineBitmapsIntoOnlyOne
import com.vallevel.share.utils.shot.config.ScreenShotConfig
import com.vallevel.share.utils.shot.i.IBitmapConvert
import com.vallevel.share.utils.shot.i.IBitmapConvertCallBack
import com.vallevel.share.utils.shot.i.IScreenShot
import com.vallevel.share.utils.shot.i.IScreenShotCallBack
import com.vallevel.share.utils.shot.savingBitmapIntoFile

class ScreenShotImpl(bitmapConvert: IBitmapConvert) :
    IScreenShot {
    /**
     * Set once by the constructor and used by every overload as the only source of the captured
     * bitmap.
     */
    private var mBitmapConvert: IBitmapConvert = bitmapConvert

    override fun takeCapture(
        context: Context,
        view: View,
        callBack: IScreenShotCallBack?
    ) {
        // A Context that is not an Activity skips this check; for a finishing Activity the call
        // returns silently, so the callback never fires.
        if (context is Activity && context.isFinishing) {
            //Activity finished
            return
        }
        mBitmapConvert.convert(view, object : IBitmapConvertCallBack {
            override fun onResult(bitmap: Bitmap?) {
                // A null result from the converter ends the capture here without notifying the
                // caller.
                if (bitmap != null) {
                    savingBitmapIntoFile(context, bitmap, callBack = callBack)
                }
            }
        })
    }

    override fun takeCapture(
        context: Context,
        view: View,
        topBitmap: Bitmap?,
        callBack: IScreenShotCallBack?
    ) {
        // With no top image this behaves exactly like the plain overload, including its
        // finishing-Activity check.
        if (topBitmap == null) {
            takeCapture(context, view, callBack)
            return
        }
        mBitmapConvert.convert(view, object : IBitmapConvertCallBack {
            override fun onResult(bitmap: Bitmap?) {
                bitmap?.let {
                    // The list order is the stacking order: the top image first, then the captured
                    // view.
                    val bitmaps = ArrayList<Bitmap>()
                    bitmaps.add(topBitmap)
                    bitmaps.add(bitmap)
                    // The width comes from the display, so a screen 1080 pixels wide passes 1080,
                    // while the height argument is the fixed
                    // ScreenShotConfig.MAX_SCREEN_SHOT_HEIGHT.
                    val result = combineBitmapsIntoOnlyOne(context, bitmaps, context.resources.displayMetrics.widthPixels, ScreenShotConfig.MAX_SCREEN_SHOT_HEIGHT)
                    savingBitmapIntoFile(context, result, callBack = callBack)
                }
            }
        })
    }

    override fun takeCapture(
            context: Context,
            view: View,
            topBitmap: Bitmap?,
            bottomBitmap: Bitmap?,
            callBack: IScreenShotCallBack?
    ) {
        // The fallback happens only when both are null; if either is present, the combining path
        // below runs.
        if (topBitmap == null && bottomBitmap == null) {
            takeCapture(context, view, callBack)
            return
        }
        mBitmapConvert.convert(view, object : IBitmapConvertCallBack {
            override fun onResult(bitmap: Bitmap?) {
                bitmap?.let {
                    val bitmaps = ArrayList<Bitmap>()
                    // The order is top, view, bottom, and a missing image is skipped, so the list
                    // holds 2 or 3 bitmaps, for example [view, bottom] when only bottomBitmap is
                    // given.
                    topBitmap?.let { bitmaps.add(it) }
                    bitmaps.add(bitmap)
                    bottomBitmap?.let { bitmaps.add(it) }
                    val result = combineBitmapsIntoOnlyOne(context, bitmaps, context.resources.displayMetrics.widthPixels, ScreenShotConfig.MAX_SCREEN_SHOT_HEIGHT)
                    savingBitmapIntoFile(context, result, callBack = callBack)
                }
            }
        })
    }

    /**
     * Same as the previous overload, except the caller chooses the combined width instead of the
     * display width.
     */
    override fun takeCapture(context: Context, view: View, topBitmap: Bitmap?, bottomBitmap: Bitmap?, width: Int, callBack: IScreenShotCallBack?) {
        if (topBitmap == null && bottomBitmap == null) {
            takeCapture(context, view, callBack)
            return
        }
        mBitmapConvert.convert(view, object : IBitmapConvertCallBack {
            override fun onResult(bitmap: Bitmap?) {
                bitmap?.let {
                    val bitmaps = ArrayList<Bitmap>()
                    topBitmap?.let { bitmaps.add(it) }
                    bitmaps.add(bitmap)
                    bottomBitmap?.let { bitmaps.add(it) }
                    // width is passed through unchanged, replacing displayMetrics.widthPixels.
                    val result = combineBitmapsIntoOnlyOne(context, bitmaps, width, ScreenShotConfig.MAX_SCREEN_SHOT_HEIGHT)
                    savingBitmapIntoFile(context, result, callBack = callBack)
                }
            }
        })
    }
}
