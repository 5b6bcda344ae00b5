package com.vallevel.platform.home.data.bean

import com.google.gson.JsonObject

/**
 * The home header last shown (logo link, logo and the "home" menu), kept so the next start can
 * show it before the top menu arrives.
 */
data class TkHomeCacheTopInfo(
        var logo_link: JsonObject?,
        var logo_url: String,
        var menu: HomeMenu
)
