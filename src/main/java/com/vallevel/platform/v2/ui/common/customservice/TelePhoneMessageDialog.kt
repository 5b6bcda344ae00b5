package com.vallevel.platform.v2.ui.common.customservice

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.vallevel.platform.utils.CommonUtil

/**
 * Contact customer service: shows the service hotline (from /user/hot_phone, kept by CommonUtil)
 * and dials it. Opened for a shop (its stationed user id), it also lists the shop's own service
 * contacts (CustomerServiceModel, /common/customer/service), and dials the shop's first one.
 */
class TelePhoneMessageDialog : DialogFragment() {

    /** The shop's first service number, once its list has come. */
    private var shopPhone: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val phone = servicePhone()
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle("联系客服")
            .setMessage("客服电话：$phone")
            .setPositiveButton("拨打") { _, _ -> dial(requireContext(), shopPhone ?: phone) }
            .setNegativeButton("取消", null)
            .create()
        val stationedUserId = arguments?.getString(KEY_STATIONED_USER_ID)
        if (!stationedUserId.isNullOrEmpty()) {
            val model = ViewModelProvider(this)[CustomerServiceModel::class.java]
            model.serviseListLiveData.observe(this) { bean ->
                val contacts = bean.list.orEmpty().filter { !it.servicePhone.isNullOrEmpty() }
                if (contacts.isNotEmpty()) {
                    shopPhone = contacts[0].servicePhone
                    val lines = contacts.joinToString("\n") { "${it.serviceName.orEmpty()}：${it.servicePhone}（${it.workTime.orEmpty()}）" }
                    dialog.setMessage("店铺客服\n$lines\n平台客服：$phone")
                }
            }
            model.getServiceMessageList(stationedUserId)
        }
        return dialog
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
