package com.vallevel.platform.bean.main.category

import com.google.gson.JsonElement

/**
 * One advertisement picture of a banner: its picture and the link a tap follows (raw JSON of any
 * shape, or null).
 */
data class AdItemBean(val file_url: String, val link: JsonElement?)
