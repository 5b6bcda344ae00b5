package com.vallevel.platform.bean.h5

/**
 * An item a web page puts in the bar's menu: its text and, optionally, an icon url.
 */
data class H5MenuItem(val text: String = "", val url: String = "")
