/*
 * Provides a share screen whose WeChat, QZone and save buttons run only once the storage
 * permissions are granted. Subclasses supply the actual share and save work and receive the
 * selected images from the selector view. Each button checks the permissions and, when they are
 * granted, calls its subclass hook and then records the share on the activity-scoped view model.
 * Otherwise it asks for the permissions. If they are still denied in the result, a dialog sends
 * the user to a settings screen.
 */
package com.vallevel.share.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.vallevel.share.R
import com.vallevel.share.model.ImageSelectorInfo
import com.vallevel.share.model.ProductInfo
import com.vallevel.share.widgets.OnImageSelectedListener
import com.vallevel.share.widgets.ShareImageSelectorView
import com.vallevel.ui.dialog.TKCommonDialog
import com.vallevel.ui.dialog.TKDialogInterface
import com.dorletec.util.android.ToastUtil

abstract class ShareBaseFragment(): Fragment() {
    /**
     * Scoped to the activity, so sibling fragments of the same activity get the same instance. It
     * is built on first access, which throws if the fragment is not yet attached.
     */
    val viewModel: ShareViewModel by lazy {
        ViewModelProvider(requireActivity()).get(ShareViewModel::class.java)
    }

    companion object {
        const val SHARE_DATA = "com.vallevel.share.data"
        /**
         * Every entry must be granted before any share button does its work.
         */
        private val REQUIRED_PERMISSIONS = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        // This code can be anything you want. This code is returned in onRequestPermissionsResult()
        private const val REQUEST_CODE_PERMISSIONS = 10

        fun setArgs(){

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Stops at the first permission that is not granted. An empty array would count as granted.
     */
    private fun allPermissionsGranted(): Boolean {
        REQUIRED_PERMISSIONS.forEach {
            if (ContextCompat.checkSelfPermission(
                    requireContext(), it) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Reacts only to its own request code. The dialog appears only if at least one permission
        // is still denied after the user answers, and its button opens settings.
        if (requestCode == REQUEST_CODE_PERMISSIONS){
            if (!allPermissionsGranted()) {
                val context = requireContext()
                TKCommonDialog.Builder(context)
                    .setTitle("提示")
                    .setContent("请您允许该应用访问您的文件，\n设置>隐私>相机")
                    .setPositionButton("确定", object : TKDialogInterface.OnClickListener {
                        override fun onClick(dialog: AppCompatDialog, which: Int) {
                            getAppDetailSettingIntent(requireContext())
                        }
                    })
                    .create()
                    .show()
            }
        }
    }

    /**
     * Tries two vendor security-center apps in order and launches the first one that is installed,
     * then stops. Otherwise it opens the system app-details page for this package. NEW_TASK is
     * added because the context passed in need not be an Activity.
     */
    open fun getAppDetailSettingIntent(context: Context) {
        val packageManager = context.packageManager
        //  特殊：iqoo 安全中心
        val packageIwan = packageManager.getLaunchIntentForPackage("com.iqoo.secure")
        if (null != packageIwan) {
            context.startActivity(packageIwan)
            return
        }
        // 特殊：oppo 安全中心
        val packageOppo = packageManager.getLaunchIntentForPackage("com.oppo.safe")
        if (null != packageOppo) {
            context.startActivity(packageOppo)
            return
        }

        val localIntent = Intent()
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            localIntent.data = Uri.fromParts("package", context.packageName, null)
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.action = Intent.ACTION_VIEW
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails")
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.packageName)
        }
        context.startActivity(localIntent)
    }

    /**
     * Replaces the primary clipboard content with the text as plain text, then shows a toast
     * confirming the copy.
     */
    fun clipboardString(string: String) {
        val activity = requireActivity()
        val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val mClipData = ClipData.newPlainText("Label", string)
        cm.setPrimaryClip(mClipData)
        ToastUtil.toast(requireContext(), "描述已复制，长按或双击『粘贴』")
    }

    /**
     * Called with each list the selector view reports, through the listener from
     * getOnImageSelectedListener.
     */
    abstract fun onSelectedData(dataList: List<ImageSelectorInfo>)

    abstract fun showWeChat()
    abstract fun showQZone()
    abstract fun saveImage()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.share_fragment_base_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Selection events from this view flow to onSelectedData.
        requireView().findViewById<ShareImageSelectorView>(R.id.share_selector_view).also {
            it.setOnImageSelectedListener(getOnImageSelectedListener())
        }

        // If permissions are missing, the tap only requests them. After they are granted, the
        // share does not run by itself, so the user must tap again. addShareData runs only after
        // the subclass action returns.
        requireView().findViewById<TextView>(R.id.tv_share_wechat).also {
            it.setOnClickListener {
                if (allPermissionsGranted()) {
                    showWeChat()
                    viewModel.addShareData()
                } else {
                    requestPermissions(REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS)
                }
            }
        }

        // Same permission gate as the WeChat button, running showQZone instead.
        requireView().findViewById<TextView>(R.id.tv_share_qzone).also {
            it.setOnClickListener {
                if (allPermissionsGranted()) {
                    showQZone()
                    viewModel.addShareData()
                } else {
                    requestPermissions(REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS)
                }
            }
        }

        // Same gate, running saveImage.
        requireView().findViewById<TextView>(R.id.tv_share_save).also {
            it.setOnClickListener {
                if (allPermissionsGranted()) {
                    saveImage()
                    viewModel.addShareData()
                } else {
                    requestPermissions(REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS)
                }
            }
        }

        if (isVisible) {
            viewModel.addLiveData.observe(viewLifecycleOwner, Observer {
            })
        }
    }

    /**
     * Wraps the abstract hook so the selector view depends only on the listener interface.
     */
    private fun getOnImageSelectedListener(): OnImageSelectedListener {
        return object : OnImageSelectedListener {
            override fun onDataSelected(data: List<ImageSelectorInfo>) {
               onSelectedData(data)
            }
        }
    }

    /**
     * A null share_title copies nothing and shows no toast.
     */
    fun copyClipboard(info: ProductInfo) {
        val shareTitle = info.share_title
        if (shareTitle != null) {
            clipboardString(shareTitle)
        }
    }
}
