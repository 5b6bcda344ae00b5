/*
 * Binds one name and value row of the product parameter table. It shows the value only when the
 * item is marked as a shoes product.
 */
package com.vallevel.share.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.vallevel.share.R
import com.vallevel.share.model.ProductParamsInfo
import com.vallevel.share.model.ShareTypeItem

class ShareParamsDataViewHolder constructor(parent: ViewGroup) : ShareParamsInflaterViewHolder(R.layout.share_tk_recycler_params_data, parent) {

    val nameTv: TextView = itemView.findViewById<View>(R.id.tv_name) as TextView
    val valueTv: TextView = itemView.findViewById<View>(R.id.tv_value) as TextView

    override fun bindData(data: ShareTypeItem) {
        // Items of any other ShareTypeItem type are ignored, so a reused row keeps its earlier
        // text and visibility.
        if (data is ProductParamsInfo) {
            nameTv.text = data.paramsName
            valueTv.text = data.paramsValue

            // For a shoes product the value is visible. Otherwise it is GONE, so it takes no space
            // and only the name shows.
            if (data.isShoesProduct) {
                valueTv.visibility = View.VISIBLE
            } else {
                valueTv.visibility = View.GONE
            }
        }
    }
}
