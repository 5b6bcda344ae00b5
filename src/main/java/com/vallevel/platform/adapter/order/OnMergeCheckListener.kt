package com.vallevel.platform.adapter.order

import android.widget.CheckBox

/**
 * Told by MergeOrderAdapter when an order's merge-pay box is ticked or cleared (position in the data
 * list); the order's mark is already updated.
 */
interface OnMergeCheckListener {
    fun onItemCheckChangeClick(checkBox: CheckBox, position: Int)
}
