/*
 * Tracks a merchant row's delivery state and the text shown for it. Only the private type key
 * feeds equals and hashCode, so SINGLE with msg "A" equals SINGLE with msg "B".
 */
package com.vallevel.platform.bean.confirmorder

import java.io.Serializable

/**
 * 配送方式的选择状态，msg 是配送方式一栏显示的文字。两个状态相等即种类相同；SINGLE、MULTI、ASSIGN 的 msg
 * 属于各自的商家或仓库，所以每次取用都是新的一个
 */
class FreightType private constructor(private val type: String, var msg: String) : Serializable {

    override fun equals(other: Any?) = other is FreightType && other.type == type

    override fun hashCode() = type.hashCode()

    /**
     * NULL and ADDRESS are single shared objects, so setting their msg changes it for every
     * holder.
     */
    companion object {
        // 未选择配送方式
        @JvmField val NULL = FreightType("NULL", "请选择配送方式")
        // 还没有收货地址
        @JvmField val ADDRESS = FreightType("ADDRESS", "请先填写收货地址")
        // 单个仓库，msg 为物流公司名称
        val SINGLE get() = FreightType("SINGLE", "")
        // 多个仓库，msg 为以逗号分隔的物流公司名称
        val MULTI get() = FreightType("MULTI", "")
        // 使用默认物流的仓库，msg 为以逗号分隔的仓库ID
        val ASSIGN get() = FreightType("ASSIGN", "")
    }
}
