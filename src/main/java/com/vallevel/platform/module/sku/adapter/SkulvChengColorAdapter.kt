/*
 * Shows colour choices and tracks a single selected index. When convert binds a row whose
 * isSelected is true, it records that row's position and styles it orange. setSelectedPosition
 * moves the isSelected flag from the recorded index to the new one and redraws every row.
 * getColorSelectedItem reads the recorded index back.
 */
package com.vallevel.platform.module.sku.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.module.sku.bean.SkuColorBean

class SkulvChengColorAdapter(data: List<SkuColorBean>) : BaseQuickAdapter<SkuColorBean, BaseViewHolder>(R.layout.tk_recycle_garrizo_item_sku_color, data) {
    /**
     * Starts at 0 and is updated by convert and setSelectedPosition; it can exceed the data size
     * after the list shrinks.
     */
    private var colorSelectedPosition = 0
    override fun convert(helper: BaseViewHolder, item: SkuColorBean) {
        helper.setText(R.id.tvSkuColorName, item.product_color)
        if (item.isSelected) {
            colorSelectedPosition = helper.layoutPosition
            helper.setTextColor(R.id.tvSkuColorName, ContextCompat.getColor(mContext, R.color.base_orange))
                    .setBackgroundRes(com.vallevel.ui.R.id.content, R.drawable.dialog_product_color_background)
        } else {
            helper.setTextColor(R.id.tvSkuColorName, ContextCompat.getColor(mContext, R.color.black_000000))
                    .setBackgroundRes(com.vallevel.ui.R.id.content, R.drawable.dialog_product_color_f5f5f5_background)
        }
    }

    /**
     * Only positions at or past the end are rejected, and they throw NullPointerException with the
     * message shown. The old flag is cleared before the new one is set, so reselecting the same
     * position leaves it selected.
     */
    fun setSelectedPosition(position: Int): SkuColorBean {
        if (position >= mData.size) throw NullPointerException("position must less than data size")
        val oldPosition = colorSelectedPosition
        colorSelectedPosition = position
        mData[oldPosition].isSelected = false
        mData[colorSelectedPosition].isSelected = true
        this.notifyDataSetChanged()
        return mData[colorSelectedPosition]
    }

    /**
     * Returns null for an empty list. An index past the end resets to 0; for example, index 4 with
     * 3 items returns the first item.
     */
    fun getColorSelectedItem(): SkuColorBean? {
        return if (data.size == 0) {
            null
        } else {
            if (colorSelectedPosition < data.size) {
                data[colorSelectedPosition]
            } else {
                colorSelectedPosition = 0
                data[colorSelectedPosition]
            }
        }
    }


}
