/*
 * Runs a barcode scanning screen that takes codes from the live camera, from typed text and from a
 * picture picked in the gallery. Camera scans arrive through the QRCodeView delegate callback.
 * Gallery pictures are decoded by a background AsyncTask and come back through handleQrCode. Both
 * paths vibrate and then pass the text to the view model's getQrCodeResult, while typed text goes
 * to checkProduct. Scan results, loading state and toast messages come back as LiveData observed
 * in initViewModel. The camera starts once permission is granted and again on each onStart, and
 * stops in onStop.
 */
package com.vallevel.platform.module.scan

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.vallevel.imagesearch.utils.GlideEngine
import com.vallevel.live.utils.ToastUtil
import com.vallevel.platform.R
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.permission.RomUtils
import com.vallevel.platform.v2.ui.common.TkAppActivity
import com.vallevel.platform.v2.utils.NavHelper
import com.vallevel.platform.v2.utils.ProgressUtil
import com.vallevel.ui.zxing.QRCodeDecoder
import com.dorletec.qrcode.core.BarcodeType
import com.dorletec.qrcode.core.QRCodeView
import kotlinx.android.synthetic.main.tk_activity_code_scan.*
import java.io.File
import java.lang.ref.WeakReference
import java.util.EnumMap

/**
 * Implements QRCodeView.Delegate so zxing_view can report decoded text, camera-open errors and
 * brightness changes back to this activity.
 */
class CaptureScanActivity : TkAppActivity(), QRCodeView.Delegate {

    internal var isReturnPageScan = false
    /**
     * Created on first use; ViewModelProvider scopes it to this activity, so the same instance
     * survives configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(CodeScanViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tk_activity_code_scan)

        // Defaults to false when the launcher did not put the extra.
        isReturnPageScan = intent.getBooleanExtra(IS_RETURN_DATA, false)
        toolbar.title = ""
        toolbar.setContentInsetsAbsolute(0, 0)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        // The up arrow only finishes this screen rather than navigating to a parent.
        toolbar.setNavigationOnClickListener { finish() }
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.toolbar))
        StatusBarUtil.darkMode(this)

        zxing_view.setDelegate(this)

        btnCaptureSearchProduct.setOnClickListener { searchProduct(etCaptureSearch.text.toString()) }
        // Returns true for every action, so the editor consumes all IME actions even though only
        // IME_ACTION_SEARCH triggers a search.
        etCaptureSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchProduct(etCaptureSearch.text.toString())
            }
            true
        }
        // The container and the icon share each handler, so tapping either one has the same
        // effect.
        ll_scan_album.setOnClickListener { selectPicture() }
        iv_scan_album.setOnClickListener { selectPicture() }
        ll_scan_photo_search.setOnClickListener { NavHelper.navToImageSearch(this) }
        iv_scan_photo_search.setOnClickListener { NavHelper.navToImageSearch(this) }
        // Decoder hints are set before requestCameraPermission, which may start scanning at once.
        initScanZXingConfig()
        requestCameraPermission()
        initViewModel()
    }

    private fun initScanZXingConfig() {
        zxing_view.changeToScanBarcodeStyle() //设置风格
        // Limits decoding to EAN-13 and CODE_128, lets ZXing try harder at the cost of speed, and
        // reads text as UTF-8.
        val hints = EnumMap<DecodeHintType, Any?>(DecodeHintType::class.java)
        val formats = ArrayList<BarcodeFormat>()
        formats.add(BarcodeFormat.EAN_13)
        formats.add(BarcodeFormat.CODE_128)
        hints[DecodeHintType.POSSIBLE_FORMATS] = formats
        hints[DecodeHintType.TRY_HARDER] = true
        hints[DecodeHintType.CHARACTER_SET] = "utf-8"

        //设置扫码类型
        zxing_view.setType(BarcodeType.CUSTOM, hints)
    }

    private fun initViewModel() {
        // These observers are bound to this activity's lifecycle, so they get updates only while
        // it is started and are removed on destroy.
        viewModel.scanCodeResultLiveData.observe(this, ScanCodeResultObserver(this))
        viewModel.loadingState.observe(this, Observer {
            // A true value shows the progress dialog and false hides it.
            if (it) ProgressUtil.showProgressDialog(this, this, this)
            else ProgressUtil.hideProgress(this)
        })
        viewModel.toastMessageLiveData.observe(this, Observer { FlexibleToast.showCustomToast(this, it) })
    }

    private fun searchProduct(inputStr: String) {
        // The text is passed exactly as typed, with no trimming or empty check here.
        viewModel.checkProduct(inputStr)
    }

    private fun requestCameraPermission() {
        // If permission is missing, the answer comes later in onRequestPermissionsResult under
        // REQUEST_CODE_PERMISSION; if it is already granted, scanning starts now.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) != PermissionChecker.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CODE_PERMISSION)
        } else {
            onPermissionGranted()
        }
    }

    private fun onPermissionGranted() {
        zxing_view.startCamera()
        zxing_view.startSpotAndShowRect()
    }

    /**
     * Restarts the camera whenever the screen becomes visible again, for example after the gallery
     * closes, because onStop released it.
     */
    override fun onStart() {
        super.onStart()
        zxing_view.startCamera()
        zxing_view.startSpotAndShowRect()
    }

    override fun onStop() {
        // The camera is released before super.onStop so it is not held while the screen is hidden.
        zxing_view.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        zxing_view.onDestroy()
        super.onDestroy()
    }

