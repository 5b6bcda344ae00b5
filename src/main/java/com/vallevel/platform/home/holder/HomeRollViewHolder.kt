package com.vallevel.platform.home.holder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.vallevel.common.utils.ImageLoader
import com.vallevel.components.model.PageComponent
import com.vallevel.components.viewholder.CustomComponentViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.home.adapter.HomeMainAdapter
import com.vallevel.platform.home.data.bean.HomeIconRecommend
import com.vallevel.platform.module.main.TkNavHelper
import com.vallevel.platform.utils.AntiShakeUtils
import com.dorletec.encode.json.JsonUtil

/**
 * 滚动icon: one row of icons that scrolls sideways, each opening its link.
 */
class HomeRollViewHolder(parent: ViewGroup) : CustomComponentViewHolder(R.layout.home__recycler_home_roll, parent) {

    private val iconLayout: LinearLayout = itemView.findViewById(R.id.llRollIcon)

    override fun bindData(component: PageComponent) {
        val icons = JsonUtil.decode(component.data, HomeIconRecommend::class.java)
        iconLayout.removeAllViews()
        if (icons == null || icons.list.isEmpty()) {
            HomeMainAdapter.toggleSpaceItemViewVisibility(this, false)
            return
        }
        HomeMainAdapter.toggleSpaceItemViewVisibility(this, true)
        icons.list.forEach { icon ->
            val view = LayoutInflater.from(iconLayout.context).inflate(R.layout.tkui_recycler_item_home_icon, iconLayout, false)
            view.layoutParams = LinearLayout.LayoutParams(ConvertUtils.dp2px(72f), ConvertUtils.dp2px(80f))
            val textView = view.findViewById<TextView>(R.id.tvIconName)
            textView.text = icon.iconName
            try {
                textView.setTextColor(Color.parseColor(icons.color))
            } catch (e: Exception) {
                textView.setTextColor(Color.parseColor("#333333"))
            }
            ImageLoader.load(view.findViewById<ImageView>(R.id.ivIcon), icon.iconPath)
            view.setOnClickListener {
                if (AntiShakeUtils.isInvalidClick(it)) {
                    return@setOnClickListener
                }
                TkNavHelper.navToNativePage(it.context, icon.iconLink.toString())
            }
            iconLayout.addView(view)
        }
    }

    companion object {
        fun onCreateViewHolder(parent: ViewGroup): HomeRollViewHolder {
            return HomeRollViewHolder(parent)
        }
    }
}
