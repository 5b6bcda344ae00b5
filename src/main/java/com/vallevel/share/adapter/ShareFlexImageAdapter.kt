/*
 * Shows a list of image paths as one grid item of up to six pictures, laid out in a FlexboxLayout.
 * The adapter reports a single item whenever the list is non-empty, and its holder rebuilds the
 * flex box on every bind. The holder picks a fixed arrangement for the image count, creates
 * ImageViews whose padding forms the gaps, and asks the OSS composer for a resized path for each
 * cell. onBindViewHolder loads through ImageLoader, while onBindViewImageSync takes a blocking
 * Glide path that downloads and decodes each file before it returns.
 */
package com.vallevel.share.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.vallevel.share.R
import com.vallevel.share.utils.ConvertUtils
import com.vallevel.share.utils.ScreenUtils
import com.dorletec.util.imageloader.ImageLoader
import com.dorletec.util.oss.OssComposer
import java.io.File

class ShareFlexImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The setter keeps the reference it is given and calls notifyDataSetChanged. Changes made to
     * that list afterwards are not announced to the adapter; only assigning mDataList again does
     * that.
     */
    var mDataList: List<String> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        // All images share one row, so the count is 1 for any non-empty list and 0 for an empty
        // one.
        return if (mDataList.isNotEmpty()) 1 else 0
    }

    /**
     * Callers must pass a holder this adapter created, or the cast throws. The position is ignored
     * because there is only one item.
     */
    fun onBindViewImageSync(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FlexAutoImageViewHolder).bindDataSync(mDataList)

    }

    /**
     * viewType is ignored; every item uses the same flex-grid holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FlexAutoImageViewHolder(parent)
    }

    /**
     * Uses the non-blocking load path for every image.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FlexAutoImageViewHolder).bindData(mDataList)
    }

    /**
     * Each bind builds a fresh set of ImageViews inside flexBox, sized from flexBoxWidth and
     * spaceSize.
     */
    class FlexAutoImageViewHolder : RecyclerView.ViewHolder {

        private val flexBox: FlexboxLayout
        /**
         * Computed once per holder from the screen width. For example, with a 1080 px screen where
         * 24 dp is 72 px and 20 dp is 60 px, it is 1080 - 72 - 60 = 948 px.
         */
        private val flexBoxWidth: Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(24f) - ConvertUtils.dp2px(20f)

        /**
         * Total gap between neighbouring cells in a row. The branches below split it into padding
         * shares, for example 18 px split as 9 + 9 or 6 + 12.
         */
        private val spaceSize = ConvertUtils.dp2px(6f)

        /**
         * One composer per holder, reused for every cell; getImageOssComposer clears it before
         * setting the resize.
         */
        private val ossComposer: OssComposer = OssComposer()

        /**
         * Inflates with attachToRoot false so the RecyclerView can attach the view itself.
         */
        constructor(parent: ViewGroup) : this(LayoutInflater.from(parent.context).inflate(R.layout.share_tk_flex_auto_image, parent, false))
        constructor(itemView: View) : super(itemView) {
            flexBox = itemView.findViewById(R.id.flex)
        }

        /**
         * Requests a size × size box in LFit mode. Callers pass the cell's content width, which is
         * the view width minus its horizontal padding.
         */
        private fun getImageOssComposer(path: String, size: Int): String {
            return ossComposer.clear()
                    .resize(size, size, mode = OssComposer.ResizeMode.LFit)
                    .apply(path)
        }

        /**
         * CENTER_CROP fills the cell with the image and cuts off the overflow.
         */
        private fun createImageView(context: Context, width: Int, height: Int): ImageView {
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.layoutParams = RecyclerView.LayoutParams(width, height)
            // With crop-to-padding on, the image is drawn only inside the padding, so the padding
            // shows as the blank gap between cells.
            imageView.setCropToPadding(true)
            return imageView

        }

        /**
         * isSync chooses a blocking Glide download and decode, or a hand-off to ImageLoader.
         */
        private fun loadSyncImageView(model: String, imageView: ImageView, isSync: Boolean) {
            if (isSync) {
                // get() waits on the calling thread until Glide has the file at its original size.
                // The whole bitmap is then decoded with no downsampling.
                val file: File = Glide.with(imageView.context).asFile().load(model).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
                val bitmap: Bitmap = BitmapFactory.decodeFile(file.absolutePath)
                imageView.setImageBitmap(bitmap)
            } else {
                ImageLoader.with(imageView.context).loadImage(model, imageView)
            }
        }


        fun bindDataSync(mDataList: List<String>) {

            bindData(mDataList,true)
            //同步刷新九图，
        }

        /**
         * Only sizes 1 to 6 have a branch. An empty list or one with more than six paths leaves
         * flexBox with no views.
         */
        fun bindData(mDataList: List<String>,isSync: Boolean = false) {
            // Clears the views from any earlier bind so that rebinding does not add cells twice.
            flexBox.removeAllViews()
            // Wrapping moves a view to the next line once the widths in a row sum to flexBoxWidth.
            // This is how the 2 + 2, 2 + 3 and 3 + 3 layouts form.
            flexBox.setFlexWrap(FlexWrap.WRAP)
            val context = itemView.context
            when (mDataList.size) {
                1 -> {
                    // One square cell as wide as the grid, with no padding, so the requested size
                    // is the full flexBoxWidth.
                    val imageView = createImageView(context, flexBoxWidth, flexBoxWidth)
                    flexBox.addView(imageView)
                    val path = getImageOssComposer(mDataList[0], flexBoxWidth)
                    loadSyncImageView(path, imageView, isSync)
                }
                2 -> {
                    // With spaceSize 18, transW is 9. The left cell gets right padding 9 and the
                    // right cell left padding 9, giving an 18 px gap; each also gets 9 px of
                    // bottom padding.
                    val transW = spaceSize / 2 // 左右平分
                    var imageView: ImageView = createImageView(context, flexBoxWidth / 2, flexBoxWidth / 2)
                    imageView.setPadding(0, 0, transW, transW)
                    flexBox.addView(imageView)
                    var path = getImageOssComposer(mDataList[0], flexBoxWidth / 2 - transW)
                    loadSyncImageView(path, imageView, isSync)

                    imageView = createImageView(context, flexBoxWidth / 2, flexBoxWidth / 2)
                    imageView.setPadding(transW, 0, 0, transW)
                    flexBox.addView(imageView)
                    path = getImageOssComposer(mDataList[1], flexBoxWidth / 2 - transW)
                    loadSyncImageView(path, imageView, isSync)
                }
                3 -> {
                    // With W = 948 and spaceSize 18, tSize is 316, transS 6 and transDouble 12.
                    // The paddings are 0/12, 6/6 and 12/0, so the gaps are 12 + 6 = 18 and 6 + 12
                    // = 18. Every cell keeps a 304 px content width, which equals transDoubleSize.
                    val transS = spaceSize / 3 // 左右平分
                    val tSize = flexBoxWidth / 3
                    val transDouble = transS * 2 // 根据4图得到的移位数
                    val transDoubleSize = tSize - transDouble
                    var imageView = createImageView(context, flexBoxWidth / 3, flexBoxWidth / 3)
                    imageView.setPadding(0, 0, transDouble, transDouble)
                    flexBox.addView(imageView)
                    var path = getImageOssComposer(mDataList[0], transDoubleSize)
                    loadSyncImageView(path, imageView, isSync)

                    imageView = createImageView(context, flexBoxWidth / 3, flexBoxWidth / 3)
                    imageView.setPadding(transS, 0, transS, transDouble)
                    flexBox.addView(imageView)
                    path = getImageOssComposer(mDataList[1], transDoubleSize)
                    loadSyncImageView(path, imageView, isSync)

                    imageView = createImageView(context, flexBoxWidth / 3, flexBoxWidth / 3)
                    imageView.setPadding(transDouble, 0, 0, transDouble)
                    flexBox.addView(imageView)
                    path = getImageOssComposer(mDataList[2], transDoubleSize)
                    loadSyncImageView(path, imageView, isSync)
                }
                4 -> {
                    // With W = 948 and spaceSize 18, each cell is 474 wide with a 465 px content
                    // width (sizeHalf). Integer division drops odd pixels, so an odd W leaves the
                    // row 1 px short.
                    val transS = spaceSize / 2 // 左右平分
                    val sizeHalf = flexBoxWidth / 2 - transS // 根据4图得到的移位数
                    var imageView = createImageView(context, flexBoxWidth / 2, flexBoxWidth / 2)
                    imageView.setPadding(0, 0, transS, transS)
                    flexBox.addView(imageView)
                    var path = getImageOssComposer(mDataList[0], sizeHalf)
                    loadSyncImageView(path, imageView, isSync)

                    imageView = createImageView(context, flexBoxWidth / 2, flexBoxWidth / 2)
                    imageView.setPadding(transS, 0, 0, transS)
                    flexBox.addView(imageView)
                    path = getImageOssComposer(mDataList[1], sizeHalf)
                    loadSyncImageView(path, imageView, isSync)


                    val transDouble = transS * 2
                    // The second-row cells are transS taller but have transDouble bottom padding:
                    // 474 + 9 - 18 = 465, which keeps the content square at 465 like the top row.
                    imageView = createImageView(context, flexBoxWidth / 2, flexBoxWidth / 2 + transS)
                    imageView.setPadding(0, 0, transS, transDouble)
                    flexBox.addView(imageView)
                    path = getImageOssComposer(mDataList[2], sizeHalf)
                    loadSyncImageView(path, imageView, isSync)

                    imageView = createImageView(context, flexBoxWidth / 2, flexBoxWidth / 2 + transS)
                    imageView.setPadding(transS, 0, 0, transDouble)
                    flexBox.addView(imageView)
                    path = getImageOssComposer(mDataList[3], sizeHalf)
                    loadSyncImageView(path, imageView, isSync)

                }
                5 -> {
                    // Two half-width cells on top, sized as in the 4-image second row (content 465
                    // × 465 for W = 948).
                    var transS = spaceSize / 2 // 左右平分
                    val sizeHalf = flexBoxWidth / 2 - transS

                    val transDouble = transS * 2 // 根据4图得到的移位数
                    var imageView = createImageView(context, flexBoxWidth / 2, flexBoxWidth / 2 + transS)
                    imageView.setPadding(0, 0, transS, transDouble)
                    flexBox.addView(imageView)
                    var path = getImageOssComposer(mDataList[0], sizeHalf)
                    loadSyncImageView(path, imageView, isSync)

                    imageView = createImageView(context, flexBoxWidth / 2, flexBoxWidth / 2 + transS)
                    imageView.setPadding(transS, 0, 0, transDouble)
                    flexBox.addView(imageView)
                    path = getImageOssComposer(mDataList[1], sizeHalf)
                    loadSyncImageView(path, imageView, isSync)

                    // transS is reused at a third of spaceSize for the three-cell second row,
                    // which is laid out like the 3-image case with a 304 px content width.
                    transS = spaceSize / 3 // 左右平分
                    val transDS = flexBoxWidth / 3
                    val transDouble2 = transS * 2 // 根据4图得到的移位数
                    val transDS2 = transDS - transDouble2
                    imageView = createImageView(context, flexBoxWidth / 3, flexBoxWidth / 3)
                    imageView.setPadding(0, 0, transDouble2, transDouble2)
                    flexBox.addView(imageView)
                    path = getImageOssComposer(mDataList[2], transDS2)
                    loadSyncImageView(path, imageView, isSync)

                    imageView = createImageView(context, flexBoxWidth / 3, flexBoxWidth / 3)
                    imageView.setPadding(transS, 0, transS, transDouble2)
                    flexBox.addView(imageView)
                    path = getImageOssComposer(mDataList[3], transDS2)
                    loadSyncImageView(path, imageView, isSync)

                    imageView = createImageView(context, flexBoxWidth / 3, flexBoxWidth / 3)
                    imageView.setPadding(transDouble2, 0, 0, transDouble2)
                    flexBox.addView(imageView)
                    path = getImageOssComposer(mDataList[4], transDS2)
                    loadSyncImageView(path, imageView, isSync)

                }
                6 -> {
                    // Both rows use thirds (316 wide, 304 content for W = 948). The first row is
                    // transS taller: 322 - 12 bottom padding leaves 310 px of height, compared
                    // with 304 in the second row.
                    var transS = spaceSize / 3 // 左右平分
                    val transDS = flexBoxWidth / 3
                    val transDouble = transS * 2 // 根据4图得到的移位数
                    val transDoubleSize = transDS - transDouble

                    var imageView = createImageView(context, flexBoxWidth / 3, flexBoxWidth / 3 + transS)
                    imageView.setPadding(0, 0, transDouble, transDouble)
                    flexBox.addView(imageView)
                    var path = getImageOssComposer(mDataList[0], transDoubleSize)
                    loadSyncImageView(path, imageView, isSync)

                    imageView = createImageView(context, flexBoxWidth / 3, flexBoxWidth / 3 + transS)
                    imageView.setPadding(transS, 0, transS, transDouble)
                    flexBox.addView(imageView)
                    path = getImageOssComposer(mDataList[1], transDoubleSize)
                    loadSyncImageView(path, imageView, isSync)

                    imageView = createImageView(context, flexBoxWidth / 3, flexBoxWidth / 3 + transS)
                    imageView.setPadding(transDouble, 0, 0, transDouble)
                    flexBox.addView(imageView)
                    path = getImageOssComposer(mDataList[2], transDoubleSize)
                    loadSyncImageView(path, imageView, isSync)

                    imageView = createImageView(context, flexBoxWidth / 3, flexBoxWidth / 3)
                    imageView.setPadding(0, 0, transDouble, transDouble)
                    flexBox.addView(imageView)
                    path = getImageOssComposer(mDataList[3], transDoubleSize)
                    loadSyncImageView(path, imageView, isSync)

                    imageView = createImageView(context, flexBoxWidth / 3, flexBoxWidth / 3)
                    imageView.setPadding(transS, 0, transS, transDouble)
                    flexBox.addView(imageView)
                    path = getImageOssComposer(mDataList[4], transDoubleSize)
                    loadSyncImageView(path, imageView, isSync)

                    imageView = createImageView(context, flexBoxWidth / 3, flexBoxWidth / 3)
                    imageView.setPadding(transDouble, 0, 0, transDouble)
                    flexBox.addView(imageView)
                    path = getImageOssComposer(mDataList[5], transDoubleSize)
                    loadSyncImageView(path, imageView, isSync)
                }
            }

        }
    }
}
