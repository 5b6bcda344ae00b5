package com.vallevel.platform.bean.main.my

/**
 * One card of the personal center's tool menu (/menu): a titled group of tool items. The subtitle
 * is a link of its own, routed like an item.
 */
data class PersonalToolsCard(
    var title: String = "",
    var subTitle: String = "",
    var item: MutableList<PersonalToolsItem> = mutableListOf(),
    var isNeedLogin: Boolean = false,
    var linkType: Int = 0,
    var linkUrl: String? = null,
    var linkParams: LinkParams? = null
)
