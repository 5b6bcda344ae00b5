package com.vallevel.platform.adapter.main.confirmorder

import com.blankj.utilcode.util.ConvertUtils

/**
 * Shared look of the confirm-order product lists.
 */
class ConfirmOrderAdapter {

    companion object {
        /**
         * Corner radius (px) the product pictures of the confirm-order lists are drawn with.
         */
        @JvmField
        val IMAGE_SIZE = ConvertUtils.dp2px(4f)
    }
}
