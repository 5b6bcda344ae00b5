/*
 * Pages a ViewPager through a fixed list of ready-made views, attaching each one on demand and
 * using the view itself as the page key.
 */
package com.vallevel.platform.v2.ui.productdetail.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * The poster pages of the QR code share: one page per view, in order.
 */
class ShareQRCodeViewPagerAdapter(private val context: Context, private val views: List<View>) : PagerAdapter() {

    override fun getCount(): Int = views.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position]
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
