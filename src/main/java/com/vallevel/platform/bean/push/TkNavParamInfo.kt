package com.vallevel.platform.bean.push

/**
 * A navigation payload (push message, banner or link): businessType picks the page, the other
 * fields carry what that page needs. jsonParams, carryParams, orderParams and returnParams arrive
 * either as JSON strings or as decoded objects.
 */
data class TkNavParamInfo(
    var businessType: Int = -1,
    var product_itemnumber: String = "",
    val pageUrl: String = "",
    val jsonParams: Any? = null,
    val carryParams: Any? = null,
    val orderParams: Any? = null,
    val returnParams: Any? = null,
    val orderState: Int = 0,
    val cartType: Int = 0,
    var _liveId: String = ""
) {
    /** The live room of a live page (businessType 18/19); travels as _liveId. */
    var liveId: String
        get() = _liveId
        set(value) {
            _liveId = value
        }
}
