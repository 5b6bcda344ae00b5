package com.vallevel.platform.bean.h5

/**
 * How a web page wants the bar: its title, "dark" (dark text on a light bar) or light, the bar
 * colour, and whether the bar shows at all.
 */
data class H5NavigationView(
    val title: String = "",
    val color: String = "",
    val background: String = "",
    val isShowNavigation: Boolean = true
)
