package com.vallevel.platform.adapter.search

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.home.BaseSearch
import com.vallevel.platform.bean.main.home.HotSearchBean
import com.vallevel.platform.bean.main.home.SearchBean

/**
 * The word list of the product search page: the hot words under their title, then the history
 * under its title with the clear button (tv_item_clean_his, reported as a child click).
 */
class SearchAdapter(data: MutableList<BaseSearch>) :
    BaseMultiItemQuickAdapter<BaseSearch, BaseViewHolder>(data) {

    init {
        addItemType(BaseSearch.TYPE_HISTORY_TITLE, R.layout.item_search_history)
        addItemType(BaseSearch.TYPE_HISTORY, R.layout.item_search)
        addItemType(BaseSearch.TYPE_HOT_TITLE, R.layout.item_search_hot_title)
        addItemType(BaseSearch.TYPE_HOT, R.layout.item_search)
    }

    override fun convert(helper: BaseViewHolder, item: BaseSearch) {
        when (helper.itemViewType) {
            BaseSearch.TYPE_HISTORY_TITLE -> helper.addOnClickListener(R.id.tv_item_clean_his)
            BaseSearch.TYPE_HISTORY -> helper.setText(R.id.tv_item_search_values, (item as SearchBean).itemValue)
            BaseSearch.TYPE_HOT -> helper.setText(R.id.tv_item_search_values, (item as HotSearchBean).name)
        }
    }
}
