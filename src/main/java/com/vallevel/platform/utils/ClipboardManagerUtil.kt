package com.vallevel.platform.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils

/**
 * Copies a text (an order or waybill number) to the clipboard and says so.
 */
object ClipboardManagerUtil {

    fun clipboard(text: String?) {
        val context = Utils.getApp()
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
        ToastUtils.showShort("复制成功")
    }
}
