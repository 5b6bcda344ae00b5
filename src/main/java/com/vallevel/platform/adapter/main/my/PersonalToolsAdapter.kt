/*
 * Renders tool cards. Each outer row shows a card title, an optional clickable subtitle and a
 * nested four-column grid of the card's items. Taps on the subtitle and on each grid item are
 * passed to PersonalToolMenuHelper together with the Fragment given to the outer adapter. That
 * Fragment is handed down to every inner grid adapter.
 */
package com.vallevel.platform.adapter.main.my

import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.PersonalToolsCard
import com.vallevel.platform.bean.main.my.PersonalToolsItem
import com.vallevel.platform.module.main.my.v2.PersonalToolMenuHelper
import com.vallevel.platform.utils.GlideUtil

class PersonalToolsAdapter(fragment: Fragment, dataList: MutableList<PersonalToolsCard>) :
    BaseQuickAdapter<PersonalToolsCard, BaseViewHolder>(
        R.layout.tk_reccycle_personal_tools_item_layout,
        dataList
    ) {

    private var mFragment: Fragment = fragment

    override fun convert(helper: BaseViewHolder, item: PersonalToolsCard) {
        helper.setText(com.vallevel.ui.R.id.tvTitle, item.title)
        // In this adapter's setGone, true shows the view and false removes it. An empty subtitle
        // clears the text and hides the view, so a recycled row does not keep the previous card's
        // subtitle. The click listener is attached only when a subtitle exists.
        if (item.subTitle.isNotEmpty()) {
            helper.getView<View>(R.id.tvSubTitle).setOnClickListener {
                PersonalToolMenuHelper.personalCardSkip(
                    mFragment, item
                )
            }
            helper.setText(R.id.tvSubTitle, item.subTitle).setGone(R.id.tvSubTitle, true)
        } else {
            helper.setText(R.id.tvSubTitle, "").setGone(R.id.tvSubTitle, false)
        }
        // A new GridLayoutManager and inner adapter are created on every bind, so a recycled row
        // shows the current card's items.
        helper.getView<RecyclerView>(R.id.recyclerView).run {
            layoutManager = GridLayoutManager(mContext, 4)
            adapter = PersonalToolsGirdAdapter(mFragment, item.item)
        }

    }

}

private class PersonalToolsGirdAdapter(fragment: Fragment, dataList: MutableList<PersonalToolsItem>) :
    BaseQuickAdapter<PersonalToolsItem, BaseViewHolder>(
        R.layout.tk_reccycle_personal_quick_item_layout, dataList
    ) {

    private var mFragment: Fragment = fragment

    override fun convert(helper: BaseViewHolder, item: PersonalToolsItem) {
        GlideUtil.loadCenterCrop(
            mContext, item.itemThumb, helper.getView(R.id.ivPersonalItem), 0
        )
        helper.setText(R.id.tvPersonalItemName, item.itemTitle)
        helper.getView<View>(R.id.consView).setOnClickListener {
            PersonalToolMenuHelper.personalItemSkip(
                mFragment, item
            )
        }
        // With a badge shown but no badge name, only the red dot appears. With a name, only the
        // text badge appears, carrying that name. When no badge is shown, both are hidden, which
        // also resets recycled cells.
        if (item.isShowBadge()) {
            if (item.itemBadgeName.isNullOrEmpty()) {
                helper.setGone(R.id.tvRedCircleTag, true).setGone(R.id.tvBadgeTag, false)
            } else {
                helper.setGone(R.id.tvBadgeTag, true).setGone(R.id.tvRedCircleTag, false)
                helper.getView<TextView>(R.id.tvBadgeTag).text = item.itemBadgeName
            }
        } else {
            helper.setGone(R.id.tvBadgeTag, false).setGone(R.id.tvRedCircleTag, false)
        }
    }


}
