package com.vallevel.ui.dialog

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatDialog

/**
 * Base of the app's dialogs: the subclass builds its content in [initView] when the dialog is
 * first created.
 */
abstract class TKBaseDialog(context: Context, themeResId: Int) : AppCompatDialog(context, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    protected abstract fun initView()
}
