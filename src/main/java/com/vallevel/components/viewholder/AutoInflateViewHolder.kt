/*
 * Base RecyclerView holder that can inflate its own item layout against the parent without
 * attaching it. It also exposes the FragmentActivity reached from the item view's context, and a
 * typed view lookup on the item view.
 */
package com.vallevel.components.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dorletec.util.android.ContextHelper

open abstract class AutoInflateViewHolder : RecyclerView.ViewHolder {

    constructor(@LayoutRes layout: Int, parent: ViewGroup) : this(
        LayoutInflater.from(parent.context).inflate(layout, parent, false)
    )

    constructor(view: View) : super(view)

    /**
     * Resolved again on each access; it throws when the context chain holds no FragmentActivity.
     */
    val activityHost: FragmentActivity
        get() = ContextHelper(itemView.context).findFragmentActivityContext()
            ?: throw IllegalStateException("Only support FragmentActivity Context")

    fun <T : View> findViewById(resId: Int): T {
        return itemView.findViewById(resId)
    }
}
