package com.vallevel.platform.bean.main.my.preorder

/**
 * Answer of /personal/pre_order/count; the personal center reads nothing of it yet.
 */
class PreOrderCountBean
