package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import com.vallevel.platform.R
import com.vallevel.platform.bean.purchase.WithCodeGroupBean

/**
 * When the product's size sets arrive, the size-set row of the action section opens them: one line
 * per colour with its sizes and their counts. No sets: the row opens nothing.
 */
internal class PackageConfigObserver(private val holder: DetailViewHolder) : Observer<List<WithCodeGroupBean>> {
    override fun onChanged(groups: List<WithCodeGroupBean>?) {
        val row = holder.itemView.findViewById<View>(R.id.action_package_detail) ?: return
        if (groups.isNullOrEmpty()) {
            row.setOnClickListener(null)
            return
        }
        val lines = groups.map { group ->
            group.group + "：" + group.sizeBeanList.joinToString(" ") { "${it.product_size}×${it.count}" }
        }
        row.setOnClickListener {
            AlertDialog.Builder(it.context)
                .setTitle(R.string.npd_package_title)
                .setItems(lines.toTypedArray(), null)
                .setPositiveButton(R.string.npd_ok, null)
                .show()
        }
    }
}
