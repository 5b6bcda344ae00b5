package com.vallevel.platform.home.widget

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by a screen's nested lists: the height the inner pager may fill (the outer container's).
 */
class NestedViewModel : ViewModel() {
    val pagerHeight = MutableLiveData<Int>()
}
