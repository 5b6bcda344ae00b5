package com.vallevel.platform.home.holder

import android.graphics.Color
import android.view.ViewGroup
import com.blankj.utilcode.util.ConvertUtils
import com.vallevel.components.model.PageComponent
import com.vallevel.components.viewholder.CustomComponentViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.home.data.bean.HomeSeparator
import com.dorletec.encode.json.JsonUtil

/**
 * 分割线: a blank strip of the separator's height and colour.
 */
class HomeSpaceViewHolder(parent: ViewGroup) : CustomComponentViewHolder(R.layout.home__recycler_home_space, parent) {

    override fun bindData(component: PageComponent) {
        val separator = JsonUtil.decode(component.data, HomeSeparator::class.java) ?: HomeSeparator()
        itemView.layoutParams.height = ConvertUtils.dp2px(separator.height.toFloat())
        try {
            itemView.setBackgroundColor(Color.parseColor(separator.background))
        } catch (e: Exception) {
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    companion object {
        fun onCreateViewHolder(parent: ViewGroup): HomeSpaceViewHolder {
            return HomeSpaceViewHolder(parent)
        }
    }
}
