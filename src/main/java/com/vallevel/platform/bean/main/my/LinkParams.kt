package com.vallevel.platform.bean.main.my

import java.io.Serializable

/**
 * How an H5 page opened from a link is dressed: its title, whether the native navigation bar shows,
 * the bar's background colour and its theme (1 dark text on a light bar, otherwise light text).
 */
data class LinkParams(
    var title: String = "",
    var isNavigation: Boolean = false,
    var backgroundColor: String = "",
    var themeColor: Int = 0
) : Serializable
