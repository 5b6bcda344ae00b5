package com.vallevel.platform.v2.ui.common.customservice

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.vallevel.platform.utils.CommonUtil

/**
 * Contact customer service: shows the service hotline (from /user/hot_phone, kept by CommonUtil)
 * and dials it. A shop's id (stationed user) is kept with the dialog for the shop's own service.
 */
class TelePhoneMessageDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val phone = servicePhone()
        return AlertDialog.Builder(requireContext())
            .setTitle("联系客服")
            .setMessage("客服电话：$phone")
            .setPositiveButton("拨打") { _, _ -> dial(requireContext(), phone) }
            .setNegativeButton("取消", null)
            .create()
    }

    companion object {
        private const val KEY_STATIONED_USER_ID = "com.vallevel.platform.stationed_user_id"
        private const val DEFAULT_PHONE = "400-000-0000"

        /**
         * Shows the dialog on an activity; from any other context the hotline is dialled at once.
         */
        @JvmStatic
        @JvmOverloads
        fun lunch(context: Context, stationedUserId: String? = null) {
            if (context is FragmentActivity) {
                val dialog = TelePhoneMessageDialog()
                dialog.arguments = Bundle().apply { putString(KEY_STATIONED_USER_ID, stationedUserId) }
                dialog.show(context.supportFragmentManager, TelePhoneMessageDialog::class.java.simpleName)
            } else {
                dial(context, servicePhone())
            }
        }

        private fun servicePhone(): String {
            val phone = CommonUtil.getInstance().customerServiceNumber
            return if (phone.isNullOrEmpty()) DEFAULT_PHONE else phone
        }

        private fun dial(context: Context, phone: String) {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
