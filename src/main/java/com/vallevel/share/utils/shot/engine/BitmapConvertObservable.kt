/*
 * Renders every item of a RecyclerView's adapter into one tall bitmap, saves it as a JPEG under
 * DCIM and returns it with the saved file's path. shotRecyclerView creates, binds, measures and
 * lays out a fresh holder for each position. It keeps each item's drawing cache and its offsets,
 * then draws them all onto one canvas. saveBitmap writes a quality-50 JPEG and uses its size to
 * decide whether to keep that file or to rescale and re-encode into a second file. It deletes the
 * unneeded file and asks the media scanner to index the kept one. takeCaptureToBitmap runs these
 * steps directly, and takeCapture defers them into an Observable.
 */
package com.vallevel.share.utils.shot.engine

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import android.os.Environment
import android.util.SparseIntArray
import android.view.View
import androidx.collection.LruCache
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.share.adapter.ShareFlexImageAdapter
import com.vallevel.share.adapter.SharePosterImageAdapter
import com.vallevel.share.utils.DorleTecShare
import com.vallevel.share.utils.shot.ScreenBitmap
import com.vallevel.share.utils.shot.anyRatioCompressing
import com.vallevel.share.utils.shot.deleteFile
import com.vallevel.share.utils.shot.i.IScreenShotObservable
import io.reactivex.Observable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BitmapConvertObservable : IScreenShotObservable {
    override fun takeCaptureToBitmap(view: View): ScreenBitmap? {
        // The cast throws ClassCastException for any view that is not a RecyclerView.
        val bitmap = shotRecyclerView(view as RecyclerView)
            ?: throw NullPointerException("bitmap is null")
        return saveBitmap(bitmap)
    }

    fun shotRecyclerView(recyclerView: RecyclerView?): Bitmap? {
        if (recyclerView == null) {
            throw NullPointerException("recyclerView must not be null")
        }
        val adapter = recyclerView.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?
            ?: throw NullPointerException("adapter must not be null")
        val itemCount = adapter.itemCount
        var height = 0
        val paint = Paint()
        // Heap limit in bytes divided by 1024 and then by 8, so a 256 MB heap gives 262144 / 8 =
        // 32768.
        val cacheSize = (Runtime.getRuntime().maxMemory() / 1024).toInt() / 8
        val bitmapCache = LruCache<String, Bitmap>(cacheSize)
        val leftArray = SparseIntArray(itemCount)
        val topArray = SparseIntArray(itemCount)
        for (i in 0 until itemCount) {
            // A new holder is created for every position instead of reusing attached views, so
            // items scrolled off screen are rendered too.
            val holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i))
            // 单图条目在 ConcatAdapter 中改用同步加载图片的方式绑定
            if ((holder is SharePosterImageAdapter.ShareSingleImageViewHolder || holder is ShareFlexImageAdapter.FlexAutoImageViewHolder)
                 && adapter is ConcatAdapter) {
                // Only the sub-adapter that owns position i binds, using its local position. If it
                // is not an image adapter, the normal bind is used instead.
                val adapters = (adapter as ConcatAdapter).adapters
                // isSuccess stays false when the owning sub-adapter is not an image adapter, so
                // the combined adapter binds normally.
                var isSuccess = false
                var offset = 0
                for (item in adapters) {
                    // offset is the global index of this sub-adapter's first item. With
                    // sub-adapters of 3 and 5 items and i = 4, the first test fails (4 < 3),
                    // offset becomes 3, and the second binds local position 1.
                    if (i < offset + item.itemCount) {
                        if (item is SharePosterImageAdapter) {
                            item.onBindViewImageSync(holder, i - offset)
                            isSuccess = true
                        } else if (item is ShareFlexImageAdapter) {
                            item.onBindViewImageSync(holder, i - offset)
                            isSuccess = true
                        }
                        break
                    }
                    offset += item.itemCount
                }
                if (!isSuccess) {
                    adapter.onBindViewHolder(holder, i)
                }
            } else {
                adapter.onBindViewHolder(holder, i)
            }
            val itemView = holder.itemView
            val lp =
                itemView.layoutParams as RecyclerView.LayoutParams
            // The width is fixed to the list width minus horizontal margins, while UNSPECIFIED
            // height lets each item take its natural height.
            itemView.measure(
                View.MeasureSpec.makeMeasureSpec(
                    recyclerView.width - lp.leftMargin - lp.rightMargin,
                    View.MeasureSpec.EXACTLY
                ),
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
            )
            // Layout must follow measure so that the drawing cache has a non-zero size to render.
            itemView.layout(
                lp.leftMargin, lp.topMargin, itemView.measuredWidth + lp.leftMargin,
                itemView.measuredHeight + lp.topMargin
            )
            itemView.isDrawingCacheEnabled = true
            itemView.buildDrawingCache()
            val drawingCache = itemView.drawingCache
            // A null cache leaves this position out of the map, and the drawing loop then skips
            // it.
            if (drawingCache != null) {
                bitmapCache.put(i.toString() + "", drawingCache)
            }
            // Each item's top is the running height plus its top margin. With top margin 8, height
            // 100 and bottom margin 4, item 0 sits at 8, and height reaches 112 before item 1 adds
            // its own top margin.
            height += lp.topMargin
            leftArray.put(i, lp.leftMargin)
            topArray.put(i, height)
            height += itemView.measuredHeight + lp.bottomMargin
        }
        // With no items the height is 0, and createBitmap then throws IllegalArgumentException.
        val bitmap1 = Bitmap.createBitmap(recyclerView.measuredWidth, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap1)
        // The opaque fill is what shows through the margins and any skipped positions.
        canvas.drawColor(0xFFF5F5F5.toInt())
        var bitmap: Bitmap
        for (i in 0 until itemCount) {
            bitmap = bitmapCache[i.toString() + ""] ?: continue
            canvas.drawBitmap(
                bitmap, leftArray[i].toFloat(),
                topArray[i].toFloat(),
                paint
            )
            // Each cached item bitmap is recycled once drawn, because only the combined bitmap is
            // returned.
            bitmap.recycle()
        }
        return bitmap1
    }

    /**
     * Observable.just captures the view at once, but both maps run only on subscription, on
     * whatever scheduler the subscriber sets.
     */
    override fun takeCapture(view: View): Observable<ScreenBitmap?> {
        return Observable
            .just(view).map {
                shotRecyclerView(it as RecyclerView)?: throw NullPointerException("bitmap is null")
            }
            .map { saveBitmap(it) }
    }

    private fun saveBitmap(bitmap: Bitmap): ScreenBitmap? {
        // Millisecond precision keeps file names from separate calls apart.
        val time =
            SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault()).format(Date())
        val sdcard = Environment.getExternalStorageDirectory().absolutePath
        val filename = "Screenshot_" + time + "_biz.jpg"
        val mFilePath = "$sdcard/DCIM/"
        val targetFile = File("$mFilePath$filename")
        val context: Context = DorleTecShare.context
        // The full-size file carries the "_biz" suffix and the rescaled copy does not, so both can
        // exist side by side in DCIM.
        val compressPath = mFilePath + "Screenshot_" + time + ".jpg"
        val compressFile = File(compressPath)
        var fileOutputStream: FileOutputStream? = null
        var compressStream: FileOutputStream? = null
        try {
            if (!targetFile.exists()) {
                targetFile.createNewFile()
            }
            fileOutputStream = FileOutputStream(targetFile, false)
            // The first encode, at quality 50, is measured to choose the next branch.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream)
            //压缩
            compressStream = FileOutputStream(
                compressFile,
                false
            )
            //按文件大小决定压缩比例
            val bitmapSize: Long = targetFile.length() / 1024
            val creatSuccess: Boolean = targetFile.exists()
            // length() is never negative, so this returns null only when the target file is
            // missing.
            if (bitmapSize < 0 || !creatSuccess) {
                try {
                    fileOutputStream.flush()
                    compressStream.flush()
                    compressStream.close()
                    fileOutputStream.close()
                } catch (exp: IOException) {
                    exp.printStackTrace()
                }
                return null
            }
            var filePath = ""
            // Integer division by 1024 makes a file under 1 KB count as 0 and fall to the last
            // branch. From 1 to 256 KB the first file is kept and the empty compress file is
            // removed.
            if (bitmapSize in 1..256) {
                try {
                    fileOutputStream.flush()
                    compressStream.flush()
                    compressStream.close()
                    fileOutputStream.close()
                } catch (exp: IOException) {
                    exp.printStackTrace()
                }
                //删除压缩文件
                deleteFile(compressFile)
                filePath = "$mFilePath$filename"
            } else if (bitmapSize > 0){
                // For example, 500 KB scales both axes by 0.75, 1000 KB by 0.5, and anything above
                // 1280 KB to one third.
                val ratio = when {
                    bitmapSize <= 768 -> 0.75F
                    bitmapSize <= 1280 -> 0.5F
                    bitmapSize in 1281..2048 -> 0.33333334F
                    else -> {
                        0.33333334F
                    }
                }
                val resultBitmap = anyRatioCompressing(bitmap, ratio, ratio)
                //进行压缩
                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 40, compressStream)
                try { //关闭两个流
                    fileOutputStream.flush()
                    compressStream.flush()
                    compressStream.close()
                    fileOutputStream.close()
                } catch (exp: IOException) {
                    exp.printStackTrace()
                }
                // After the rescaled copy is written, the full-size file is removed, leaving only
                // compressPath.
                deleteFile(targetFile)
                filePath = compressPath
            }else{
                //文件大小为0时不压缩，也不通知媒体库
                try {
                    fileOutputStream.flush()
                    compressStream.flush()
                    compressStream.close()
                    fileOutputStream.close()
                } catch (exp: IOException) {
                    exp.printStackTrace()
                }
                deleteFile(compressFile)
                // The bitmap is returned with an empty path, so the caller still gets the image
                // but no file.
                return ScreenBitmap().apply {
                    this.bitmap = bitmap
                    this.filePath = ""
                }
            }
            try{
                // The media-scan broadcast lets the gallery index the kept file; a failure here is
                // only logged and does not affect the returned result.
                val localIntent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
                val uri: Uri = Uri.parse("file://$filePath")
                localIntent.data = uri
                context.sendBroadcast(localIntent)
            }catch (e:Exception){
                e.printStackTrace()
            }
            return ScreenBitmap().apply {
                this.bitmap = bitmap
                this.filePath = filePath
            }
        }catch (e:Exception){
            e.printStackTrace()
            try {
                compressStream?.close()
                fileOutputStream?.close()
            } catch (exp: IOException) {
                exp.printStackTrace()
            }
            return ScreenBitmap().apply {
                this.bitmap = bitmap
                this.filePath = ""
            }
        }

    }

}
