/*
 * Binds a section title row of the parameter table by copying the item's title into its one text
 * view.
 */
package com.vallevel.share.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.vallevel.share.R
import com.vallevel.share.model.ProductParamsTitle
import com.vallevel.share.model.ShareTypeItem

class ShareParamsTitleViewHolder constructor(parent: ViewGroup) : ShareParamsInflaterViewHolder(R.layout.share_tk_recycler_params_title, parent) {

    val titleText: TextView = itemView.findViewById<View>(R.id.tv_title) as TextView

    override fun bindData(data: ShareTypeItem) {
        // Any item that is not a ProductParamsTitle is ignored, so a reused row keeps its earlier
        // title.
        if (data is ProductParamsTitle) {
            titleText.text = data.title
        }
    }
}
