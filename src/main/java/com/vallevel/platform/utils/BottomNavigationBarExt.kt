@file:JvmName("BottomNavigationBarExt")

package com.vallevel.platform.utils

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.ashokvarma.bottomnavigation.BottomNavigationItem
import java.util.WeakHashMap

/*
 * The members the app's customised BottomNavigationBar (a fork of bottom-navigation-bar 2.2.0) added
 * to the library, over the served 2.2.0: a background image behind the bar and remote (http) icons
 * per item with the engine that loads them. The served bar draws its tabs from the items' resource
 * icons, so the remote icons are kept with each item (and preloaded by the engine) but not drawn.
 */

/**
 * The remote icons of one item and the engine that loads them.
 */
private class BottomItemHttpIcons {
    var engine: BottomImageGlide? = null
    var activeIcon: String? = null
    var inActiveIcon: String? = null
}

private val httpIcons = WeakHashMap<BottomNavigationItem, BottomItemHttpIcons>()

private fun BottomNavigationItem.httpIcons(): BottomItemHttpIcons =
    httpIcons.getOrPut(this) { BottomItemHttpIcons() }

fun BottomNavigationItem.setBottomImageEngine(engine: BottomImageGlide): BottomNavigationItem {
    httpIcons().engine = engine
    return this
}

fun BottomNavigationItem.setActiveHttpIcon(url: String?): BottomNavigationItem {
    httpIcons().activeIcon = url
    return this
}

fun BottomNavigationItem.setInActiveHttpIcon(url: String?): BottomNavigationItem {
    httpIcons().inActiveIcon = url
    return this
}

/**
 * The image view behind the bar's tabs that shows its background picture; made on first use, as the
 * bar's bottom-most child filling it.
 */
fun BottomNavigationBar.getBottomImageView(): ImageView {
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        if (child is ImageView && child.getTag(com.vallevel.platform.R.id.tk_bottom_bar_image) == true) {
            return child
        }
    }
    val imageView = ImageView(context)
    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
    imageView.setTag(com.vallevel.platform.R.id.tk_bottom_bar_image, true)
    addView(imageView, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    return imageView
}
