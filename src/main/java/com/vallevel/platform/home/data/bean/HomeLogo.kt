package com.vallevel.platform.home.data.bean

import com.google.gson.JsonObject

/**
 * The logo of the home header and the page its tap opens (a TkNavHelper link).
 */
data class HomeLogo(
        var logo_link: JsonObject?,
        var logo_url: String
)
