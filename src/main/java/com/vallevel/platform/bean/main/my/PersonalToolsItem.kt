package com.vallevel.platform.bean.main.my

import com.google.gson.annotations.SerializedName

/**
 * One tool of a personal center card: icon, name, an optional badge (a red dot, or a text when
 * itemBadgeName is set) and the link it opens (linkType: SkipLinkType).
 */
data class PersonalToolsItem(
    var itemThumb: String? = null,
    var itemTitle: String? = null,
    var itemBadgeName: String? = null,
    @SerializedName("isShowBadge")
    var showBadge: Boolean = false,
    var isNeedLogin: Boolean = false,
    var linkType: Int = 0,
    var linkUrl: String? = null,
    var linkParams: LinkParams? = null
) {
    fun isShowBadge(): Boolean = showBadge
}
