package com.vallevel.platform.home.data.bean

/**
 * The badge a product card shows, by its system_tag_type.
 */
enum class ProductSystemTag(val value: String) {
    LIVE("L"),
    NEW("N"),
    HOT("H"),
    VIDEO("V");
}
