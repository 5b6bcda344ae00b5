package com.vallevel.platform.v2.ui.productdetail

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.vallevel.platform.bean.product.DescribeBean
import com.vallevel.platform.module.productdatails.PhotoViewActivity
import com.vallevel.platform.utils.GlideUtil

/**
 * The header's pictures, one page each, read from the list it is given (the header changes the list
 * and notifies); a tap shows them full screen from that picture on.
 */
class ProductBannerPagerAdapter(private val context: Context, private val images: List<String>) : PagerAdapter() {

    fun attachTo(viewPager: ViewPager) {
        viewPager.adapter = this
    }

    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        container.addView(image, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        GlideUtil.load(context, images[position], image)
        image.setOnClickListener {
            val bean = DescribeBean()
            bean.index = position
            bean.list = ArrayList(images)
            val bundle = Bundle()
            bundle.putParcelable("describeBean", bean)
            PhotoViewActivity.lunch(it.context, bundle, it)
        }
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    // pages are rebuilt when the list changes (a colour's pictures instead of the banner)
    override fun getItemPosition(obj: Any): Int = POSITION_NONE
}
