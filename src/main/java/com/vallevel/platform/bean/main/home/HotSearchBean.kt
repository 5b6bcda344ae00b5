package com.vallevel.platform.bean.main.home

import com.google.gson.annotations.SerializedName

/**
 * One hot search word (/product/words_list): the home search bar rolls through them as hints.
 */
data class HotSearchBean(
        @SerializedName("keyword")
        var keyword: String = ""
)
