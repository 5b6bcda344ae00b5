/*
 * Adds a row of three text buttons to the top end corner of the player and passes their taps to
 * one listener; in floating mode download and full screen are hidden, leaving close. The buttons
 * are property initialisers, so they exist before the init block lays them out.
 */
package com.vallevel.platform.widgets.video

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * The product page's video: the player with close, download and full-screen buttons along its top.
 * Floating (small, over the list), only the close button stays.
 */
class ProductVideo @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    StandardGSYVideoPlayer(context, attrs) {

    interface OnVideoPerformClickListener {
        fun onClose()
        fun onDownload()
        fun fullScreen()
    }

    private var listener: OnVideoPerformClickListener? = null
    /**
     * Each lambda reads listener at tap time, not when built, so a listener set later, or cleared
     * with null, applies from the next tap.
     */
    private val btnClose = button("关闭") { listener?.onClose() }
    private val btnDownload = button("下载") { listener?.onDownload() }
    private val btnFullScreen = button("全屏") { listener?.fullScreen() }

    /**
     * This relies on declaration order: Kotlin runs property initialisers and init blocks top to
     * bottom, so the three buttons are already built here.
     */
    init {
        val bar = LinearLayout(context)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.addView(btnDownload)
        bar.addView(btnFullScreen)
        bar.addView(btnClose)
        addView(bar, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    fun setOnVideoPerformClickListener(listener: OnVideoPerformClickListener?) {
        this.listener = listener
    }

    /**
     * Only visibility changes: false shows both again, and close is never hidden.
     */
    fun enterFloatingMode(floating: Boolean) {
        val visibility = if (floating) View.GONE else View.VISIBLE
        btnDownload.visibility = visibility
        btnFullScreen.visibility = visibility
    }

    private fun button(text: String, onClick: () -> Unit): TextView {
        val tv = TextView(context)
        tv.text = text
        tv.setTextColor(0xFFFFFFFF.toInt())
        // 8dp, rounded down to pixels: at density 3 this is 24px on every side.
        val padding = (8 * resources.displayMetrics.density).toInt()
        tv.setPadding(padding, padding, padding, padding)
        tv.setOnClickListener { onClick() }
        return tv
    }
}
