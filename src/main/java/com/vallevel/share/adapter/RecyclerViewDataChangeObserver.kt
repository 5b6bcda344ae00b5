/*
 * Sends every RecyclerView adapter notification to one abstract callback, onUserDataChange. A
 * subclass then reacts to any change in the adapter's data without handling positions, counts or
 * payloads.
 */
package com.vallevel.share.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * 自定义adapter数据的观察者
 */
abstract class RecyclerViewDataChangeObserver : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        onUserDataChange()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        onUserDataChange()
    }

    /**
     * The payload variant calls the two-argument onItemRangeChanged. A subclass that overrides
     * that method therefore also sees payload updates.
     */
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        onItemRangeChanged(positionStart, itemCount)
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        onUserDataChange()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        onUserDataChange()
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        onUserDataChange()
    }

    /**
     * A change of state restoration policy is reported the same way as a data change.
     */
    override fun onStateRestorationPolicyChanged() {
        onUserDataChange()
    }

    abstract fun onUserDataChange()
}
