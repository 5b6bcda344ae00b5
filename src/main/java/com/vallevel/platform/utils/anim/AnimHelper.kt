package com.vallevel.platform.utils.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/**
 * The SKU dialog's cart animations.
 */
object AnimHelper {
    private const val DURATION = 300L

    /**
     * Slides the cart strip: in place (translationX 0) it slides left by distance, slid out it
     * slides back in place.
     */
    @JvmStatic
    fun playSkuCartTranslationXAnim(view: View, distance: Float) {
        val target = if (view.translationX == 0f) -distance else 0f
        ObjectAnimator.ofFloat(view, "translationX", view.translationX, target)
            .setDuration(DURATION)
            .start()
    }

    /**
     * A copy of the product's image flies from the start view (the add button) into the end view
     * (the cart icon), over the root view, and is removed when it lands.
     */
    @JvmStatic
    fun playSkuCartAnim(context: Context, root: ViewGroup, startView: View, endView: View, drawable: Drawable?) {
        val rootLocation = IntArray(2)
        val startLocation = IntArray(2)
        val endLocation = IntArray(2)
        root.getLocationInWindow(rootLocation)
        startView.getLocationInWindow(startLocation)
        endView.getLocationInWindow(endLocation)
        val size = Math.max(endView.width, 1)
        val flying = ImageView(context)
        flying.setImageDrawable(drawable)
        flying.scaleType = ImageView.ScaleType.CENTER_CROP
        root.addView(flying, ViewGroup.LayoutParams(size, size))
        val fromX = (startLocation[0] - rootLocation[0] + startView.width / 2 - size / 2).toFloat()
        val fromY = (startLocation[1] - rootLocation[1]).toFloat()
        val toX = (endLocation[0] - rootLocation[0]).toFloat()
        val toY = (endLocation[1] - rootLocation[1]).toFloat()
        val set = AnimatorSet()
        set.playTogether(
            ObjectAnimator.ofFloat(flying, "translationX", fromX, toX),
            ObjectAnimator.ofFloat(flying, "translationY", fromY, toY),
            ObjectAnimator.ofFloat(flying, "scaleX", 1f, 0.5f),
            ObjectAnimator.ofFloat(flying, "scaleY", 1f, 0.5f)
        )
        set.duration = DURATION * 2
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                root.removeView(flying)
            }
        })
        set.start()
    }
}
