package com.vallevel.platform.bean.confirmorder

/**
 * 缺货商品的发货方式，msg 是显示并作为 delivery_mode 提交的文字
 */
enum class LackType(var msg: String) {
    // 未选择
    NULL("请选择缺货发货方式"),
    // 有货的先发，缺货的到货后再发
    SEND_FIRST("有货先发"),
    // 等缺货商品到齐后一起发
    SEND_TOGETHER("货齐再发")
}
