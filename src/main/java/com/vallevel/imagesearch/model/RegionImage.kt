package com.vallevel.imagesearch.model

//用户选择后的区域保存
data class RegionImage (
    val x1:Int,
    val x2:Int,
    val y1:Int,
    val y2:Int
)
