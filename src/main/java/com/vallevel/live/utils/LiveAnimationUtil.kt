package com.vallevel.live.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import java.util.Random

/**
 * The live room's small animations: a like bubble rising from the like button's corner, and a
 * popup (someone entered, someone is buying) sliding in from the left and fading out.
 */
class LiveAnimationUtil(private val context: Context) {

    private val random = Random()
    private val density = context.resources.displayMetrics.density

    /** Adds a bubble (the picture at [resUrl], or a coloured dot) at the bottom right and floats it up. */
    fun addLikeBubbleView(container: ConstraintLayout, resUrl: String?) {
        val size = (36 * density).toInt()
        val bubble = ImageView(context)
        if (resUrl.isNullOrEmpty()) {
            bubble.setImageDrawable(GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(BUBBLE_COLORS[random.nextInt(BUBBLE_COLORS.size)])
            })
        } else {
            Glide.with(bubble).load(resUrl).into(bubble)
        }
        val params = ConstraintLayout.LayoutParams(size, size)
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        params.marginEnd = (16 * density).toInt()
        params.bottomMargin = (56 * density).toInt()
        container.addView(bubble, params)
        val rise = ObjectAnimator.ofFloat(bubble, View.TRANSLATION_Y, 0f, -container.height * 0.5f - size)
        val drift = ObjectAnimator.ofFloat(bubble, View.TRANSLATION_X, 0f, (random.nextInt(80) - 40) * density)
        val fade = ObjectAnimator.ofFloat(bubble, View.ALPHA, 1f, 0f)
        AnimatorSet().apply {
            playTogether(rise, drift, fade)
            duration = 2000L
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    container.removeView(bubble)
                }
            })
            start()
        }
    }

    /** Slides [view] (already added to [container]) in from the left, holds it, then fades it out. */
    fun slidePopupViewFromLeft(container: ViewGroup, view: View) {
        val width = if (view.measuredWidth > 0) view.measuredWidth.toFloat() else 300 * density
        view.translationX = -width
        val slideIn = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, -width, 0f).setDuration(300L)
        val fadeOut = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).setDuration(300L)
        fadeOut.startDelay = 2000L
        AnimatorSet().apply {
            playSequentially(slideIn, fadeOut)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    container.removeView(view)
                }
            })
            start()
        }
    }

    companion object {
        private val BUBBLE_COLORS = intArrayOf(
            Color.parseColor("#FF4E00"), Color.parseColor("#FF2D55"),
            Color.parseColor("#FFCC00"), Color.parseColor("#34C759")
        )
    }
}
