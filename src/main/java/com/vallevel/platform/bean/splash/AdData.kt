package com.vallevel.platform.bean.splash

import com.google.gson.JsonElement

/**
 * The splash ad: its picture, how long it shows (seconds) and where a tap leads.
 */
data class AdData(
    val image_url: String? = null,
    val show_time: Int = 0,
    val link: JsonElement? = null
)
