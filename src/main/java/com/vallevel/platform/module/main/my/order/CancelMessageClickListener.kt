package com.vallevel.platform.module.main.my.order

import com.vallevel.platform.widgets.dialog.MessageAlertDialog

/**
 * The cancel button of a question dialog on the order list: just closes it.
 */
object CancelMessageClickListener : MessageAlertDialog.OnMessageClickListener {
    override fun onClick(dialog: MessageAlertDialog?) {
        dialog?.dismiss()
    }
}
