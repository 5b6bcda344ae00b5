/*
 * Shows an empty-data placeholder image and text inside a list. Subclasses change the text, the
 * image and two margins by overriding the hook methods, and bindData reads those hooks on every
 * bind.
 */
package com.vallevel.platform.v2.ui.common

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.vallevel.platform.R

/**
 * 空数据的 ViewHolder
 */
open class EmptyVH<M>(parent: ViewGroup) :
        VH<M>(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.empty_analysis_data, parent, false)) {

    private val tvEmpty: TextView = itemView.findViewById(R.id.tv_empty_text)

    private val ivEmpty: ImageView = itemView.findViewById(R.id.iv_empty_image)

    /**
     * 在此重写设置默认的空数据提示文字
     */
    protected open fun emptyText(): String = ""

    /**
     * 在此重写设置默认的空数据提示图片
     */
    protected open fun emptyImageResource(): Int {
        return R.drawable.ic_refund_no_apply_record
    }

    /**
     * 在此重写设置 ImageView top margin，默认 -1，不设置
     */
    protected open fun topMargin() = -1

    /**
     * 在此重写设置 TextView margin bottom，默认 -1，不设置
     */
    protected open fun bottomMargin() = -1

    /**
     * The bound data is ignored; only the hooks decide what is shown.
     */
    override fun bindData(data: M) {
        tvEmpty.text = emptyText()
        ivEmpty.setImageResource(emptyImageResource())
        // A negative value leaves the inflated layout's margin unchanged; the cast requires the
        // parent to supply margin params.
        if (topMargin() >= 0) {
            val margin = ivEmpty.layoutParams as ViewGroup.MarginLayoutParams
            margin.topMargin = topMargin()
            // Reassigning the params makes the view pick up the new margin.
            ivEmpty.layoutParams = margin
        }
        if (bottomMargin() >= 0) {
            val margin = tvEmpty.layoutParams as ViewGroup.MarginLayoutParams
            margin.bottomMargin = bottomMargin()
            tvEmpty.layoutParams = margin
        }
    }

}
