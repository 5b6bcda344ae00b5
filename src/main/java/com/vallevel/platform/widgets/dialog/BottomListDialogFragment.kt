package com.vallevel.platform.widgets.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallevel.platform.R

/**
 * A sheet at the bottom of the screen with a title, a close button and a list: the base of the
 * return detail's list dialogs (its products, a size's return reasons).
 */
abstract class BottomListDialogFragment : AppCompatDialogFragment() {

    protected var titleView: TextView? = null
    protected var recyclerView: RecyclerView? = null

    /** The list's adapter, set when the view is made. */
    protected abstract fun createAdapter(): RecyclerView.Adapter<*>

    protected abstract fun dialogTitle(): CharSequence

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.tk_dialog_bottom_list, container, false)
        titleView = view.findViewById(R.id.tv_dialog_title)
        titleView?.text = dialogTitle()
        view.findViewById<View>(R.id.tv_dialog_close).setOnClickListener { dismiss() }
        recyclerView = view.findViewById<RecyclerView>(R.id.rv_dialog_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = createAdapter()
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        val height = (resources.displayMetrics.heightPixels * 0.6).toInt()
        DialogWindowHelper.initWindows(dialog?.window, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, height)
    }
}
