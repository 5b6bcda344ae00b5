/*
 * Runs a picture search. A worker thread shrinks and re-encodes the image, and the request's
 * LiveData is then attached on the main thread. Each emitted resource is mapped into a product
 * list, a search status and an optional highlighted region. A later region search reuses the cache
 * key kept from the first successful result and replaces any region request still attached. Before
 * publishing, each received list gets descending default-sort indices so that the inherited
 * default sort restores the received order.
 */
package com.vallevel.imagesearch.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.vallevel.imagesearch.model.PictureSearchResult
import com.vallevel.imagesearch.model.ProductItem
import com.vallevel.imagesearch.model.RegionImage
import com.vallevel.imagesearch.model.SearchApi
import com.vallevel.imagesearch.widgets.crop.CropImageView
import com.dorletec.repo.Resource
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executor
import kotlin.math.max

/**
 * ViewModel behind the image search screen; its outputs are exposed as read-only LiveData views of
 * the private MediatorLiveData fields.
 */
@Keep
@SuppressLint("StaticFieldLeak")
class ImageSearchViewModel : ProductSortViewModel() {

    /**
     * Last successful full-picture result; later code reads only its cacheKey, for region
     * searches.
     */
    private var mPictureSearchResult: PictureSearchResult? = null
    private val searchApi = SearchApi()
    private val productList = MediatorLiveData<List<ProductItem>?>()
    val productListLiveData: LiveData<List<ProductItem>?> get() = productList
    private val searchResourceResult = MediatorLiveData<Resource<List<ProductItem>>?>()
    private val searchRegionResult = MediatorLiveData<RegionImage>()
    private val searchImageFile: MediatorLiveData<Bitmap?> = MediatorLiveData()
    val searchResultLiveData: LiveData<Resource<List<ProductItem>>?> get() = searchResourceResult
    val searchRegionLiveData: LiveData<RegionImage> get() = searchRegionResult
    val searchImageLiveData: LiveData<Bitmap?> get() = searchImageFile
    private val mainThread: Executor = MainThreadExecutor()
    /**
     * Region-search sources still attached to searchResourceResult, each keyed by itself; the
     * full-picture search source is never added here, so it is not detached by a region search.
     */
    private val mSources: MutableMap<LiveData<Resource<PictureSearchResult>>, LiveData<Resource<PictureSearchResult>>> = HashMap()

