/*
 * Shows ImageSelectorInfo entries as thumbnails in a RecyclerView. setNewData replaces the whole
 * list and refreshes it, and onCreateViewHolder inflates the thumbnail layout. onBindViewHolder
 * passes each entry to its holder, which shows either a fixed placeholder drawable or the image at
 * the entry's filePath.
 */
package com.vallevel.share.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.share.R
import com.vallevel.share.model.ImageSelectorInfo
import com.dorletec.util.imageloader.ImageLoader

class MultipleShotAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mDataList: MutableList<ImageSelectorInfo> = mutableListOf()

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not shown until setNewData runs again. It then refreshes every row.
     */
    fun setNewData(dataList: List<ImageSelectorInfo>) {
        mDataList.clear()
        mDataList.addAll(dataList)
        notifyDataSetChanged()
    }

    /**
     * The cast holds because onCreateViewHolder only creates MultipleShotViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MultipleShotViewHolder).bindData(mDataList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MultipleShotViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    class MultipleShotViewHolder : RecyclerView.ViewHolder {
        val thumbImage: ImageView

        constructor(itemView: View) : super(itemView) {
            thumbImage = itemView.findViewById(R.id.iv_thumb)
        }

        /**
         * Inflates without attaching to the parent, because RecyclerView attaches the row itself.
         */
        constructor(viewGroup: ViewGroup) : this(LayoutInflater.from(viewGroup.context).inflate(R.layout.share_recycler_share_multiple_img, viewGroup, false))

        /**
         * Entries marked isSpecs get the placeholder and load no file. All others go to
         * ImageLoader with their filePath.
         */
        fun bindData(imagePath: ImageSelectorInfo) {
            if (imagePath.isSpecs) {
                thumbImage.setImageDrawable(ContextCompat.getDrawable(thumbImage.context, R.drawable.share_tk_default_space_bg))
            } else {
                ImageLoader.with(thumbImage.context).loadImage(imagePath.filePath, thumbImage)
            }
        }
    }
}
