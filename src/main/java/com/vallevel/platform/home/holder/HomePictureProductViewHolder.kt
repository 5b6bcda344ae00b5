/*
 * Shows a home product advert: a background image with a paged strip of product pictures, decoded
 * from a page component into HomePicture. Missing data or an empty list hides the holder's spacing
 * view and binds nothing more. Selecting a page navigates with the group link rewritten to that
 * page's product item number. Tapping the background navigates with the link unchanged.
 */
package com.vallevel.platform.home.holder

import android.view.ViewGroup
import android.widget.ImageView

import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.common.utils.ImageLoader
import com.vallevel.common.utils.OSSUtils
import com.vallevel.components.model.PageComponent
import com.vallevel.components.viewholder.CustomComponentViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.push.TkNavParamInfo
import com.vallevel.platform.home.adapter.HomeMainAdapter
import com.vallevel.platform.home.data.bean.HomePicture
import com.vallevel.platform.home.utils.AutoImageEngine
import com.vallevel.platform.module.main.TkNavHelper
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.ui.widgets.HomeAutoImageView
import com.dorletec.encode.json.JsonUtil

/**
 * 首页产品广告
 */
class HomePictureProductViewHolder(parent: ViewGroup) : CustomComponentViewHolder(R.layout.home__recycler_home_picture_product, parent) {

    val autoImage: HomeAutoImageView = itemView.findViewById(R.id.ivProduct)
    val ivBackground: ImageView = itemView.findViewById(R.id.ivBackground)

    private fun bindData(homePicture: HomePicture?) {
        if (homePicture == null || homePicture.list.isNullOrEmpty()) {
            HomeMainAdapter.toggleSpaceItemViewVisibility(this, false)
            return
        }
        // The spacing view is shown again here, because a recycled holder may have hidden it on an
        // earlier empty bind.
        HomeMainAdapter.toggleSpaceItemViewVisibility(this, true)
        autoImage.setOnPageSelectedListener(object : HomeAutoImageView.OnPageSelectedListener {
            override fun onPageSelected(position: Int) {
                // The link is parsed again on every selection, so the changed item number never
                // reaches the shared link.
                val json = GsonUtil.getInstance().fromJson(homePicture.link.toString(), TkNavParamInfo::class.java)
                // Positions are read one-based here, so position 1 takes list[0].
                json.product_itemnumber = homePicture.list[position - 1].saleProductId
                TkNavHelper.navToNativePage(ivBackground.context, GsonUtil.getInstance().toJson(json))
            }
        })
        autoImage.loadImageEngine(AutoImageEngine())
                .updateDataSource(homePicture.list)
        ivBackground.setOnClickListener {
            // Clicks that AntiShakeUtils reports as invalid do not navigate.
            if (AntiShakeUtils.isInvalidClick(it)) {
                return@setOnClickListener
            }
            TkNavHelper.navToNativePage(ivBackground.context, homePicture.link.toString())
        }
        // The background URL is resized to the full screen width before it is loaded.
        val url = OSSUtils.resizeLiftGifByWidth(homePicture.background, ScreenUtils.getScreenWidth())
        ImageLoader.loadTransition(ivBackground.context, ivBackground, url, ImageLoader.getDefaultOp())
    }

    override fun bindData(component: PageComponent) {
        bindData(JsonUtil.decode(component.data, HomePicture::class.java))
    }

    companion object {

        fun onCreateViewHolder(parent: ViewGroup): HomePictureProductViewHolder {
            return HomePictureProductViewHolder(parent)
        }
    }
}
