/*
 * One parent category entry: its index, its name and a checked flag that starts false.
 */
package com.vallevel.platform.bean.main.category

data class CategoryParentData(
    val position: Int,
    var isChecked: Boolean = false,
    var groupName: String,
)
