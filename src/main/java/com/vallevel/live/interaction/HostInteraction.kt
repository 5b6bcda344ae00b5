package com.vallevel.live.interaction

import com.vallevel.live.model.ShareInfo

/**
 * What a live room asks of the activity that shows it: share the room, and the signed-in user's
 * state (a visitor must sign in before chatting; a normal user sees prices).
 */
interface HostInteraction {
    fun shareLive(shareInfo: ShareInfo)

    /** True when the user may act (signed in and reviewed); otherwise the host leads them there. */
    fun checkUserState(): Boolean

    fun isNormalUser(): Boolean
}
