/*
 * Holds one sidebar entry: a background image, a title and a raw link object.
 */
package com.vallevel.components.model

import com.google.gson.JsonObject

data class HomeSidebarNavigation(
    var background_img: String = "",
    var title: String = "",
    var link: JsonObject?
)
