/*
 * Binds each NewsItem to a row of the news list. Missing texts show as empty, and the cover is
 * hidden when the item has no picture.
 */
package com.vallevel.platform.module.main.news

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.utils.GlideUtil

/**
 * The news center's rows: cover, title, summary and date.
 */
class NewsCenterAdapter : BaseQuickAdapter<NewsItem, BaseViewHolder>(R.layout.tk_recycle_item_news_center) {

    override fun convert(helper: BaseViewHolder, item: NewsItem) {
        helper.setText(R.id.tv_news_title, item.title ?: "")
        helper.setText(R.id.tv_news_summary, item.summary ?: "")
        helper.setText(R.id.tv_news_date, item.create_date ?: "")
        val cover = helper.getView<ImageView>(R.id.iv_news_cover)
        if (item.img_url.isNullOrEmpty()) {
            cover.visibility = View.GONE
        } else {
            // Rows are reused, so a row whose cover was hidden for an earlier item must be made
            // visible again before the picture loads.
            cover.visibility = View.VISIBLE
            GlideUtil.load(mContext, item.img_url, cover)
        }
    }
}
