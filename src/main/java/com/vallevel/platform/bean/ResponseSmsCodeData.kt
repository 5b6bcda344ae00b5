package com.vallevel.platform.bean

/**
 * The answer to a request for an SMS code: whether it was sent, and the server's message (where it
 * was sent on success, the reason on failure).
 */
data class ResponseSmsCodeData(
    val isSuccess: Boolean,
    val message: String?
)
