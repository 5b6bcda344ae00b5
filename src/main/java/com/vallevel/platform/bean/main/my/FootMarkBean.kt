package com.vallevel.platform.bean.main.my

/**
 * One product the user has looked at (/user_info/product_track): its item number, name, picture
 * and price, and when it was seen.
 */
data class FootMarkBean(
    var product_itemnumber: String = "",
    var product_name: String = "",
    var image_url: String = "",
    var price: String = "",
    var browse_time: String = ""
)