    private fun vibrate() {
        // One 200 ms pulse. On API 26+ it uses amplitude 100 on the 1–255 scale; older versions
        // use the plain duration call.
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(200, 100))
        } else {
            vibrator.vibrate(200)
        }
    }

    /**
     * Called by zxing_view when a camera frame decodes; it takes the same vibrate-then-view-model
     * path as handleResult.
     */
    override fun onScanQRCodeSuccess(result: String) {
        vibrate()
        viewModel.getQrCodeResult(result)
    }

    /**
     * Brightness changes and camera-open errors get no response.
     */
    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {

    }

    override fun onScanQRCodeOpenCameraError() {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // Loops up to the shorter of the two arrays. For example, a cancelled request with one
            // permission and zero results runs zero times and changes nothing.
            for (i in 0 until permissions.size.coerceAtMost(grantResults.size)) {
                if (TextUtils.equals(permissions[i], Manifest.permission.CAMERA)) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // On denial the camera stays off and a long toast asks the user to enable
                        // the camera permission.
                        RomUtils.getAppDetailSettingIntent(this)
                        Toast.makeText(this, "请打开相机权限", Toast.LENGTH_LONG).show()
                    } else {
                        onPermissionGranted()
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked; whatever list PictureSelector returns for the data is used.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            for (media in selectList) {
                // Takes the first non-null of realPath, androidQToPath and path. For example, if
                // realPath is null and androidQToPath is "/a.jpg", "/a.jpg" is decoded.
                var path = media.realPath
                if (path == null) path = media.androidQToPath
                if (path == null) path = media.path
                val file = File(path)
                parsePhoto(path)
                // Only the first selected picture is decoded.
                break
            }
        }
    }

    private fun selectPicture() {
        // Opens a single-pick, portrait image gallery with 4 columns and Glide thumbnails; the
        // choice returns to onActivityResult as CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    private fun parsePhoto(path: String) {
        // Decoding a picture file runs off the main thread. doInBackground reads the path from the
        // constructor, not from the execute argument.
        QrCodeAsyncTask(this, path).execute(path)
    }

    /**
     * A nested class holding the activity only through a WeakReference, so a pending decode does
     * not keep a closed screen alive.
     */
    class QrCodeAsyncTask(activity: Activity, private val path: String) : AsyncTask<String, Int, String>() {
        private val mWeakReference: WeakReference<Activity> = WeakReference(activity)

        override fun doInBackground(vararg strings: String?): String {
            // A failed decode becomes an empty string, which handleQrCode treats as no barcode
            // found.
            return QRCodeDecoder.syncDecodeQRCode(path) ?: ""
        }

        override fun onPostExecute(s: String) {
            super.onPostExecute(s)
            // get() returns null once the activity is collected, and then the result is dropped.
            val activity = mWeakReference.get() as CaptureScanActivity?
            activity?.handleQrCode(s)
        }
    }

    /**
     * Public so the nested task can call it. A non-empty result goes to handleResult; null or ""
     * shows a short toast saying no barcode was found in view.
     */
    fun handleQrCode(result: String?) {
        if (result != null && !TextUtils.isEmpty(result)) {
            handleResult(result)
        } else {
            ToastUtil.showToast(applicationContext, "可见区域内无条码，请对准商品条码", Toast.LENGTH_SHORT)
        }
    }

    private fun handleResult(result: String) {
        vibrate()
        viewModel.getQrCodeResult(result)
    }

    companion object {

        private val TAG = CaptureScanActivity::class.java.simpleName

        /**
         * Matched in onRequestPermissionsResult to pick out the camera request.
         */
        private const val REQUEST_CODE_PERMISSION = 1
        private const val IS_RETURN_DATA = "com.vallevel.platform.module.main.capture.is_return_data"
        /**
         * Key read by getResultData from a result Intent.
         */
        private const val SCAN_RESULT_DATA = "com.vallevel.platform.module.main.capture.scan_data"

        @JvmField
        val REQUEST_CODE_IS_RETURN_PAGE = 20000

        /**
         * An Activity context gets a result under REQUEST_CODE_IS_RETURN_PAGE; any other context
         * uses plain startActivity, so no result comes back.
         */
        fun scanLunch(context: Context, isReturnData: Boolean = false) {
            val intent = Intent(context, CaptureScanActivity::class.java)
            intent.putExtra(IS_RETURN_DATA, isReturnData)

            if (context is Fragment) {
                context.startActivityForResult(intent, REQUEST_CODE_IS_RETURN_PAGE)
            } else if (context is Activity) {
                context.startActivityForResult(intent, REQUEST_CODE_IS_RETURN_PAGE)
            } else {
                context.startActivity(intent)
            }
        }


        /**
         * The result goes to this fragment's onActivityResult. requireContext throws if the
         * fragment is not attached.
         */
        fun scanLunch(context: Fragment, isReturnData: Boolean = false) {
            val intent = Intent(context.requireContext(), CaptureScanActivity::class.java)
            intent.putExtra(IS_RETURN_DATA, isReturnData)

            context.startActivityForResult(intent, REQUEST_CODE_IS_RETURN_PAGE)
        }

        /**获取返回数据 */
        fun getResultData(intent: Intent?): String? {
            // Null when the intent is null or lacks the extra.
            return intent?.getStringExtra(SCAN_RESULT_DATA)
        }
    }
}
