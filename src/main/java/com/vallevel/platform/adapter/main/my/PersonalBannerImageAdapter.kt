/*
 * Supplies the pages of a banner carousel. Each page is built in code as a padded RelativeLayout
 * that holds a rounded CardView, which holds a full-size ImageView. Binding loads the item's image
 * URL into that ImageView with Glide. BannerViewHolder finds the image by the id given to it in
 * onCreateHolder, so that id and the lookup must stay the same.
 */
package com.vallevel.platform.adapter.main.my

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.vallevel.platform.AppApplication
import com.vallevel.platform.R
import com.vallevel.platform.home.data.bean.BannerData
import com.youth.banner.adapter.BannerAdapter

class PersonalBannerImageAdapter(mData: MutableList<BannerData>) :
    BannerAdapter<BannerData, PersonalBannerImageAdapter.BannerViewHolder>(mData) {


    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view.findViewById<View>(R.id.imageloader_uri) as ImageView
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView =  ImageView(parent.context)
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.id = R.id.imageloader_uri
        val cardView = CardView(parent.context)
        cardView.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        imageView.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        imageView.scaleType = ImageView.ScaleType.FIT_XY;
        // The 10dp corner radius is converted to pixels. FIT_XY above stretches the image to fill
        // the card and ignores its aspect ratio.
        cardView.radius = ConvertUtils.dp2px(10f).toFloat()
        cardView.addView(imageView)
        val layout = RelativeLayout(parent.context)
        layout.layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        // Leaves 10dp on the left and right and 8dp below the card, with none above it.
        layout.setPadding(ConvertUtils.dp2px(10f),0, ConvertUtils.dp2px(10f),ConvertUtils.dp2px(8f))
        layout.addView(cardView)
        return BannerViewHolder(layout)
    }


    override fun onBindView(holder: BannerViewHolder, data: BannerData, position: Int, size: Int) {
        // Glide is bound to the application context here, so the load is not tied to an Activity
        // or Fragment lifecycle.
        Glide.with(AppApplication.getInstance())
            .load(data.bannerImgUrl)
            .into(holder.imageView)

    }
}
