/*
 * Shows one square image in a one-row RecyclerView. Setting imagePath refreshes the adapter, and
 * each bind sizes the ImageView to a square and loads the path through an OssComposer set to that
 * size.
 */
package com.vallevel.share.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.share.R
import com.vallevel.share.holder.ShareAutoInflateViewHolder
import com.vallevel.share.utils.ConvertUtils
import com.vallevel.share.utils.ScreenUtils
import com.dorletec.util.imageloader.ImageLoader
import com.dorletec.util.oss.OssComposer

//单张的适配器
class ShareSingleImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts empty. Every assignment, even of the same path, triggers a full rebind.
     */
    var imagePath: String = ""
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ShareSingleImageViewHolder(parent)
    }
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ShareSingleImageViewHolder
        viewHolder.bindData(imagePath)
    }

    class ShareSingleImageViewHolder(parent: ViewGroup) :
        ShareAutoInflateViewHolder(R.layout.share_tk_recycler_top_image, parent) {
        val image: ImageView = findViewById(R.id.iv_top) as ImageView
        /**
         * Screen width less 20dp, e.g. 1080px less 60px at density 3 gives a 1020px square.
         */
        var imageSize: Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20f)

        fun bindData(imagePath: String) {
            val layoutParams: ViewGroup.LayoutParams = image!!.layoutParams
            layoutParams.width = imageSize
            layoutParams.height = imageSize
            val imageLoader = ImageLoader.with(image.context)
            val ossComposer = ossComposer
            // Cleared first so each bind starts from fresh settings. It is then given a fit-style
            // resize to the same square before composing the path handed to the loader.
            ossComposer.clear()
            ossComposer.resize(imageSize, imageSize, 0, 0, OssComposer.ResizeMode.LFit)
            imageLoader.loadImage(ossComposer.apply(imagePath), image)
        }

    }

}
