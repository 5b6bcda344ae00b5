package com.vallevel.platform.home.holder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A module this version does not know: an empty row that takes no room.
 */
class ZHomeOtherViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        fun onCreateViewHolder(parent: ViewGroup): ZHomeOtherViewHolder {
            val view = View(parent.context)
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
            return ZHomeOtherViewHolder(view)
        }
    }
}
