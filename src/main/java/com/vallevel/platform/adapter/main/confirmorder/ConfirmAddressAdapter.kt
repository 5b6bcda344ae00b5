/*
 * A single-row adapter that shows one optional address held in a field, switching between the
 * address block and the empty prompt. setNewData replaces the field and rebinds the list.
 * onBindViewHolder reads the field each time. It also attaches a click that walks the view's
 * context chain to an Activity before opening the address list with the current address id.
 */
package com.vallevel.platform.adapter.main.confirmorder

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.AddressBean
import com.vallevel.platform.module.main.my.setting.AddressActivity

/**
 * The receiving-address row at the top of the confirm-order pages: the chosen address, or a prompt
 * to add one. A tap opens the address list to pick another; the choice comes back to the page's
 * onActivityResult (request 10002, extra "address").
 */
class ConfirmAddressAdapter : RecyclerView.Adapter<ConfirmAddressAdapter.ViewHolder>() {

    /**
     * The only state. It is null until setNewData supplies an address, and the bound row follows
     * it.
     */
    private var address: AddressBean? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_confirm_address_name)
        val tvPhone: TextView = view.findViewById(R.id.tv_confirm_address_phone)
        val tvDetail: TextView = view.findViewById(R.id.tv_confirm_address_detail)
        val tvEmpty: TextView = view.findViewById(R.id.tv_confirm_address_empty)
        val vAddress: View = view.findViewById(R.id.ll_confirm_address)
    }

    /**
     * Shows this address; null shows the prompt to add one.
     */
    fun setNewData(data: AddressBean?) {
        address = data
        // With one fixed row there is nothing finer to notify, so the whole list is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tk_recycle_item_confirm_order_address, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Copied into a local so the smart cast to non-null holds inside the else branch.
        val data = address
        if (data == null) {
            holder.vAddress.visibility = View.GONE
            holder.tvEmpty.visibility = View.VISIBLE
        } else {
            holder.vAddress.visibility = View.VISIBLE
            holder.tvEmpty.visibility = View.GONE
            holder.tvName.text = data.receiving_name
            holder.tvPhone.text = data.receiving_phone
            // Null parts become empty and the parts are joined with no separator, so province "A",
            // city null, county "C" and details "D" give "ACD".
            holder.tvDetail.text = StringBuilder()
                    .append(data.province_name ?: "")
                    .append(data.city_name ?: "")
                    .append(data.county_name ?: "")
                    .append(data.receiving_address_details ?: "")
                    .toString()
        }
        // The field is read when the row is tapped, not when it is bound, so the tap sends
        // whichever address is current then; with no address it passes id 0.
        holder.itemView.setOnClickListener { view ->
            val activity = findActivity(view.context) ?: return@setOnClickListener
            AddressActivity.lunch(activity, true, 0, address?.id ?: 0)
        }
    }

    override fun getItemCount(): Int {
        // Always exactly one row, either the address or the prompt.
        return 1
    }

    /**
     * A view's context can be a wrapper around the Activity, so this follows baseContext one step
     * at a time until it reaches an Activity. A context that is neither an Activity nor a wrapper
     * ends the walk with null, and the tap then does nothing.
     */
    private fun findActivity(context: Context): Activity? {
        var current: Context? = context
        while (current != null) {
            if (current is Activity) {
                return current
            }
            current = if (current is ContextWrapper) current.baseContext else null
        }
        return null
    }
}
