package com.vallevel.platform.module.main.h5

import android.graphics.Bitmap
import com.vallevel.platform.AppApplication
import java.io.File
import java.io.FileOutputStream

/**
 * Pictures of a web page's WeChat share, saved on the device for the share.
 */
object WeChatShareUtils {

    /**
     * Saves the bitmap as a JPEG in the app's cache and returns its path ("" when it can't be
     * saved).
     */
    @JvmStatic
    fun bitmapToLocalPath(bitmap: Bitmap): String {
        return try {
            val dir = File(AppApplication.getInstance().cacheDir, "share")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val file = File(dir, "share_" + System.currentTimeMillis() + ".jpg")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
