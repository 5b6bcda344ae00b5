/*
 * Binds a size header row that has four title cells. It writes the item's title into the first and
 * third cells and shows or hides the second and fourth.
 */
package com.vallevel.share.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.vallevel.share.R
import com.vallevel.share.model.ProductSizeTitle
import com.vallevel.share.model.ShareTypeItem

class ShareParamsSizeViewHolder constructor(parent: ViewGroup) : ShareParamsInflaterViewHolder(R.layout.share_tk_recycler_params_size, parent) {

    private val title1: TextView = itemView.findViewById<View>(R.id.title_1) as TextView
    private val title2: TextView = itemView.findViewById<View>(R.id.title_2) as TextView
    private val title3: TextView = itemView.findViewById<View>(R.id.title_3) as TextView
    private val title4: TextView = itemView.findViewById<View>(R.id.title_4) as TextView

    override fun bindData(data: ShareTypeItem) {
        // Items that are not a ProductSizeTitle leave the row as it was.
        if (data is ProductSizeTitle) {
            val productSizeTitle = data
            // For a shoes product, title2 and title4 are visible; otherwise they are GONE. Both
            // branches give title1 and title3 the same title. title2 and title4 keep the text that
            // the layout or an earlier bind gave them.
            if (productSizeTitle.isShoesProduct) {
                title2.visibility = View.VISIBLE
                title4.visibility = View.VISIBLE
                title1.text = productSizeTitle.title
                title3.text = productSizeTitle.title
            } else {
                title2.visibility = View.GONE
                title4.visibility = View.GONE
                title1.text = productSizeTitle.title
                title3.text = productSizeTitle.title
            }
        }
    }
}
