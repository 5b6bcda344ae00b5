/*
 * Renders a list of share parameter items and picks a holder class for each one. getItemViewType
 * reads each item's getItemType, onCreateViewHolder maps that value to one of three holders, and
 * onBindViewHolder hands the item to that holder's bindData. Assigning mDataList refreshes the
 * whole list.
 */
package com.vallevel.share.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.share.holder.ShareParamsDataViewHolder
import com.vallevel.share.holder.ShareParamsInflaterViewHolder
import com.vallevel.share.holder.ShareParamsSizeViewHolder
import com.vallevel.share.holder.ShareParamsTitleViewHolder
import com.vallevel.share.model.ShareTypeItem

class ShareParamsAdapter : RecyclerView.Adapter<ShareParamsInflaterViewHolder>() {

    /**
     * Only assigning a new list triggers the refresh in the setter; nothing else notifies the
     * adapter.
     */
    var mDataList: List<ShareTypeItem> = mutableListOf<ShareTypeItem>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ShareParamsInflaterViewHolder {
        // View types: 4097 title, 4098 data, 4099 size
        return when (viewType) {
            4097 -> {
                ShareParamsTitleViewHolder(parent)
            }
            4098 -> {
                ShareParamsDataViewHolder(parent)
            }
            4099 -> {
                ShareParamsSizeViewHolder(parent)
            }
            else -> {
                // Any unrecognised view type falls back to the title holder, so every type returns
                // a holder.
                ShareParamsTitleViewHolder(parent)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The value returned here must be one of the types handled in onCreateViewHolder to get
        // its dedicated holder.
        return mDataList[position].getItemType()
    }

    override fun onBindViewHolder(holder: ShareParamsInflaterViewHolder, position: Int) {
        holder.bindData(mDataList[position])
    }

    override fun getItemCount(): Int = mDataList.size
}
