package com.vallevel.platform.bean.h5

import com.vallevel.platform.bean.main.my.LinkParams

/**
 * A web page to open in the app's web screen, with how its bar looks.
 */
data class CustomBarWebInfo(val webUrl: String? = null, val linkParams: LinkParams? = null)
