package com.vallevel.live.inject

/**
 * What the live module needs of the app that hosts it (the signed-in user, the session, the IM
 * identity, the server): the host hands in its [HostModuleCallbacks] once, before a live room opens.
 */
object HostInjection {

    interface HostModuleCallbacks {
        fun userId(): String
        fun session(): String
        fun appVersionName(): String
        fun deviceId(): String
        fun aliyunDeviceId(): String
        fun userState(): String
        fun imUserIdSign(): String
        fun imAppId(): Int
        fun imIdentifier(): String
        fun username(): String
        fun baseUrl(): String
    }

    @Volatile
    private var callbacks: HostModuleCallbacks? = null

    @JvmStatic
    fun inject(hostModuleCallbacks: HostModuleCallbacks) {
        callbacks = hostModuleCallbacks
    }

    @JvmStatic
    fun isInjected(): Boolean = callbacks != null

    /** The host's callbacks; throws when the host has not injected them yet. */
    @JvmStatic
    fun host(): HostModuleCallbacks =
        callbacks ?: throw IllegalStateException("The live module's host is not injected")
}
