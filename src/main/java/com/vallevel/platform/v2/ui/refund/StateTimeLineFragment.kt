/*
 * Renders refund timeline entries as a scrolling column of TextViews inside a bottom sheet. The
 * entries travel through the fragment arguments as a serialized ArrayList, so they survive
 * recreation of the fragment, and are read back from the Bundle on each access.
 */
package com.vallevel.platform.v2.ui.refund

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vallevel.platform.v2.repo.entity.refund.RefundTimeLine
import java.util.ArrayList

/**
 * A bottom sheet with the history of a refund application: each entry's title, content and time,
 * newest as the server sends them first.
 */
class StateTimeLineFragment : BottomSheetDialogFragment() {

    companion object {
        private const val KEY_TIME_LINE = "com.vallevel:timeLine"

        /**
         * Use this factory; a sheet made without it has no list argument and shows the
         * placeholder.
         */
        fun newInstance(items: List<RefundTimeLine>): StateTimeLineFragment {
            return StateTimeLineFragment().apply {
                // Copying into an ArrayList gives putSerializable a Serializable list whatever
                // List type is passed in; the entries themselves must be Serializable.
                arguments = Bundle().apply { putSerializable(KEY_TIME_LINE, ArrayList(items)) }
            }
        }
    }

    /**
     * A missing or mistyped argument yields an empty list.
     */
    @Suppress("UNCHECKED_CAST")
    private val items: List<RefundTimeLine>
        get() = arguments?.getSerializable(KEY_TIME_LINE) as? List<RefundTimeLine> ?: listOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 16dp, converted through the display density, pads the column and spaces each entry's
        // title from the one above.
        val padding = dp(16f)
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            setBackgroundColor(Color.WHITE)
        }
        list.addView(TextView(context).apply {
            text = "协商历史"
            setTextColor(Color.BLACK)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            paint.isFakeBoldText = true
        })
        // With no entries, only the heading and this placeholder are shown.
        if (items.isEmpty()) {
            list.addView(TextView(context).apply {
                text = "暂无记录"
                setTextColor(Color.GRAY)
                setPadding(0, padding, 0, 0)
            })
        }
        items.forEach { item ->
            list.addView(TextView(context).apply {
                text = item.title ?: ""
                setTextColor(Color.BLACK)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setPadding(0, padding, 0, 0)
            })
            // Empty content adds no view, so that entry shows only its title and time.
            if (!item.content.isNullOrEmpty()) {
                list.addView(TextView(context).apply {
                    text = item.content
                    setTextColor(Color.DKGRAY)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                })
            }
            list.addView(TextView(context).apply {
                text = item.time ?: ""
                setTextColor(Color.GRAY)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            })
        }
        // Wrapping the column in a ScrollView lets long histories scroll within the sheet.
        return ScrollView(context).apply { addView(list) }
    }

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()
}
