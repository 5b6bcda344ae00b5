package com.vallevel.platform.module.main.news

/**
 * One article of the news center list (/news/list): its id (the detail page's), title, summary,
 * cover picture and publishing date.
 */
data class NewsItem(
    val id: String = "",
    val title: String? = null,
    val summary: String? = null,
    val img_url: String? = null,
    val create_date: String? = null
)
