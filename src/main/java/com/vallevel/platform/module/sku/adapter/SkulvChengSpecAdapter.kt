/*
 * Shows spec choices as rows with name, weight in kg and a thumbnail, and tracks one selected
 * index. When convert binds a row flagged isSelected, it records that row's position.
 * setSelectedPosition moves the flag and redraws every row. getColorSelectedItem returns the spec
 * at the recorded index. Unselected rows use a specs-specific grey background.
 */
package com.vallevel.platform.module.sku.adapter

import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.module.confirmorder.v2.NewConfirmOrderActivity
import com.vallevel.platform.module.sku.bean.SkuGarrizoSpecsBean
import com.vallevel.platform.utils.GlideUtil

class SkulvChengSpecAdapter(data: List<SkuGarrizoSpecsBean>) : BaseQuickAdapter<SkuGarrizoSpecsBean, BaseViewHolder>(R.layout.tk_recycle_garrizo_item_sku_specs, data) {

    /**
     * Starts at 0 and is updated by convert and setSelectedPosition; it can exceed the data size
     * after the list shrinks.
     */
    private var specSelectedPosition = 0
    override fun convert(helper: BaseViewHolder, item: SkuGarrizoSpecsBean) {
        helper.setText(R.id.tvSkuSpecsName, item.product_group_member)
                .setText(R.id.tvSpecWeight, "${NewConfirmOrderActivity.formatWeigtKg(item.product_weight)}kg")
        // ConvertUtils.dp2px turns 28dp into pixels for the GlideUtil call, so the value scales
        // with screen density.
        GlideUtil.loadRectImage(mContext, item.product_sku_imgurl, helper.getView<ImageView>(R.id.iv_product), ConvertUtils.dp2px(28f))
        if (item.isSelected) {
            specSelectedPosition = helper.layoutPosition
            helper.setTextColor(R.id.tvSkuSpecsName, ContextCompat.getColor(mContext, R.color.base_orange))
                    .setBackgroundRes(com.vallevel.ui.R.id.content, R.drawable.dialog_product_color_background)
        } else {
            helper.setTextColor(R.id.tvSkuSpecsName, ContextCompat.getColor(mContext, R.color.black_000000))
                    .setBackgroundRes(com.vallevel.ui.R.id.content, R.drawable.dialog_product_specs_f5f5f5_background)
        }
    }

    /**
     * Only positions at or past the end are rejected, with NullPointerException. The old flag is
     * cleared before the new one is set, then all rows rebind.
     */
    fun setSelectedPosition(position: Int): SkuGarrizoSpecsBean {
        if (position >= mData.size) throw NullPointerException("position must less than data size")
        val oldPosition = specSelectedPosition
        specSelectedPosition = position
        mData[oldPosition].isSelected = false
        mData[specSelectedPosition].isSelected = true
        this.notifyDataSetChanged()
        return mData[specSelectedPosition]
    }

    /**
     * Returns null for an empty list. An index past the end resets to 0 and returns the first
     * spec.
     */
    fun getColorSelectedItem(): SkuGarrizoSpecsBean? {
        return if (data.size == 0) {
            null
        } else {
            if (specSelectedPosition < data.size) {
                data[specSelectedPosition]
            } else {
                specSelectedPosition = 0
                data[specSelectedPosition]
            }
        }
    }


}
