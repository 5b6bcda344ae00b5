/*
 * Mutable data holder with string defaults and an optional Gson JsonElement link.
 */
package com.vallevel.platform.v2.repo.entity

import com.google.gson.JsonElement

data class MainADInfo(
    var showRule: String = "1",
    var imageUrl: String = "",
    var jumpType: String = "0",
    var jumpParams: String = "",
    var link: JsonElement? = null
)
