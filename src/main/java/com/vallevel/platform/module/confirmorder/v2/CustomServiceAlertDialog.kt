/*
 * Shows a service notice with a remark, a contact line and an address, all taken from a
 * NewConfirmOrderServiceBean. The notice can only be closed with its confirm button. newInstance
 * stores the bean in the fragment arguments, and onViewCreated reads it back under the same key. A
 * dialog built without those arguments fails in requireArguments.
 */
package com.vallevel.platform.module.confirmorder.v2

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.vallevel.platform.R
import com.vallevel.platform.bean.confirmorder.NewConfirmOrderServiceBean

class CustomServiceAlertDialog : DialogFragment() {
    private var confirmOrderServiceBean: NewConfirmOrderServiceBean? = null

    /**
     * These settings are applied in onStart, once the dialog window exists. The transparent
     * background lets the layout's own drawing show, and back presses and outside touches cannot
     * close the dialog.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.tk_dialog_custom_service_message_alert, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The key must match the one used in newInstance. A missing bean comes back as null, and
        // the !! calls below then throw.
        confirmOrderServiceBean =
            requireArguments().getSerializable("confirmOrderServiceBean") as NewConfirmOrderServiceBean?

        requireView().findViewById<TextView>(R.id.tv_remark).text =
            confirmOrderServiceBean!!.remark
        // The contact line puts the phone in square brackets after the name, so a contact "A" with
        // phone "100" shows as "A[100]".
        requireView().findViewById<TextView>(R.id.tvContacts).text =
            confirmOrderServiceBean!!.contact_user + "[" + confirmOrderServiceBean!!.contact_phone + "]"
        requireView().findViewById<TextView>(R.id.tv_address).text =
            confirmOrderServiceBean!!.contact_address

        // Dismissing is the only way this dialog closes.
        requireView().findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
            dismiss()
        }
    }

    companion object {
        /**
         * Passing the bean through the arguments Bundle lets the fragment framework restore it
         * when the dialog is recreated.
         */
        fun newInstance(confirmOrderServiceBean: NewConfirmOrderServiceBean): CustomServiceAlertDialog {
            val dialog = CustomServiceAlertDialog()
            val args = Bundle()
            args.putSerializable("confirmOrderServiceBean", confirmOrderServiceBean)
            dialog.arguments = args
            return dialog
        }
    }
}
