/*
 * Callback that onDataSelected hands the list of chosen ImageSelectorInfo entries.
 */
package com.vallevel.share.widgets

import com.vallevel.share.model.ImageSelectorInfo

interface OnImageSelectedListener {
    fun onDataSelected(data: List<ImageSelectorInfo>)
}
