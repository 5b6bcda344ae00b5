/*
 * One banner entry: a file URL and a raw, possibly null JSON link.
 */
package com.vallevel.platform.bean.main.category

import com.google.gson.JsonElement

data class CategoryAdData(val file_url: String, val link: JsonElement?)
