package com.vallevel.platform.home.data.bean

/**
 * The "more" tile closing a recommended-products row: its text and the link it opens.
 */
class HomeProductMore(val moreText: String?, val moreLink: String?) : HomeItemEntity {
    override fun getItemType(): Int = 1
}
