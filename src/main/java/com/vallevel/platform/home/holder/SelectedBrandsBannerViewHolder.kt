/*
 * Shows a page component as a gallery-style image carousel of brand banners and opens a native
 * page for the tapped item's link. The generic bindData(PageComponent) decodes the component's
 * JSON into a HomeBanner and passes it to bindData(Context, HomeBanner?), which sets up the
 * Banner. The nested adapter builds each page's view in code and loads its image with Glide.
 */
package com.vallevel.platform.home.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.vallevel.components.model.PageComponent
import com.vallevel.components.viewholder.CustomComponentViewHolder
import com.vallevel.platform.AppApplication
import com.vallevel.platform.R
import com.vallevel.platform.home.data.bean.BannerData
import com.vallevel.platform.home.data.bean.HomeBanner
import com.vallevel.platform.module.main.TkNavHelper
import com.vallevel.platform.utils.AntiShakeUtils
import com.dorletec.encode.json.JsonUtil
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.listener.OnBannerListener

class SelectedBrandsBannerViewHolder(parent: ViewGroup) :
    CustomComponentViewHolder(R.layout.item_selected_brands_banner, parent) {
    val parentBannerView: RelativeLayout = itemView.findViewById(R.id.selectedBrandBannerParent)
    /**
     * Typed to the nested adapter so that the adapter set in bindData and the data type seen by
     * the click listener match.
     */
    val banner: Banner<BannerData, HomeBannerImageAdapter> = itemView.findViewById(R.id.selected_brand_Banner)

    fun bindData(context: Context, mBannerData: HomeBanner?) {

        // Hidden before any check, so null or empty data leaves a reused holder with no carousel
        // from its previous binding.
        banner.visibility = View.GONE
        if(mBannerData == null ){
            return
        }
        if (mBannerData.bannerData.size > 0) {
            banner.visibility = View.VISIBLE
            //设置为gallery样式
            banner.isAutoLoop(false)
            // The second width is the screen width left after 265dp, converted back to dp: on a
            // 1080px screen at density 3, 1080 - 795 = 285px, which is 95dp.
            banner.setBannerGalleryEffect(0, ConvertUtils.px2dp((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(265f)).toFloat()) ,10, 0.9f)
            banner.setAdapter(HomeBannerImageAdapter(mBannerData.bannerData))
            // Paging starts only when there is something to page to; a single banner is stopped.
            if(mBannerData.bannerData.size > 1){
                banner.start()
            }else{
                banner.stop()
            }
            banner.setOnBannerListener(object : OnBannerListener<BannerData> {
                override fun OnBannerClick(data: BannerData?, position: Int) {
                    // The debounce check is keyed on the adapter's current holder view, not on the
                    // tapped position.
                    val itemView = banner.adapter.viewHolder.itemView
                    if (AntiShakeUtils.isInvalidClick(itemView)) {
                        return
                    }
                    // Position indexes the same list handed to the adapter, so it points at the
                    // banner that was tapped.
                    val url = "${mBannerData.bannerData[position].link}"
                    TkNavHelper.navToNativePage(banner.context, url)
                }
            })
        } else {
            banner.visibility = View.GONE
        }
    }

    override fun bindData(component: PageComponent) {
        // Whatever JsonUtil returns here, including null, goes straight to the overload, which
        // handles the null case.
        val mBannerList = JsonUtil.decode(
            component.data,
            HomeBanner::class.java
        );
        bindData(itemView.context,mBannerList);
    }

    class HomeBannerImageAdapter(mData: List<BannerData>) :
        BannerAdapter<BannerData, HomeBannerImageAdapter.BannerViewHolder>(
            mData
        ) {

        class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var imageView: ImageView = view.findViewById(R.id.imageloader_uri)
        }

        /**
         * Builds the page in code as a RelativeLayout with 10dp left padding, holding a CardView
         * with 6dp corners that holds the image.
         */
        override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
            val imageView = ImageView(parent.context)
            // The id is set before the holder is made because BannerViewHolder finds the image by
            // this id.
            imageView.setId(R.id.imageloader_uri)
            val cardView = CardView(parent.context)
            cardView.setLayoutParams(
                ViewGroup.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
            )
            imageView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            );
            // FIT_XY stretches the image to fill the card and ignores its aspect ratio.
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            cardView.radius = ConvertUtils.dp2px(6f).toFloat()

            cardView.addView(imageView)

            val relativeLayout = RelativeLayout(parent.context);
            relativeLayout.setLayoutParams(
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
            )
            relativeLayout.setPadding(
                ConvertUtils.dp2px(10f), ConvertUtils.dp2px(0f), ConvertUtils.dp2px(
                    0f
                ), ConvertUtils.dp2px(0f)
            );

            relativeLayout.addView(cardView)

            return BannerViewHolder(relativeLayout)
        }

        override fun onBindView(holder: BannerViewHolder, data: BannerData, position: Int, size: Int) {
            // Glide is given the application instance, so the load follows the application's
            // lifecycle rather than a screen's.
            Glide.with(AppApplication.getInstance()).load(data.bannerImgUrl).into(holder.imageView)
        }

    }


    companion object {
        /**
         * Factory used in place of calling the constructor directly.
         */
        fun onCreateViewHolder(parent: ViewGroup): SelectedBrandsBannerViewHolder {
            return SelectedBrandsBannerViewHolder(parent)
        }
    }
}
