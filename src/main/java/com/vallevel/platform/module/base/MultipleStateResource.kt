package com.vallevel.platform.module.base

/**
 * What a screen's MultipleStatusView shows while its page data loads: the loading page, the
 * content, or the error page with the reason the request failed.
 */
sealed class MultipleStateResource {

    object Loading : MultipleStateResource()

    object Content : MultipleStateResource()

    class Error(val reason: Throwable) : MultipleStateResource()

    companion object {
        @JvmStatic
        fun error(reason: Throwable): MultipleStateResource = Error(reason)
    }
}
