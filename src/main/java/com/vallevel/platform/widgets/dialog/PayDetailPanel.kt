/*
 * Builds in code, with no layout file, the rounded white card that the payment detail dialogs use
 * as their content. The constructor adds the bold centred title first. addRow, addView and
 * addClose then append children and return the panel, so the calls chain and the on-screen order
 * matches the call order. Callers pass root to setContentView or return it from onCreateView.
 * money() and PRICE_COLOR format and colour the amounts in rows.
 */
package com.vallevel.platform.widgets.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.dorletec.util.formatter.PriceFormatter

import java.math.BigDecimal

/**
 * The white panel the cashier's detail dialogs (earnest, final payment, order list) show: a title,
 * label/value rows and a close text at the bottom.
 */
internal class PayDetailPanel(private val context: Context, title: String) {

    val root: LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        // Sizes are dp converted by dp(). Example: at density 3.0, the 16 dp padding becomes 48
        // pixels.
        setPadding(dp(16), dp(16), dp(16), dp(8))
        background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = dp(8).toFloat()
        }
    }

    init {
        root.addView(TextView(context).apply {
            text = title
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#333333"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            paint.isFakeBoldText = true
            setPadding(0, 0, 0, dp(12))
        })
    }

    /** One row: the label on the left, the value on the right. */
    fun addRow(label: String, value: String?, valueColor: Int = Color.parseColor("#333333")): PayDetailPanel {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(0, dp(6), 0, dp(6))
        }
        row.addView(TextView(context).apply {
            text = label
            setTextColor(Color.parseColor("#666666"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(TextView(context).apply {
            // A null value shows as empty text.
            text = value ?: ""
            gravity = Gravity.END
            setTextColor(valueColor)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        root.addView(row)
        return this
    }

    /**
     * Appends any view, such as the ScrollView of order rows, at the current position in the card.
     */
    fun addView(view: View): PayDetailPanel {
        root.addView(view)
        return this
    }

    /** The close text; closing is the caller's (dialog or fragment) dismiss. */
    fun addClose(onClose: () -> Unit): PayDetailPanel {
        root.addView(TextView(context).apply {
            text = "我知道了"
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#FF4E00"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setPadding(0, dp(14), 0, dp(8))
            setOnClickListener { onClose() }
        })
        return this
    }

    /**
     * The result is truncated toward zero. Example: 5 dp at density 2.75 gives 13 pixels, not 14.
     */
    private fun dp(value: Int): Int = (value * context.resources.displayMetrics.density).toInt()

    companion object {
        /** Money as the cashier shows it, "¥12.00"; a missing amount reads ¥0.00. */
        fun money(value: BigDecimal?): String = "¥" + PriceFormatter.forDecimal((value ?: BigDecimal.ZERO).toDouble())

        // An opaque ARGB orange, the same as the close text's #FF4E00. toInt() is needed because
        // the hex literal is a Long above Int's range.
        const val PRICE_COLOR = 0xFFFF4E00.toInt()
    }
}
