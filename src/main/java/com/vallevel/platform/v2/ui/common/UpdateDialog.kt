package com.vallevel.platform.v2.ui.common

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.vallevel.platform.v2.api.Common
import com.vallevel.platform.v2.utils.SharedPrefs

/**
 * Offers a newer version: "立即更新" opens its download address; "暂不更新" (only when the update is
 * not forced, updateType 1) stores a flag under the version name so the prompt is not shown again
 * for it.
 */
class UpdateDialog : DialogFragment() {

    // Kept in the arguments, so a dialog made again (after a rotation or a restore) offers the same update
    private val updateInfo: Common.UpdateInfo?
        get() = arguments?.getSerializable(KEY_UPDATE_INFO) as? Common.UpdateInfo

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val info = updateInfo
        val version = info?.newVersionInfo
        val forced = info?.updateType == 2L
        isCancelable = !forced
        val builder = AlertDialog.Builder(requireContext())
            .setTitle("发现新版本 " + (version?.versionName ?: ""))
            .setMessage(version?.updateContent ?: "")
            .setPositiveButton("立即更新") { _, _ ->
                val url = version?.downloadUrl
                if (!url.isNullOrEmpty()) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            }
        if (!forced) {
            builder.setNegativeButton("暂不更新") { _, _ ->
                SharedPrefs(requireContext()).putBoolean(version?.versionName ?: "1.0.0", true)
            }
        }
        return builder.create()
    }

    class Builder {
        private var updateInfo: Common.UpdateInfo? = null

        fun setUpdateInfo(updateInfo: Common.UpdateInfo?): Builder {
            this.updateInfo = updateInfo
            return this
        }

        fun build(): UpdateDialog {
            val dialog = UpdateDialog()
            dialog.arguments = Bundle().apply { putSerializable(KEY_UPDATE_INFO, updateInfo) }
            return dialog
        }
    }

    companion object {
        private const val KEY_UPDATE_INFO = "update_info"
    }
}
