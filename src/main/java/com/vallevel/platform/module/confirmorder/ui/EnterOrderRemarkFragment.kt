/*
 * readRemark and writeRemark each pick the matching view model from the type of the hosting
 * activity. The field starts with the current remark, and only an empty field shows the last saved
 * remark, as a hint rather than as text. Confirming trims the input and writes it, even when
 * empty, then sets dataChangePriceMediatorLiveData so the page refreshes. saveRemark and
 * getSavedRemark keep that last remark in private SharedPreferences.
 */
package com.vallevel.platform.module.confirmorder.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.vallevel.platform.R
import com.vallevel.platform.module.confirmorder.ConfirmOrderActivity
import com.vallevel.platform.module.confirmorder.ConfirmViewModel
import com.vallevel.platform.module.confirmorder.v2.NewConfirmViewModel
import com.vallevel.ui.dialog.TKCommonDialog
import com.vallevel.ui.dialog.TKDialogInterface

/**
 * 订单备注输入框。编辑的是所在确认订单页 view model 中当前编辑的商家（setEditStationedData 设置的那一个）的备注：
 * v1 页面（ConfirmOrderActivity）用 ConfirmViewModel，其余用 NewConfirmViewModel。
 * 输入框为空时提供上次提交订单时使用的备注（saveRemark 保存）。
 */
class EnterOrderRemarkFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val root = LayoutInflater.from(requireContext()).inflate(R.layout.tk_include_confirm_order_remark_layout, null)
        val edt = root.findViewById<EditText>(R.id.edtRemark)
        val current = readRemark()
        edt.setText(current)
        if (current.isEmpty()) {
            // 没有备注时以上次使用的备注作为提示
            val last = getSavedRemark(requireContext())
            // The saved remark is only a hint and is never put in the field, so confirming an
            // empty field writes an empty remark.
            if (last.isNotEmpty()) {
                edt.hint = last
            }
        }
        // Puts the cursor after the existing remark, or at 0 when the field is empty.
        edt.setSelection(edt.length())
        return TKCommonDialog.Builder(requireContext())
                .setCustomView(root)
                .setPositiveText("取消")
                .setNegativeButton("确定", TKDialogInterface.OnClickListener { _, _ ->
                    writeRemark(edt.text?.toString()?.trim() ?: "")
                    // dismiss runs after writeRemark, so the view model already holds the new
                    // remark when the dialog closes.
                    dismiss()
                })
                .create()
    }

    private fun readRemark(): String {
        val activity = requireActivity()
        return if (activity is ConfirmOrderActivity) {
            // When no merchant is being edited, the field starts empty.
            ViewModelProvider(activity).get(ConfirmViewModel::class.java).getEditStationedData()?.remark ?: ""
        } else {
            ViewModelProvider(activity).get(NewConfirmViewModel::class.java).editStationedData?.remark ?: ""
        }
    }

    /**
     * 写入当前编辑商家的备注，并通知页面刷新列表
     */
    private fun writeRemark(remark: String) {
        val activity = requireActivity()
        if (activity is ConfirmOrderActivity) {
            val viewModel = ViewModelProvider(activity).get(ConfirmViewModel::class.java)
            viewModel.getEditStationedData()?.remark = remark
            // The flag is set even when no merchant is being edited and the remark was therefore
            // dropped.
            viewModel.dataChangePriceMediatorLiveData.value = true
        } else {
            val viewModel = ViewModelProvider(activity).get(NewConfirmViewModel::class.java)
            viewModel.editStationedData?.remark = remark
            viewModel.dataChangePriceMediatorLiveData.value = true
        }
    }

    companion object {

        private const val PREFS_NAME = "confirm_order_remark"
        private const val KEY_LAST_REMARK = "last_remark"

        /**
         * 提交订单成功后保存所用的备注，空备注不覆盖上次的
         */
        @JvmStatic
        fun saveRemark(context: Context, remark: String?) {
            // A null or empty remark returns early, so an order placed without a remark keeps the
            // earlier one for the hint.
            if (remark.isNullOrEmpty()) {
                return
            }
            // apply writes to disk asynchronously, but a read straight afterwards already sees the
            // new value in memory.
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(KEY_LAST_REMARK, remark)
                    .apply()
        }

        /**
         * 上次提交订单时使用的备注，没有时为空字符串
         */
        @JvmStatic
        fun getSavedRemark(context: Context): String {
            // getString is declared nullable, so the elvis makes sure callers always get a String.
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .getString(KEY_LAST_REMARK, "") ?: ""
        }
    }
}
