package com.vallevel.platform.home.adapter

/**
 * A page that learns when it is shown to the user or hidden (to load its data on first show).
 */
interface OnUserVisibleChange {
    fun onUserVisibleChange(isVisibleToUser: Boolean)
}
