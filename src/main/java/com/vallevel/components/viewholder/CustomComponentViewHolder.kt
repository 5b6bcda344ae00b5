package com.vallevel.components.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.vallevel.components.model.PageComponent

/**
 * A row of a decorated page: inflated from its layout, bound to one component.
 */
abstract class CustomComponentViewHolder : AutoInflateViewHolder {

    constructor(@LayoutRes layout: Int, parent: ViewGroup) : super(layout, parent)

    constructor(view: View) : super(view)

    abstract fun bindData(component: PageComponent)
}
