package com.vallevel.platform.module.base

/**
 * What a screen's MultipleStatusView shows: the content, or its loading, empty, error or
 * no-network page.
 */
enum class MultipleLoadState {
    STATUS_CONTENT,
    STATUS_LOADING,
    STATUS_EMPTY,
    STATUS_ERROR,
    STATUS_NO_NETWORK
}
