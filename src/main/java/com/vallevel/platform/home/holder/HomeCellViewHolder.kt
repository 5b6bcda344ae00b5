/*
 * Renders a grid of home icon cells from a page component. bindData decodes the component data
 * into HomeIconInfo and calls bindView only when decoding yields a value. bindView rebuilds the
 * grid with one inflated cell per list entry, each sized to a share of the screen width. Each cell
 * shows the entry's name and icon in the data's text colour and navigates with the entry's link on
 * click.
 */
package com.vallevel.platform.home.holder

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.vallevel.common.utils.ImageLoader
import com.vallevel.components.model.PageComponent
import com.vallevel.components.viewholder.CustomComponentViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.home.data.bean.HomeIconInfo
import com.vallevel.platform.module.main.TkNavHelper
import com.dorletec.encode.json.JsonUtil

class HomeCellViewHolder(parent: ViewGroup) : CustomComponentViewHolder(R.layout.tkui_recycler_item_home_cell_view, parent) {

    val girdView: GridLayout = itemView.findViewById(R.id.girdLayout)


    override fun bindData(component: PageComponent) {
        JsonUtil.decode(component.data, HomeIconInfo::class.java)?.let {
            bindView(itemView.context, it)
        }
    }

    private fun bindView(context: Context, data: HomeIconInfo) {
        val rowNumber = data.rowNumber
        // Holders are reused, so cells from an earlier bind must be dropped before new ones are
        // added, or they would pile up.
        girdView.removeAllViews()
        // The data's rowNumber sets the column count, not the row count.
        girdView.columnCount = rowNumber
        girdView.rowCount = 2
        if (data.background.isNotEmpty()) {
            ImageLoader.loadView(girdView, data.background)
        } else {
            girdView.background = null
        }
        data.list.forEach { value ->
            val view = LayoutInflater.from(girdView.context).inflate(R.layout.tkui_recycler_item_home_icon, null, false)
            // Cell width is the screen width minus 20dp, split by rowNumber; at 1080px wide,
            // density 3 and rowNumber 5 that is (1080 − 60) / 5 = 204px, and the height stays
            // 80dp.
            val params = ConstraintLayout.LayoutParams(viewSize(rowNumber), ConvertUtils.dp2px(80f))
            view.layoutParams = params

            val textView = view.findViewById<TextView>(R.id.tvIconName)
            val ivIcon = view.findViewById<ImageView>(R.id.ivIcon)
            textView.text = value.iconName
            ivIcon.layoutParams.width = imageSize

            try {
                // parseColor throws on an empty or malformed colour string, and the cell then
                // falls back to white.
                textView.setTextColor(Color.parseColor(data.color))
            } catch (e: Exception) {
                textView.setTextColor(Color.parseColor("#ffffff"))
                e.printStackTrace()
            }
            ImageLoader.load(context, ivIcon, value.iconPath, defaultOp)
            girdView.addView(view)

            view.setOnClickListener {
                TkNavHelper.navToNativePage(view.context, value.iconLink.toString())
            }
        }

    }

    val defaultOp: RequestOptions
        get() {
            return RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
        }

    companion object {

        /**
         * Icon width does not depend on rowNumber; at 1080px wide and density 3 it is (1080 − 390
         * − 60) / 5 = 126px.
         */
        private val imageSize: Int
            get() = (ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(104f + 26f) - ConvertUtils.dp2px(10f * 2)) / 5

        private fun viewSize(count: Int): Int {
            return (ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(10f * 2)) / count
        }
    }
}
