package com.vallevel.share.utils.shot

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.share.utils.shot.engine.BitmapConvertObservable
import java.io.File

/**
 * The share screens' captures: a list drawn whole (every item, also those off screen) or a view as
 * it is shown, saved as a picture; and the media scanner told of saved files so they show in the
 * gallery.
 */
class ScreenShotTools private constructor() {

    private val convert = BitmapConvertObservable()

    /**
     * Tells the media scanner about the file at path so the gallery lists it.
     */
    fun updateFile(context: Context, path: String) {
        val file = File(path)
        if (!file.exists()) {
            return
        }
        val scan = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
        scan.data = Uri.fromFile(file)
        context.sendBroadcast(scan)
    }

    /**
     * Every item of the list drawn one under another into one picture (the list's width); null when
     * the list has nothing to draw.
     */
    fun shotRecycler(recyclerView: RecyclerView): Bitmap? {
        val adapter = recyclerView.adapter ?: return null
        if (adapter.itemCount == 0 || recyclerView.measuredWidth <= 0) {
            return null
        }
        return convert.shotRecyclerView(recyclerView)
    }

    /**
     * Captures the view (a list whole, any other view as drawn) and saves the picture; the saved
     * picture and its path, or null when nothing could be drawn or saved.
     */
    fun takeCapture(view: View): ScreenBitmap? {
        val bitmap = if (view is RecyclerView) shotRecycler(view) else drawView(view)
        bitmap ?: return null
        return savingBitmapIntoFile(view.context, bitmap)
    }

    private fun drawView(view: View): Bitmap? {
        if (view.width <= 0 || view.height <= 0) {
            return null
        }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return bitmap
    }

    companion object {
        private val sInstance by lazy { ScreenShotTools() }

        @JvmStatic
        fun getInstance(): ScreenShotTools = sInstance
    }
}
