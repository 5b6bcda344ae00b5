package com.vallevel.platform.v2.utils

import android.content.Context
import com.vallevel.live.inject.HostInjection

/**
 * Hands the app's host information to the modules it opens (the live room).
 */
object InjectionUtil {

    /** Called before a live room opens, so the live module reads the current user. */
    @JvmStatic
    fun injectLiveHost(context: Context) {
        HostInjection.inject(LiveHostModuleCallbacks())
    }
}
