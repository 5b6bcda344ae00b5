/*
 * A shared cancel handler for MessageAlertDialog that only dismisses the dialog passed to it.
 */
package com.vallevel.platform.module.orderdetail

import com.vallevel.platform.widgets.dialog.MessageAlertDialog

internal object DismissMessageClickListener : MessageAlertDialog.OnMessageClickListener {
    override fun onClick(dialog: MessageAlertDialog) {
        dialog.dismiss()
    }
}
