/*
 * Base for parameter-table holders: each subclass inflates the layout it is given and fills it
 * from a ShareTypeItem in bindData.
 */
package com.vallevel.share.holder

import android.view.ViewGroup

import com.vallevel.share.model.ShareTypeItem

abstract class ShareParamsInflaterViewHolder(layout: Int, parent: ViewGroup) : ShareAutoInflateViewHolder(layout, parent) {
    abstract fun bindData(data: ShareTypeItem)
}
