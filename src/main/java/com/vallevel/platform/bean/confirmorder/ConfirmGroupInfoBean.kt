package com.vallevel.platform.bean.confirmorder

/**
 * The answer of a group-purchase confirm (/pre_order/new/confirm).
 */
class ConfirmGroupInfoBean
