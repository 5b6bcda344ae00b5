// Stands for the view accessors that the Kotlin Android Extensions plugin (kotlinx.android.synthetic)
// generated for res/layout/tk_activity_code_scan.xml: the views that CaptureScanActivity (module/scan) uses, each looked up by its id.
package kotlinx.android.synthetic.main.tk_activity_code_scan

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.dorletec.qrcode.core.QRCodeView
import com.vallevel.platform.R

val Activity.zxing_view: QRCodeView get() = findViewById(R.id.zxing_view)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.etCaptureSearch: EditText get() = findViewById(R.id.etCaptureSearch)
val Activity.btnCaptureSearchProduct: Button get() = findViewById(R.id.btnCaptureSearchProduct)
val Activity.ll_scan_album: LinearLayout get() = findViewById(R.id.ll_scan_album)
val Activity.iv_scan_album: ImageView get() = findViewById(R.id.iv_scan_album)
val Activity.ll_scan_photo_search: LinearLayout get() = findViewById(R.id.ll_scan_photo_search)
val Activity.iv_scan_photo_search: ImageView get() = findViewById(R.id.iv_scan_photo_search)
