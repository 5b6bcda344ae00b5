package com.vallevel.platform.bean.splash

/**
 * The screen size the splash ad is asked for.
 */
data class AdPostData(val screen_width: Int, val screen_height: Int)
