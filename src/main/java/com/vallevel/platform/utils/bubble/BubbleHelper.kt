package com.vallevel.platform.utils.bubble

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import com.xujiaji.happybubble.BubbleLayout

/**
 * The app's look of a bubble pop-up (the "more" actions of an order): a white frame with rounded
 * corners.
 */
class BubbleHelper(private val context: Context) {

    fun createBubbleLayout(): BubbleLayout {
        val density = context.resources.displayMetrics.density
        return BubbleLayout(context).apply {
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = 6 * density
            }
            val padding = (4 * density).toInt()
            setPadding(padding, padding, padding, padding)
        }
    }
}