    /**
     * Posts commands to the main looper so that MediatorLiveData values and sources, which must be
     * changed on the main thread, can be updated after the worker thread finishes.
     */
    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            mainThreadHandler.post(command)
        }
    }

    fun searchSimilarProducts(context: Context, imageFile: File, cropImageView: CropImageView) {
        // Compression and the request call run off the main thread; only the addSource
        // registration is posted back.
        Thread(Runnable {
            val liveData = searchApi.pictureSearch(context, compressPicture(context, imageFile))
            mainThread.execute {
                // Loading passes through with any partial list. Success and Error are terminal and
                // detach the source, so later emissions are ignored.
                searchResourceResult.addSource(liveData) { data: Resource<PictureSearchResult?> ->
                    val dataList = data.data?.dataList
                    markDefaultSort(dataList)
                    if (data is Resource.Loading<*>) {
                        searchResourceResult.value = Resource.loading(dataList)
                    } else if (data is Resource.Success<*>) {
                        // Kept so that searchSimilarPositionProducts can send its cacheKey.
                        mPictureSearchResult = data.data
                        searchResourceResult.value = Resource.success(dataList)
                        productList.value = dataList
                        searchResourceResult.removeSource(liveData)
                        val result = data.data
                        if (result != null) {
                            val region = result.region
                            if (region != null) {
                                // The region is a comma list of four integers, e.g.
                                // "10,20,300,400" gives RegionImage(10, 20, 300, 400). Any other
                                // count publishes no region, and a non-numeric part makes parseInt
                                // throw.
                                val split = region.split(",")
                                if (split.toTypedArray().size == 4) {
                                    searchRegionResult.value = RegionImage(
                                            Integer.parseInt(split[0]),
                                            Integer.parseInt(split[1]),
                                            Integer.parseInt(split[2]),
                                            Integer.parseInt(split[3])
                                    )
                                }
                            }
                        }
                    } else if (data is Resource.Error<*>) {
                        searchResourceResult.value = Resource.error(data.reason, dataList)
                        searchResourceResult.removeSource(liveData)
                    }
                }
            }
        }).start()
    }

    fun setCropImage(cropImageView: CropImageView) {
        //保存裁剪后的图片
        if (cropImageView.croppedImage != null) {
            searchImageFile.value = cropImageView.croppedImage
        }
    }

    fun searchSimilarPositionProducts(region: String, cropImageView: CropImageView) {
        if (region.isEmpty()) return
        setCropImage(cropImageView)
        // Clears the shown list before the new request, so stale products are not displayed while
        // it loads.
        productList.value = emptyList()
        // Detaches any earlier region request still pending, so only the newest one can publish.
        for (liveData in mSources) {
            searchResourceResult.removeSource(liveData.value)
        }
        // Before any successful picture search, the key falls back to an empty string.
        val cacheKey = mPictureSearchResult?.cacheKey ?: ""
        val liveData = searchApi.pictureSearchCache(cacheKey, region)
        mSources[liveData] = liveData

        // Loading emissions are ignored here; only the final Success or Error updates the outputs
        // and empties mSources.
        searchResourceResult.addSource(liveData) { data: Resource<PictureSearchResult?> ->
            val dataList = data.data?.dataList
            markDefaultSort(dataList)
            if (data is Resource.Success<*>) {
                searchResourceResult.value = Resource.success(dataList)
                productList.value = dataList
                searchResourceResult.removeSource(liveData)
                mSources.clear()
            } else if (data is Resource.Error<*>) {
                searchResourceResult.value = Resource.error(data.reason, dataList)
                searchResourceResult.removeSource(liveData)
                mSources.clear()
            }
        }
    }

    /**
     * Numbers items from size-1 down to 0, e.g. three items get 2, 1, 0, so sorting descending by
     * defIndex (sortWithDefault) restores the received order. Items without sortInfo are skipped
     * but still use up an index. The items are mutated in place.
     */
    private fun markDefaultSort(dataList: List<ProductItem>?) {
        if (dataList == null) return
        var defIndex = dataList.size - 1
        for (index in dataList.indices) {
            dataList[index].sortInfo?.defIndex = defIndex--
        }
    }

    /**
     * Returns a temp JPEG in the cache dir, decoded with a sample size that brings the longest
     * side to about MAX_SIZE and re-encoded toward a 500 KB limit. If the bitmap cannot be
     * decoded, the original file is returned unchanged.
     */
    private fun compressPicture(context: Context, picture: File): File {
        var result = picture
        val options: BitmapFactory.Options = BitmapFactory.Options()
        var scaleValue = 1
        // Read only the image bounds to pick a sample size
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(picture.absolutePath, options)
        val bmpWidth = options.outWidth
        val bmpHeight = options.outHeight
        val maxSize = max(bmpWidth, bmpHeight)
        // Finds the smallest integer divisor that brings the longest edge to MAX_SIZE or below.
        // For a 4000-pixel edge, 4000/6 = 666 and 4000/7 = 571, so the divisor is 7; BitmapFactory
        // rounds sample sizes down to a power of two, here 4. If the bounds could not be read, the
        // edges are -1 and the loop is skipped.
        while (maxSize / scaleValue > MAX_SIZE) {
            scaleValue++
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = scaleValue
        val bitmap = BitmapFactory.decodeFile(picture.absolutePath, options)
        if (bitmap != null) {
            val cacheFile = File.createTempFile("temp", ".jpg", context.cacheDir)
            if (!cacheFile.exists()) {
                cacheFile.createNewFile()
            }
            // The limit is compared with a byte count, so it is passed in bytes.
            bmpSavePic(bitmap, 500 * 1024, cacheFile)
            result = cacheFile
        }
        return result
    }

    /**
     * Re-encodes at falling JPEG quality (100, 100, 90 … 20) while the output exceeds maxKb bytes.
     * It stops once quality reaches 10 and writes the last output even if it is still above the
     * limit. The bitmap is recycled afterwards, so the caller must not use it again.
     */
    @WorkerThread
    private fun bmpSavePic(bitmap: Bitmap, maxKb: Int = 500, targetFile: File) {
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        var options = 100
        while (baos.toByteArray().size > maxKb) {
            if (options == 10) {
                break
            }
            baos.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos)
            options -= 10
        }
        val os = FileOutputStream(targetFile)
        os.write(baos.toByteArray())
        os.flush()
        os.close()
        bitmap.recycle()
    }

    /**
     * Resets the product list and search status; the region and cropped image keep their values.
     */
    fun clean() {
        productList.value = null
        searchResourceResult.value = null
    }

    companion object {
        /**
         * Upper bound in pixels for the longest edge of the decoded image.
         */
        private const val MAX_SIZE = 600
    }
}
