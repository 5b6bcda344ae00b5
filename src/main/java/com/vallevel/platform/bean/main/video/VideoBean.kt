package com.vallevel.platform.bean.main.video

/**
 * A product video of the video page (/product/videos): the product it shows (id, item number,
 * name, price, pictures) and the video's address; localFilePath is set once the video has been
 * downloaded in the background.
 */
data class VideoBean(
    var sale_product_id: String = "",
    var itemNumber: String? = null,
    var product_name: String? = null,
    var sale_price: String? = null,
    var product_img_url: String? = null,
    var product_img_url2: String? = null,
    var product_vedio_url: String? = null
) {
    var localFilePath: String? = null
}
