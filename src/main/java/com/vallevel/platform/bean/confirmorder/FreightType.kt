package com.vallevel.platform.bean.confirmorder

/**
 * 配送方式的选择状态，msg 是配送方式一栏显示的文字
 */
enum class FreightType(var msg: String) {
    // 未选择配送方式
    NULL("请选择配送方式"),
    // 还没有收货地址
    ADDRESS("请先填写收货地址"),
    // 单个仓库，msg 为物流公司名称
    SINGLE(""),
    // 多个仓库，msg 为以逗号分隔的物流公司名称
    MULTI(""),
    // 使用默认物流的仓库，msg 为以逗号分隔的仓库ID
    ASSIGN("")
}
