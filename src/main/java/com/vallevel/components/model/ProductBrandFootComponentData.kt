package com.vallevel.components.model

import com.google.gson.JsonElement

/*
{
    "link": {
        "android_link": "..."
    }
}
 */
data class ProductBrandFootComponentData(
    val link: JsonElement?
)
