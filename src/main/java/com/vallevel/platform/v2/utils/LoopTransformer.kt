package com.vallevel.platform.v2.utils

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.math.max

/**
 * A carousel look for a view pager: the page in the middle is full size, its neighbours shrink
 * (to 85%) and fade (to 60%) the further they are from the middle.
 */
class LoopTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val distance = abs(position).coerceAtMost(1f)
        val scale = max(MIN_SCALE, 1 - distance * (1 - MIN_SCALE))
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = max(MIN_ALPHA, 1 - distance * (1 - MIN_ALPHA))
    }

    companion object {
        private const val MIN_SCALE = 0.85f
        private const val MIN_ALPHA = 0.6f
    }
}
