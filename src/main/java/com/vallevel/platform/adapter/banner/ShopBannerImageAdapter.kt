/*
 * Supplies banner pages for ShopCommendProductBean items. onCreateHolder builds a bare ImageView
 * that fills its parent for each page. onBindView loads each item's product_img_url into that view
 * through GlideUtil, with the default banner drawable as placeholder. Apart from the item type and
 * image field, it differs from BannerImageAdapter only in its width margin.
 */
package com.vallevel.platform.adapter.banner

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.platform.R
import com.vallevel.platform.bean.ShopCommendProductBean
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.v2.utils.OSSUtils
import com.youth.banner.adapter.BannerAdapter

class ShopBannerImageAdapter(mDatas: List<ShopCommendProductBean>, private val mContext: Context) :
    BannerAdapter<ShopCommendProductBean, ShopBannerImageAdapter.BannerViewHolder>(mDatas) {

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        // FIT_XY is set at creation, but whatever GlideUtil.loadCenterCrop applies during bind
        // comes after it.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        return BannerViewHolder(imageView)
    }

    override fun onBindView(holder: BannerViewHolder, data: ShopCommendProductBean, position: Int, size: Int) {
        // The requested width is the screen width minus 72dp. For example, a 1080px screen at
        // density 3 requests 1080 − 216 = 864px.
        GlideUtil.loadCenterCrop(
            mContext,
            OSSUtils.resizeImageByWidth(data.product_img_url, ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(72f)),
            holder.imageView,
            R.drawable.ic_default_banner_img
        )
    }

    /**
     * The item view is the ImageView itself, kept here so onBindView can load into it.
     */
    class BannerViewHolder(var imageView: ImageView) : RecyclerView.ViewHolder(imageView)

}
