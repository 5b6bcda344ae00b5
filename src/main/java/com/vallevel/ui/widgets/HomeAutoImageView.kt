/*
 * Shows one item of a list at a time in a single image view and, while playing, steps to the next
 * item on a main-thread timer. The next runnable advances current and reschedules itself every
 * INTERVAL_MS. startAutoPlay and stopAutoPlay set the playing flag, while detaching only cancels
 * the timer, so reattaching resumes it. Drawing each item is left to the ImageEngine, which should
 * be set before the data.
 */
package com.vallevel.ui.widgets

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * Shows a list of pictures one at a time, moving to the next every few seconds while playing; a
 * tap reports the picture shown (1-based position). The pictures are drawn by an [ImageEngine].
 */
class HomeAutoImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Draws one item of the data source into the image view. */
    interface ImageEngine {
        fun loadImage(imageView: ImageView, item: Any?)
    }

    interface OnPageSelectedListener {
        fun onPageSelected(position: Int)
    }

    private val imageView = ImageView(context)
    private val handler = Handler(Looper.getMainLooper())
    private val dataSource = mutableListOf<Any?>()
    private var engine: ImageEngine? = null
    private var listener: OnPageSelectedListener? = null
    private var current = 0
    private var playing = false

    private val next = object : Runnable {
        override fun run() {
            if (dataSource.size > 1) {
                // The position wraps around: with 3 items, current 2 moves to (2 + 1) % 3 = 0.
                // With one item or none, the chain stops without rescheduling.
                show((current + 1) % dataSource.size)
                handler.postDelayed(this, INTERVAL_MS)
            }
        }
    }

    init {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        imageView.setOnClickListener {
            if (dataSource.isNotEmpty()) {
                // The position is 1-based, so the first picture reports 1.
                listener?.onPageSelected(current + 1)
            }
        }
    }

    fun setOnPageSelectedListener(listener: OnPageSelectedListener) {
        this.listener = listener
    }

    fun loadImageEngine(engine: ImageEngine): HomeAutoImageView {
        this.engine = engine
        return this
    }

    fun updateDataSource(list: List<Any?>) {
        dataSource.clear()
        dataSource.addAll(list)
        // A new list always starts at its first item; an empty list hands the engine a null item.
        show(0)
        if (playing) {
            startAutoPlay()
        }
    }

    fun startAutoPlay() {
        playing = true
        // Removing pending posts first keeps just one chain running and gives the shown picture a
        // full interval.
        handler.removeCallbacks(next)
        handler.postDelayed(next, INTERVAL_MS)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (playing) {
            startAutoPlay()
        }
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(next)
        super.onDetachedFromWindow()
    }

    fun stopAutoPlay() {
        playing = false
        handler.removeCallbacks(next)
    }

    private fun show(position: Int) {
        current = position
        engine?.loadImage(imageView, dataSource.getOrNull(position))
    }

    companion object {
        private const val INTERVAL_MS = 3000L
    }
}
