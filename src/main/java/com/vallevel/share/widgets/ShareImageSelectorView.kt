package com.vallevel.share.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.share.adapter.ShareImageSelectorAdapter
import com.vallevel.share.config.ShareSelectorConfig
import com.vallevel.share.model.ImageSelectorInfo

/**
 * The share pages' picture picker: one row of the product's pictures (plus, when the config asks for
 * it, the specs table as the first tile) to pick from, one or up to maxCount. Every change of the
 * selection goes to the OnImageSelectedListener, the picked pictures in picking order.
 */
class ShareImageSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val selectorAdapter = ShareImageSelectorAdapter()
    private var onImageSelectedListener: OnImageSelectedListener? = null

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = selectorAdapter
        selectorAdapter.onDataChangeListener = ShareImageSelectorAdapter.OnDataChangeListener {
            onImageSelectedListener?.onDataSelected(it)
        }
    }

    fun setOnImageSelectedListener(listener: OnImageSelectedListener?) {
        onImageSelectedListener = listener
    }

    /**
     * Shows the config's pictures and preselects the first selectedCount of them (at most maxCount).
     */
    fun loadConfig(config: ShareSelectorConfig) {
        selectorAdapter.isSingle = config.isSingle
        selectorAdapter.maxCount = config.maxCount
        val items = mutableListOf<ImageSelectorInfo>()
        if (config.isShowSpecs) {
            items.add(ImageSelectorInfo("", true))
        }
        config.imageList.forEach { items.add(ImageSelectorInfo(it)) }
        selectorAdapter.setNewData(items, config.selectedCount)
    }
}
