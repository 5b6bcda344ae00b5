/*
 * Clips the image's drawing to a circle centred in the padded content area, with a radius of half
 * its shorter side; the normal image drawing runs inside that clip.
 */
package com.vallevel.components.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image shown in a circle (brand logos): the picture is clipped to the largest circle that fits
 * the view.
 */
class CircleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Reused on every draw and reset first, so no Path is allocated per frame.
     */
    private val clipPath = Path()

    override fun onDraw(canvas: Canvas) {
        // A 100×80 view with 10px padding on every side has an 80×60 content area, so the circle
        // has radius 30 and is centred at (50, 40).
        val radius = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom) / 2f
        // A zero or negative radius, as before layout or when padding fills the view, draws the
        // image unclipped.
        if (radius <= 0f) {
            super.onDraw(canvas)
            return
        }
        clipPath.reset()
        clipPath.addCircle(
            paddingLeft + (width - paddingLeft - paddingRight) / 2f,
            paddingTop + (height - paddingTop - paddingBottom) / 2f,
            radius, Path.Direction.CW
        )
        // Saving and restoring the canvas keeps the clip from reaching drawing done after this
        // view.
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
