package com.vallevel.platform.v2.ui.productdetail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.platform.R

/**
 * The page-wide network error: an icon, the message and a retry button.
 */
class NetworkErrorAdapter {

    class ViewHolder(parent: ViewGroup, retry: () -> Unit) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.product_detail_network_error, parent, false)
    ) {
        init {
            itemView.findViewById<android.view.View>(R.id.btn_error_retry).setOnClickListener { retry() }
        }
    }
}
