package com.vallevel.platform.module.pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.vallevel.platform.R
import com.vallevel.platform.utils.FlexibleToast

/**
 * The SMS check of a balance or credit payment: sends the code to the account's mobile (again once
 * the countdown has run out), and hands the code the user types to the cashier
 * (PayViewModel.smsCodeCheckLiveData), which then pays.
 */
class PaySmsCodeFragment : AppCompatDialogFragment() {

    private lateinit var viewModel: PayViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_pay_sms_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(PayViewModel::class.java)

        val messageTv = view.findViewById<TextView>(R.id.tv_sms_message)
        val codeEdt = view.findViewById<EditText>(R.id.edt_sms_code)
        val sendBtn = view.findViewById<TextView>(R.id.btn_send_code)

        viewModel.smsSendLiveData.observe(viewLifecycleOwner, Observer {
            messageTv.text = if (it.isSuccess) it.message else (it.message ?: "验证码发送失败，请重新获取")
        })
        viewModel.codeTimerLiveData.observe(viewLifecycleOwner, Observer {
            if (it.isFinish) {
                sendBtn.isEnabled = true
                sendBtn.text = "重新获取"
            } else {
                sendBtn.isEnabled = false
                sendBtn.text = "${it.millisUntilFinished / 1000}s后重新获取"
            }
        })

        sendBtn.setOnClickListener { viewModel.sendPaySmsCode() }
        view.findViewById<View>(R.id.btn_cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.btn_confirm).setOnClickListener {
            val code = codeEdt.text.toString().trim()
            if (code.isEmpty()) {
                FlexibleToast.showCustomToast(requireContext(), "请输入短信验证码")
                return@setOnClickListener
            }
            viewModel.smsCodeCheckLiveData.value = code
            dismiss()
        }

        // A code still counting down from an earlier opening is not sent again.
        val timer = viewModel.codeTimerLiveData.value
        if (savedInstanceState == null && (timer == null || timer.isFinish)) {
            viewModel.sendPaySmsCode()
        }
    }
}
