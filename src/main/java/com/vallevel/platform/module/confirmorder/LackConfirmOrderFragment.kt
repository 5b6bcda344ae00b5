/*
 * Both buttons go through chooseLackType, which writes to the view model shared with the hosting
 * activity, so the page sees the choice after the dialog closes.
 */
package com.vallevel.platform.module.confirmorder

import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.vallevel.platform.bean.confirmorder.LackType
import com.vallevel.ui.dialog.TKCommonDialog
import com.vallevel.ui.dialog.TKDialogInterface

/**
 * 缺货发货方式选择框：为确认订单页缓存的缺货数据（ConfirmViewModel.getLackData）选择有货先发或货齐再发，
 * 选择后刷新页面。
 */
class LackConfirmOrderFragment : DialogFragment() {

    /**
     * The view model is scoped to the activity, so this dialog uses the same instance as the page.
     * Because of requireActivity, it must be first read while the dialog is attached.
     */
    private val viewModel: ConfirmViewModel by lazy {
        ViewModelProvider(requireActivity()).get(ConfirmViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return TKCommonDialog.Builder(requireContext())
                .setTitle("缺货发货方式")
                .setContent(ConfirmTextUtil.formatLackDialogTextColor(requireContext()))
                .setNegativeButton(LackType.SEND_FIRST.msg, TKDialogInterface.OnClickListener { _, _ ->
                    chooseLackType(LackType.SEND_FIRST)
                })
                .setPositionButton(LackType.SEND_TOGETHER.msg, TKDialogInterface.OnClickListener { _, _ ->
                    chooseLackType(LackType.SEND_TOGETHER)
                })
                .create()
    }

    private fun chooseLackType(type: LackType) {
        // With no lack data, the choice is dropped, but the refresh flag is still set and the
        // dialog still closes.
        viewModel.getLackData()?.lackType = type
        viewModel.dataChangePriceMediatorLiveData.value = true
        dismiss()
    }
}
