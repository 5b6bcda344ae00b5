package com.vallevel.imagesearch.model

import com.google.gson.annotations.SerializedName

/**
 * Desc:商品标签类
 */
data class ProductTag (
    @SerializedName("tag_text")
    var name:String,
    @SerializedName("tag_color")
    var color:String,
    var backgroundColor: String? = color //默认使用 color

)
