package com.vallevel.platform.module.main.shop

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Turns an app bar's offset changes into its state: fully expanded, fully collapsed, or in between
 * (IDLE). The state is reported when it changes; the collapse fraction (0 expanded .. 1 collapsed)
 * on every offset change.
 */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    enum class State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private var mCurrentState = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        val state = when {
            verticalOffset == 0 -> State.EXPANDED
            range > 0 && abs(verticalOffset) >= range -> State.COLLAPSED
            else -> State.IDLE
        }
        if (state != mCurrentState) {
            mCurrentState = state
            onStateChanged(appBarLayout, state)
        }
        val alpha = if (range > 0) abs(verticalOffset).toFloat() / range else 0f
        onAlphaChange(state, alpha.coerceIn(0f, 1f))
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State)

    abstract fun onAlphaChange(state: State, alpha: Float)
}
