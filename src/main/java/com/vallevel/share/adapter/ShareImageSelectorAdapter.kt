/*
 * Shows a grid of share images in which the user picks one or several, and reports the picked
 * items to a listener. setNewData loads the list and preselects the leading items. Taps go through
 * selectorClick, which edits a LinkedHashMap from position to item whose insertion order is the
 * order of picking. Every edit calls notifyDataSetChanged, and an observer registered at
 * construction turns each notification into an onDataChange callback listing the picked items in
 * pick order. maxCount should be set before setNewData, because preselection is capped by it.
 */
package com.vallevel.share.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver

import com.blankj.utilcode.util.ToastUtils
import com.vallevel.share.R
import com.vallevel.share.model.ImageSelectorInfo
import com.vallevel.share.utils.ScreenUtils
import com.dorletec.util.imageloader.ImageLoader
import com.dorletec.util.oss.OssComposer

class ShareImageSelectorAdapter :
    RecyclerView.Adapter<ShareImageSelectorAdapter.ShareImageViewHolder>() {

    /**
     * Receives the picked items after every data change notification; while null, changes are not
     * reported.
     */
    var onDataChangeListener: (OnDataChangeListener)? = null
    /**
     * Picked items keyed by adapter position. Key order is the order in which items were picked,
     * and it drives both the badge numbers and the order of the list sent to the listener.
     */
    private val selectorImageList = LinkedHashMap<Int, ImageSelectorInfo>()
    /**
     * Every item shown, in display order; getItemCount and onBindViewHolder index into it.
     */
    private val linkImageList = mutableListOf<ImageSelectorInfo>()
    /**
     * When true, a tap replaces the selection instead of adding to it, and picked cells show a
     * check state instead of a number.
     */
    var isSingle = false
    /**
     * Upper bound on the selection in multi mode, and also the cap on preselection in setNewData;
     * selectorClick does not consult it in single mode.
     */
    var maxCount = 1

    // Reports the current selection whenever the adapter data changes
    private val dataChange = object : AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            onDataChange()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            super.onItemRangeChanged(positionStart, itemCount)
            onDataChange()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            super.onItemRangeChanged(positionStart, itemCount, payload)
            onDataChange()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            onDataChange()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)
            onDataChange()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            onDataChange()
        }
    }

    /**
     * Walks the keys in insertion order and looks each one up; a key always comes from the same
     * map, so the !! cannot fail. For example, picking 3 and then 0 gives [item3, item0].
     */
    private fun onDataChange() {
        onDataChangeListener?.onDataChange(selectorImageList.keys.map { it: Int ->
            val imageItem = selectorImageList[it]
            return@map imageItem!!
        }.toList())
    }


    /**
     * Registering here means even the notifyDataSetChanged from the first setNewData reaches the
     * listener.
     */
    init {
        registerAdapterDataObserver(dataChange)
    }

    /**
     * Clears old items and picks, then preselects positions 0 up to min(defaultSelectedCount,
     * maxCount). With maxCount 3, defaultSelectedCount 5 and 10 items, positions 0, 1 and 2 are
     * picked; with 2 items only 0 and 1 are picked; a value of 0 or less picks nothing.
     */
    fun setNewData(dataList: List<ImageSelectorInfo>, defaultSelectedCount: Int = 1) {
        selectorImageList.clear()
        linkImageList.clear()
        linkImageList.addAll(dataList)
        val selectedIndices =
            if (defaultSelectedCount > maxCount) maxCount else defaultSelectedCount
        linkImageList.withIndex().forEach {
            if (it.index < selectedIndices) {
                selectorImageList[it.index] = it.value
            }
        }
        // Fires onChanged in the observer, so the listener receives the preselection.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: ShareImageSelectorAdapter.ShareImageViewHolder,
        position: Int,
    ) {
        val imageLink = linkImageList[position]
        // The whole map is passed so the holder can work out its own pick number.
        holder.bindData(selectorImageList, position, imageLink, isSingle)
        holder.itemView.setOnClickListener { selectorClick(position, imageLink) }
    }


    /**
     * Applies one tap: it refuses to empty the selection, replaces the selection in single mode,
     * and otherwise toggles the position, refusing to add past maxCount. With maxCount 2 and picks
     * {1, 4}, tapping 4 leaves {1}, while tapping 6 shows a toast and changes nothing.
     */
    private fun selectorClick(position: Int, imageLink: ImageSelectorInfo) {
        val containsKey = selectorImageList.containsKey(position)
        // The last remaining pick cannot be removed. In single mode, this also turns a tap on the
        // already picked cell into a toast with no change.
        if (containsKey && selectorImageList.size == 1) {
            ToastUtils.showShort("至少选择1张图片")
            return
        }
        if (isSingle) {
            selectorImageList.clear()
            selectorImageList[position] = imageLink
        } else {
            if (containsKey) {
                // Removing a pick renumbers the later ones: with picks 2, 5 and 7, removing 5
                // makes 7 show 2.
                selectorImageList.remove(position)
            } else {
                if (selectorImageList.size == maxCount) {
                    ToastUtils.showShort("最多选择${maxCount}张，请先取消其他已选")
                    return
                } else {
                    selectorImageList[position] = imageLink
                }
            }
        }
        // A full refresh is needed because one change can renumber other cells' badges; it also
        // fires the listener through the observer.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ShareImageSelectorAdapter.ShareImageViewHolder {
        return ShareImageViewHolder(parent)
    }


    override fun getItemCount(): Int {
        return linkImageList.size
    }

    class ShareImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Inflates the cell layout with the parent for layout params but without attaching it, as
         * RecyclerView requires.
         */
        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.share_recycler_share_selector_image_item,
                    parent,
                    false
                )
        )

        val thumbImage: ImageView = itemView.findViewById(R.id.iv_show_image)
        val countTv: TextView = itemView.findViewById(R.id.tv_check_count)
        val checkShapeView: View = itemView.findViewById(R.id.iv_check_shape)
        /**
         * Each holder owns its composer and resets it with clear() before every bind.
         */
        private val ossComposer = OssComposer()

        fun bindData(
            selectorList: LinkedHashMap<Int, ImageSelectorInfo>,
            position: Int,
            imageItemLink: ImageSelectorInfo,
            isSingle: Boolean = false,
        ) {
            // Forces a square cell of imageSize on every bind.
            itemView.layoutParams.width = imageSize
            itemView.layoutParams.height = imageSize
            if (selectorList.containsKey(position)) {
                checkShapeView.visibility = View.VISIBLE
                if (!isSingle) {
                    countTv.setBackgroundResource(R.drawable.share_tk_check_text_shape)
                    // The badge is the 1-based place of this position in pick order; with keys [3,
                    // 0], position 0 shows "2".
                    countTv.text = (1 + selectorList.keys.indexOfFirst {
                        it == position
                    }).toString()
                } else {
                    countTv.text = ""
                    countTv.setBackgroundResource(R.drawable.share_tk_check_state_selector)
                }

            } else {
                countTv.text = ""
                countTv.setBackgroundResource(R.drawable.share_tk_default_checked_normal_shape)
                checkShapeView.visibility = View.GONE
            }
            // Items with isSpecs show a fixed placeholder drawable and load no image.
            if (imageItemLink.isSpecs) {
                thumbImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        thumbImage.context,
                        R.drawable.share_tk_default_space_bg
                    )
                )
            } else {
                // Builds the request for the image resized to imageSize on both sides in LFit
                // mode, then hands it to ImageLoader for this ImageView.
                val builder = ossComposer.clear()
                    .resize(
                        imageSize,
                        imageSize,
                        mode = OssComposer.ResizeMode.LFit
                    )
                    .apply(imageItemLink.filePath)
                ImageLoader.with(thumbImage.context)
                    .loadImage(builder, thumbImage)
            }
        }

        companion object {
            /**
             * Computed once, when the companion is first used, as one fifth of the app screen
             * width; a width of 1080 px gives 216 px cells.
             */
            val imageSize = ScreenUtils.appScreenWidth / 5
        }
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface OnDataChangeListener {
        fun onDataChange(backData: List<ImageSelectorInfo>)
    }

}
