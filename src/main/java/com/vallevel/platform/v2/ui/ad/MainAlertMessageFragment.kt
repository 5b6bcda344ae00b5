package com.vallevel.platform.v2.ui.ad

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.vallevel.platform.R

/**
 * The notice the main screen shows when the ad check asks for it; closed with "知道了".
 */
class MainAlertMessageFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.tk_main_alert_title)
            .setMessage(R.string.tk_main_alert_content)
            .setPositiveButton("知道了", null)
            .create()
    }
}
