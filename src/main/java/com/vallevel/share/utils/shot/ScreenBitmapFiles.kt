@file:JvmName("ScreenBitmapFiles")

package com.vallevel.share.utils.shot

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import com.vallevel.share.utils.shot.i.IScreenShotCallBack
import java.io.File
import java.io.FileOutputStream

/**
 * Saves the picture as a JPEG in the app's pictures folder, asks the media scanner to index it,
 * tells the callback, and returns it with its path; null when it can't be written.
 */
fun savingBitmapIntoFile(context: Context, bitmap: Bitmap, callBack: IScreenShotCallBack? = null): ScreenBitmap? {
    return try {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val file = File(dir, "share_" + System.currentTimeMillis() + ".jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val scan = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
        scan.data = Uri.fromFile(file)
        context.sendBroadcast(scan)
        val result = ScreenBitmap().apply {
            this.bitmap = bitmap
            this.filePath = file.absolutePath
        }
        callBack?.onResult(result)
        result
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
