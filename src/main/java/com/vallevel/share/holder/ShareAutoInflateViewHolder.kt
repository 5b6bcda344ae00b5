/*
 * Base view holder that inflates its own layout into a parent without attaching it. It gives
 * subclasses a typed view lookup on the item view, an activity host found from the item's context,
 * and one OssComposer per holder.
 */
package com.vallevel.share.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.dorletec.util.android.ContextHelper
import com.dorletec.util.oss.OssComposer

abstract class ShareAutoInflateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The view is not attached here because RecyclerView attaches item views itself.
     */
    constructor(layout: Int, parent: ViewGroup) : this(LayoutInflater.from(parent.context).inflate(layout, parent, false))

    val activityHost: FragmentActivity
        get() {
            val result = ContextHelper(itemView.context).findFragmentActivityContext()
            return result ?: throw IllegalStateException("Only support FragmentActivity Context")
        }

    protected val ossComposer: OssComposer = OssComposer()


    fun <T : View> findViewById(@IdRes resId: Int): T {
        return itemView.findViewById<T>(resId)
    }
}
