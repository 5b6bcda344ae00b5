package com.vallevel.platform.module.scan

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import com.vallevel.platform.utils.IntentUtil
import kotlinx.android.synthetic.main.tk_activity_code_scan.*

/**
 * Acts on the product a code was looked up to. Opened to return a code (isReturnPageScan), the
 * scanner hands the code back to its caller and closes; otherwise the product's detail opens. A
 * code that names no product (the view model has said why) sets the scanner spotting again.
 */
class ScanCodeResultObserver(private val activity: CaptureScanActivity) : Observer<ScanCodeResult> {

    override fun onChanged(result: ScanCodeResult?) {
        if (result == null) {
            return
        }
        val productId = result.saleProductId
        if (productId.isNullOrEmpty()) {
            activity.zxing_view.startSpotAndShowRect()
            return
        }
        if (activity.isReturnPageScan) {
            val data = Intent()
            // The key CaptureScanActivity.getResultData reads.
            data.putExtra(SCAN_RESULT_DATA, result.code)
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
        } else {
            IntentUtil.lunchProductDetail(activity, productId)
        }
    }

    private companion object {
        const val SCAN_RESULT_DATA = "com.vallevel.platform.module.main.capture.scan_data"
    }
}
