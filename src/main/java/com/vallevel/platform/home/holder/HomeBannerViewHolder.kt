package com.vallevel.platform.home.holder

import android.content.Context
import android.view.ViewGroup
import com.vallevel.components.model.PageComponent
import com.vallevel.components.viewholder.CustomComponentViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.home.adapter.HomeMainAdapter
import com.vallevel.platform.home.data.bean.BannerData
import com.vallevel.platform.home.data.bean.HomeBanner
import com.vallevel.platform.module.main.TkNavHelper
import com.vallevel.platform.utils.AntiShakeUtils
import com.dorletec.encode.json.JsonUtil
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener

/**
 * 首页轮播图: the banner pictures, looping when there are several; a tap opens the picture's link.
 */
class HomeBannerViewHolder(parent: ViewGroup) : CustomComponentViewHolder(R.layout.home__recycler_home_banner, parent) {

    val banner: Banner<BannerData, SelectedBrandsBannerViewHolder.HomeBannerImageAdapter> = itemView.findViewById(R.id.homeBanner)

    fun bindData(context: Context, mBannerData: HomeBanner?) {
        if (mBannerData == null || mBannerData.bannerData.isEmpty()) {
            HomeMainAdapter.toggleSpaceItemViewVisibility(this, false)
            return
        }
        HomeMainAdapter.toggleSpaceItemViewVisibility(this, true)
        val list = mBannerData.bannerData
        banner.setAdapter(SelectedBrandsBannerViewHolder.HomeBannerImageAdapter(list))
        banner.isAutoLoop(list.size > 1)
        banner.setOnBannerListener(object : OnBannerListener<BannerData> {
            override fun OnBannerClick(data: BannerData?, position: Int) {
                if (AntiShakeUtils.isInvalidClick(banner)) {
                    return
                }
                val link = list[position].link ?: return
                TkNavHelper.navToNativePage(context, link.toString())
            }
        })
    }

    override fun bindData(component: PageComponent) {
        bindData(itemView.context, JsonUtil.decode(component.data, HomeBanner::class.java))
    }

    companion object {
        fun onCreateViewHolder(parent: ViewGroup): HomeBannerViewHolder {
            return HomeBannerViewHolder(parent)
        }
    }
}
