/*
 * Binds search suggestions to list rows. Each row's shop tag depends on the entry type, and the
 * current query is highlighted inside the entry text. Clicks on the insert icon and on the row
 * itself are registered for the adapter's child-click handling.
 */
package com.vallevel.platform.adapter.search

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.common.utils.TextUtil
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.home.SearchEntryInfo

class SearchEntryAdapter(data: MutableList<SearchEntryInfo>)
    :BaseQuickAdapter<SearchEntryInfo, BaseViewHolder>(R.layout.tk_recycle_search_entry_layout, data ){

    /**
     * Query to highlight. setEntryValue turns null into an empty string, so convert never passes
     * null to the highlighter.
     */
    private var entryValue:String="";

    fun setEntryValue( value:String?){
        this.entryValue = value ?: "";
    }
    override fun convert(helper: BaseViewHolder, item: SearchEntryInfo) {
        // setGone receives true only for type 1, so type 1 entries and all other types get
        // opposite tag states.
        if (item.type == 1) {
            helper.setGone(R.id.tv_shop_tag, true);
        } else {
            helper.setGone(R.id.tv_shop_tag, false);
        }
        // Entries with null text skip the highlight call.
        item.text?.let {
            TextUtil.setTextHighLight(helper.getView<TextView>(R.id.tvSearchEntry),entryValue,it)
        }
        helper.addOnClickListener(R.id.ivInsertEntry)
            .addOnClickListener(R.id.llSearchEntry)
    }
}
