/*
 * Carries the configuration of one tab group: its group id, title style and text, its page list
 * and a sidebar entry.
 */
package com.vallevel.components.model

import com.google.gson.annotations.SerializedName

/**
 *底部导航栏配置页
 */
data class PageTabConfig(
    @SerializedName("nav_group_id")
    var groupId: Long = -1,
    @SerializedName("title_style")
    var titleStyle: Int = 1,
    @SerializedName("title_value")
    var titleValue: String? = null,
    @SerializedName("menu_list")
    var pageList : List<PageConfig>? = emptyList(),
    @SerializedName("sidebar_navigation")
    var sidebar_navigation: HomeSidebarNavigation
) {
    /**
     * Compares all five properties in turn and returns false at the first mismatch. pageList uses
     * List equality, so the same pages in another order are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PageTabConfig) return false

        if (groupId != other.groupId) return false
        if (titleStyle != other.titleStyle) return false
        if (titleValue != other.titleValue) return false
        if (pageList != other.pageList) return false
        if (sidebar_navigation != other.sidebar_navigation) return false

        return true
    }

    /**
     * Combines the same five properties as equals with the usual multiply-by-31 scheme; a null
     * titleValue or pageList counts as 0.
     */
    override fun hashCode(): Int {
        var result = groupId.hashCode()
        result = 31 * result + titleStyle
        result = 31 * result + (titleValue?.hashCode() ?: 0)
        result = 31 * result + (pageList?.hashCode() ?: 0)
        result = 31 * result + (sidebar_navigation?.hashCode() ?: 0)
        return result
    }
}
