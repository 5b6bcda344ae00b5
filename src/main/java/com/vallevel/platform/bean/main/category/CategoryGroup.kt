/*
 * Top-level category group of child groups; a null name reads as empty.
 */
package com.vallevel.platform.bean.main.category

data class CategoryGroup(
    var children_list: MutableList<CategoryChildren>,
    private val group_name: String?
) {
    val groupName: String get() = group_name ?: ""
}
