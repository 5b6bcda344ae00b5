package com.vallevel.platform.bean.main.my

import java.io.Serializable

/**
 * How the web screen shows a link: its title, whether it has a navigation bar, the bar colour and
 * the theme (1 light bar with dark content, 2 coloured bar with light content).
 */
data class LinkParams(
    val title: String? = null,
    val isNavigation: Boolean = true,
    val backgroundColor: String = "",
    val themeColor: Int = 1
) : Serializable
