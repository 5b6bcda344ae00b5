package com.vallevel.components.model

import com.google.gson.JsonElement

/*
{
    "more_link": {
        "we_link": "",
        "h5_link": "auto_jump('');",
        "ios_link": "auto_jump('');",
        "android_link": "auto_jump('');"
    }
}
 */
data class ProductRecommendFootComponentData(
    val more_link: JsonElement?
)
