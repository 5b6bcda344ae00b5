package com.vallevel.platform.bean.h5

/**
 * What the app tells a web page about the screen: the status bar's height and the bottom bar's
 * (both in pixels).
 */
data class SystemInfo(val statusBarHeight: Int, val bottomBarHeight: Int)
