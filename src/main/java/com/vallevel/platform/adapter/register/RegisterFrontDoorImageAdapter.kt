/*
 * Feeds a grid of up to four square image tiles, adding one placeholder tile at the end while
 * fewer than four images are present. getItemCount and getItemViewType both compare against the
 * base count of real items, so the extra last position is reported as EMPTY_TYPE. convert sizes
 * every tile to the same square and binds data only for image items.
 */
package com.vallevel.platform.adapter.register

import android.view.ViewGroup
import android.widget.ImageView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.platform.R
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.v2.api.ReturnRefundApi

class RegisterFrontDoorImageAdapter(tList: List<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(tList) {
    /**
     * Screen width minus 70dp, split four ways. For example, a 1080px screen at 3x density gives
     * (1080 - 210) / 4 = 217px per tile.
     */
    var viewRealSize: Int = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(70f)) / 4

    init {
        addItemType(IMAGE_TYPE, R.layout.tk_recycle_return_confirm_image_layout)
        addItemType(EMPTY_TYPE, R.layout.tk_recycle_register_front_door_empty_image_layout)
    }

    override fun getItemCount(): Int {
        var itemCount = super.getItemCount()
        // With 2 images the count becomes 3, the third being the placeholder. With 4 images it
        // stays 4 and no placeholder appears.
        if (itemCount < MAX_COUNT) {
            itemCount += 1
        }
        return itemCount
    }

    override fun getItemViewType(position: Int): Int {
        val size = super.getItemCount()
        if (size < MAX_COUNT && position == size) {
            return EMPTY_TYPE
        }
        return IMAGE_TYPE
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        val lp: ViewGroup.LayoutParams = helper.itemView.layoutParams
        lp.width = viewRealSize
        lp.height = viewRealSize
        helper.itemView.layoutParams = lp

        // The placeholder position has no image to load, so only image rows are bound. Clicks on
        // the delete button are routed to the adapter's child-click listener.
        if (helper.itemViewType == IMAGE_TYPE && item is ReturnRefundApi.ReturnImage) {
            GlideUtil.loadRectImage(mContext, item.imgUri, helper.getView<ImageView>(R.id.ivImage), viewRealSize)
            helper.addOnClickListener(R.id.ivDelete)
        }
    }

    companion object {
        private const val IMAGE_TYPE = 1
        private const val EMPTY_TYPE = 2

        private const val MAX_COUNT = 4//最大4张
    }
}
