package com.vallevel.platform.module.confirmorder.ui

import android.content.Context
import android.content.ContextWrapper
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

/**
 * A holder of the logistics sheet that reaches the sheet's activity-scoped ChooseLogisticsViewModel
 * through the activity its view lives in.
 */
open class ViewModelProviderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    protected val viewModel: ChooseLogisticsViewModel by lazy {
        ViewModelProvider(findActivity(itemView.context)).get(ChooseLogisticsViewModel::class.java)
    }

    /**
     * The dialog's context wraps the activity (theme wrappers), so the wrappers are unwrapped until
     * the activity is found.
     */
    private fun findActivity(context: Context): FragmentActivity {
        var current: Context? = context
        while (current != null) {
            if (current is FragmentActivity) {
                return current
            }
            current = if (current is ContextWrapper) current.baseContext else null
        }
        throw IllegalStateException("The view is not shown in a FragmentActivity")
    }
}
