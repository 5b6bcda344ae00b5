/*
 * Shows page components in a RecyclerView, one cell per PageComponent, with holders built by a
 * ComponentViewHolderFactory. The factory is created in onAttachedToRecyclerView, so the adapter
 * must be attached before any holder is created. summit replaces the whole list, while
 * componentDataChanged updates the data of a single matching component in place. The adapter keeps
 * the last bound holder of a "brand" or "multi_product" component so that load-more results can be
 * forwarded to it.
 */
package com.vallevel.components.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.model.PageComponent
import com.vallevel.components.viewholder.ComponentViewHolderFactory
import com.vallevel.components.viewholder.CustomComponentViewHolder
import com.vallevel.components.viewholder.MultiColumnProductListViewHolder
import com.vallevel.components.viewholder.SelectedBrandsProductViewHolder

class CustomComponentAdapter : RecyclerView.Adapter<CustomComponentViewHolder>() {
    private val mComponents = ArrayList<PageComponent>()

    /**
     * Only one holder is kept here. If both a brand and a multi_product cell are bound, whichever
     * was bound last is the one kept.
     */
    private var viewHolder: CustomComponentViewHolder?=null

    private lateinit var mFactory: ComponentViewHolderFactory

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mFactory = ComponentViewHolderFactory(recyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomComponentViewHolder {
        return mFactory.create(viewType, parent)
    }

    override fun getItemCount(): Int {
        return mComponents.size
    }

    override fun onBindViewHolder(holder: CustomComponentViewHolder, position: Int) {
        holder.bindData(mComponents[position])
        if(mComponents[position].code=="brand" || mComponents[position].code=="multi_product"){
            viewHolder=holder
        }

    }

    override fun getItemViewType(position: Int): Int {
        // The factory receives the hash of the component code as its view type, so all components
        // with the same code share one type.
        return mComponents[position].code.hashCode()
    }

    /**
     * An incoming component with null data takes the data of an existing component with the same
     * code and controlId. Only valid components are kept, and the loop stops after the first paged
     * component. For example, [A, paged B, C] gives [A, B] when both are valid.
     */
    fun summit(components: List<PageComponent>) {
        val temp = ArrayList<PageComponent>()
        val iterator = components.iterator()
        while (iterator.hasNext()) {
            val old = iterator.next()
            val new = findComponent(old)
            if (new != null && old.data == null) {
                old.data = new.data
            }

            if (old.isValidComponent()) temp.add(old)

            if (old.isPagedComponent()) {
                break
            }
        }
        mComponents.clear()
        mComponents.addAll(temp)
        notifyDataSetChanged()
    }
    /**
     * 只改变组件数据
     * */
    fun componentDataChanged(component: PageComponent) {
        val target = findComponent(component)
        target?.let {
            //找到组件
            val index = mComponents.indexOf(target)
            // An index of -1 means nothing matched, and then nothing is changed.
            if (index > -1) {
                target.data = component.data
                notifyItemChanged(index)
            }
        }
    }

    fun loadMoreBrandList(component: PageComponent){
        // These calls do nothing until a brand or multi_product cell has been bound.
        viewHolder?.let {
            it as SelectedBrandsProductViewHolder
            it.loadMore(component)
        }
    }
    fun loadMultiColumnProductListMoreList(component: PageComponent){
        viewHolder?.let {
            it as MultiColumnProductListViewHolder
            it.loadMore(component)
        }
    }

    private fun findComponent(pageComponent: PageComponent): PageComponent? {
        for (con in mComponents) {
            if (con.code == pageComponent.code &&
                con.controlId == pageComponent.controlId
            ) {
                return con
            }
        }
        return null
    }
}
