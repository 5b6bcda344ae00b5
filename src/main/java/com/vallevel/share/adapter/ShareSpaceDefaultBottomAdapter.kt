/*
 * Shows a single footer row with a switch, an image view and a state label, and passes each switch
 * tap to an optional listener. The holder looks up the three views once, when it inflates its
 * layout. Each bind attaches a click handler that first reports the switch's new checked state and
 * then shows or hides the image and changes the label to match.
 */
package com.vallevel.share.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.vallevel.share.R
import com.vallevel.share.holder.ShareAutoInflateViewHolder

class ShareSpaceDefaultBottomAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read when the switch is clicked, so it can be set after binding; when null, taps still
     * toggle the image and label.
     */
    var onSpaceClickListener: OnSpaceClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ShareSpaceBottomViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only ShareSpaceBottomViewHolder.
        holder as ShareSpaceBottomViewHolder
        holder.switchStateTv.text = "关闭规格图"
        holder.switchBtn.setOnClickListener {
            onSpaceClickListener?.onClick(holder.switchBtn.isChecked)
            if (holder.switchBtn.isChecked) {
                holder.ivParams.visibility = View.VISIBLE
                holder.switchStateTv.text = "关闭规格图"
            } else {
                holder.ivParams.visibility = View.GONE
                holder.switchStateTv.text = "打开规格图"
            }
        }
    }

    override fun getItemCount(): Int {
        return 1
    }


    class ShareSpaceBottomViewHolder(parent: ViewGroup) : ShareAutoInflateViewHolder(R.layout.share_tk_recycler_default_space_bottom, parent) {

        val ivParams: View = itemView.findViewById(R.id.iv_default_params)
        val switchBtn: SwitchCompat = itemView.findViewById(R.id.switch_btn)
        val switchStateTv: TextView = itemView.findViewById(R.id.tv_switch_state)

    }

    interface OnSpaceClickListener {
        fun onClick(switchChecked: Boolean)
    }
}
