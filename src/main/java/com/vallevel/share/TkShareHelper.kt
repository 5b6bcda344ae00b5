/*
 * Starts sharing a product by showing the loading dialog, which then opens the share sheet.
 */
package com.vallevel.share

import androidx.fragment.app.FragmentActivity

object TkShareHelper {
    fun shareProductImage(fm: FragmentActivity, saleProductId: String) {
        ShareLoadingDialogFragment.newInstance(saleProductId).show(fm.supportFragmentManager, null)
    }
}
