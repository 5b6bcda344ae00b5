package com.vallevel.live.model

/**
 * The kinds of custom messages a live room's IM group carries; [value] is the type number in the
 * message.
 */
enum class MessageType(val value: Int) {
    /** Someone entered the room (content: login_name, user_head_imgurl). */
    ENTER_ROOM(1),
    /** A system notice. */
    SYSTEM_MESSAGE(2),
    /** Someone is buying (content: login_name). */
    BUY_COUNT(3),
    /** Someone liked the room. */
    LIKE(4),
    /** The number of watchers changed (content: online_count). */
    VIEW_COUNT_CHANGED(5),
    /** Coupons were launched or withdrawn (content: a LiveCoupon). */
    LAUNCH_COUPONS(6)
}
